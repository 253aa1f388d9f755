package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;
import android.graphics.Bitmap;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The recent list "kbfav": each shared or sent emoji is kept as a local PNG file and appended,
 * so the newest is last.
 */
public class RecentEmojis {

    /** Writes bitmap to a local file and adds it to "kbfav"; returns the file, or null on failure. */
    public static File keep(Context context, Bitmap bitmap) {
        File folder = new File(context.getFilesDir(), "recent");
        folder.mkdirs();
        File file = new File(folder, "emoji_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        ArrayList<Emojidata> recent = Hawk.get("kbfav", new ArrayList<Emojidata>());
        Emojidata emojidata = new Emojidata();
        emojidata.setImageUrl(file.getPath());
        emojidata.setImagelarge(file.getPath());
        recent.add(emojidata);
        Hawk.put("kbfav", recent);
        return file;
    }
}
