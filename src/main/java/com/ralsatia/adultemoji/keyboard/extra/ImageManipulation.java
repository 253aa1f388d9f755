/*
 * Decodes an image from a content or file URI and scales it to a 96 by 96 pixel square. It writes
 * the result as WebP under stickers/identifier in the app's files folder and returns a file URI
 * for it.
 */
package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image conversions for sticker packs.
 */
public class ImageManipulation {
    private static final int TRAY_SIZE = 96;

    /** Writes the image at uri as a 96 px WebP tray image into the pack's folder. */
    public static Uri convertIconTrayToWebP(Uri uri, String identifier, String name, Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for data that is not a picture; that case is turned into an
        // IOException for the caller.
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        File folder = new File(context.getFilesDir(), "stickers/" + identifier);
        folder.mkdirs();
        File file = new File(folder, name + ".webp");
        try (OutputStream out = new FileOutputStream(file)) {
            // Scaling ignores the aspect ratio, so a 200 by 100 picture is stretched into the
            // square.
            Bitmap.createScaledBitmap(bitmap, TRAY_SIZE, TRAY_SIZE, true).compress(Bitmap.CompressFormat.WEBP, 100, out);
        }
        return Uri.fromFile(file);
    }
}
