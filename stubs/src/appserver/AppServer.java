/*
 * Stand-in for the app's own server, which cannot be reached here: a small HTTP server on this
 * machine that answers from the files under stubs/data/server. /v5/adultcatold/ is the
 * app-control answer SettingActivity reads, /v5/gifs/ the GIF lists of the keyboard's GIF panel,
 * /files/NAME the placeholder images and GIFs the data points at. "{server}" in a JSON answer
 * becomes this server's own address. The app is pointed here by the system property
 * adultemoji.server, which start() sets.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AppServer implements HttpHandler {
    private final HttpServer server;
    private final String address;

    private AppServer(HttpServer server) {
        this.server = server;
        this.address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts on the loopback address (port 0: a free one) and points the app at it. */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer appServer = new AppServer(http);
        http.createContext("/", appServer);
        http.start();
        System.setProperty("adultemoji.server", appServer.address);
        return appServer;
    }

    public String address() {
        return address;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("adultemoji.server");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.startsWith("/v5/adultcatold") ? "appcontrol.json"
                : path.startsWith("/v5/gifs") ? "gifs.json"
                : path.startsWith("/files/") ? "files/" + path.substring("/files/".length()) : null;
        byte[] body = file == null || file.contains("..") ? null : read("server/" + file);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (file.endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", address).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = AppServer.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
