package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.net.Uri;

import java.io.File;

/**
 * One slot of a sticker pack: an empty file name marks a free slot, otherwise path is the
 * pack's own copy of the image.
 */
public class Sticker {
    private final String imageFileName;
    private final String path;

    Sticker(String imageFileName, String path) {
        this.imageFileName = imageFileName;
        this.path = path;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public Uri getUri() {
        return path.isEmpty() ? Uri.EMPTY : Uri.fromFile(new File(path));
    }
}
