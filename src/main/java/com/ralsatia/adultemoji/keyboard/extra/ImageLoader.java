/*
 * Shows a picture in an ImageView. Strings not starting with http go straight to setImageURI, and
 * bitmaps already in memory are set at once. Anything else is fetched on a shared two-thread pool,
 * written to a cache file named by the URL's hash, decoded, put in the memory map, and posted back
 * to the main thread. The view's tag records the URL it last asked for, so a late result for a
 * view reused for another URL is dropped. The memory map belongs to each instance, while the pool
 * is shared by all of them.
 */
package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows web pictures in image views. Each picture is downloaded once and kept in memory and in
 * the folder "imageloader" of the cache. The context is only kept by the constructor, since some
 * callers make one before their own context is ready: downloads use the image view's context.
 */
public class ImageLoader {
    /**
     * Static, so all loaders share two worker threads, and further requests wait in the pool's
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Synchronized because workers put into the map while the main thread reads it; it has no size
     * limit, so bitmaps stay until clearCache.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("http")) {
            imageView.setImageURI(Uri.parse(url));
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Set before the download starts; the main-thread check below shows the bitmap only if the
        // tag still equals this URL.
        imageView.setTag(url);
        // The file name is the URL's hash code as text, so the same URL finds its file again in a
        // later run, even after the memory map is gone.
        final File file = new File(cacheDir(imageView.getContext()), String.valueOf(url.hashCode()));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A file already on disk skips the download and is only decoded.
                    if (!file.exists()) {
                        byte[] data = HttpHandler.readAll(new URL(url).openStream());
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // If the data cannot be decoded, the view is left unchanged and nothing is
                    // cached in memory.
                    if (bitmap == null) {
                        return;
                    }
                    memoryCache.put(url, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed download removes the possibly partial file, so the next request for
                    // the URL fetches it again.
                    file.delete();
                }
            }
        });
    }

    /**
     * Uses the context given to the constructor, so this call needs that context to be non-null.
     */
    public void clearCache() {
        memoryCache.clear();
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "imageloader");
        dir.mkdirs();
        return dir;
    }
}
