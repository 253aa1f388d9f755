package com.ralsatia.adultemoji.keyboard.extra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests to the app's server. The system property adultemoji.server, when set,
 * replaces the scheme and host of every address, so the app can be pointed at another server.
 */
public class HttpHandler {

    private static String serverAddress(String url) {
        String server = System.getProperty("adultemoji.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** Returns the body of a GET of url, or null when the request fails. */
    public String makeServiceCall(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverAddress(url)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
