package com.ralsatia.adultemoji.keyboard.extra;

import android.content.Context;

import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;

import java.util.ArrayList;

/**
 * The sticker packs of the app, read from the JSON file DataArchiver writes.
 */
public class StickerBook {
    private static ArrayList<StickerPack> packs = new ArrayList<>();

    public static void init(Context context) {
        packs = DataArchiver.readStickerBookJSON(context);
    }

    /** Adds the pack unless one with its identifier is there already. */
    public static void addStickerPackExisting(StickerPack pack) {
        if (getStickerPackById(pack.identifier) == null) {
            packs.add(pack);
        }
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack pack : packs) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return packs;
    }
}
