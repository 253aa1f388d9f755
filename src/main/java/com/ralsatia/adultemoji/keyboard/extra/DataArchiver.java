/*
 * Saves the whole list of sticker packs as one Gson JSON file in the app's files folder and reads
 * it back; the read returns an empty list when the file is missing or unreadable. The zip import
 * reads the shared file entry by entry and copies each picture to a cache file. It then hands that
 * file to StickerPack.addStickerOnSpecificPos at the first slot whose file name is empty, and at
 * the end rewrites the JSON from StickerBook's in-memory packs. StickerBook.init must run first;
 * otherwise the import works on an empty book and the rewrite stores only pack "1".
 */
package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsatia.adultemoji.keyboard.AppStickerData.Sticker;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;
import com.ralsatia.adultemoji.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the sticker packs in stickerbook.json among the app's files, and imports the images of a
 * shared zip file into the user's pack "1".
 */
public class DataArchiver {
    private static final String BOOK = "stickerbook.json";

    public static void writeStickerBookJSON(List<StickerPack> packs, Context context) {
        // An IOException is only printed; the caller is not told the save failed.
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), BOOK))) {
            new Gson().toJson(packs, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        File book = new File(context.getFilesDir(), BOOK);
        if (book.exists()) {
            try (Reader reader = new FileReader(book)) {
                ArrayList<StickerPack> packs = new Gson().fromJson(reader, new TypeToken<ArrayList<StickerPack>>() {
                }.getType());
                // Gson returns null for an empty file, so that case also falls through to a new
                // empty list.
                if (packs != null) {
                    return packs;
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /** Puts every image of the zip at uri into a free slot of pack "1", then saves the book. */
    public static void importZipFileToStickerPack(Uri uri, Context context) {
        // When the book has no pack "1", one is made with the app name as publisher and the tray
        // drawable as icon; addStickerPackExisting adds it only if the identifier is still absent.
        StickerPack pack = StickerBook.getStickerPackById("1");
        if (pack == null) {
            pack = new StickerPack("1", "My Pack", context.getString(R.string.app_name),
                    Uri.parse("android.resource://com.ralsatia.adultemoji.keyboard/" + R.drawable.ic_tray), "", "", "", "", context);
            StickerBook.addStickerPackExisting(pack);
        }
        // One cache file is reused: each picture overwrites the previous one, and the file is
        // deleted after the loop.
        File temp = new File(context.getCacheDir(), "import");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Lower-casing with Locale.ROOT makes the extension test case-insensitive on any
                // device language; for example "A.PNG" passes.
                String name = entry.getName().toLowerCase(Locale.ROOT);
                // String.matches needs the whole name to match, so only names ending in .png,
                // .jpg, .jpeg, .webp or .gif pass; directories and other entries are skipped.
                if (entry.isDirectory() || !name.matches(".*\\.(png|jpe?g|webp|gif)")) {
                    continue;
                }
                // The free slot is searched again for each picture, since the previous add filled
                // one; once none is free, the rest of the zip is ignored.
                int slot = freeSlot(pack.getStickers());
                if (slot < 0) {
                    break;
                }
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    // ZipInputStream.read returns -1 at the end of the current entry, so this
                    // copies just the one picture.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                pack.addStickerOnSpecificPos(Uri.fromFile(temp), context, slot);
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        temp.delete();
        writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
    }

    /**
     * Returns the index of the first sticker whose file name is empty, or -1 if there is none; for
     * names "a", "", "" it returns 1.
     */
    private static int freeSlot(List<Sticker> stickers) {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).getImageFileName().isEmpty()) {
                return i;
            }
        }
        return -1;
    }
}
