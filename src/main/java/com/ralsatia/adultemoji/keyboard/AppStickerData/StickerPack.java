package com.ralsatia.adultemoji.keyboard.AppStickerData;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A pack of sticker slots whose images live in the folder stickers/IDENTIFIER of the app's files.
 * A new pack starts with SLOTS free slots; adding fills a slot with the pack's own copy of an
 * image, deleting frees the slot and removes that copy.
 */
public class StickerPack {
    public static final int SLOTS = 30;

    public final String identifier;
    private final String name;
    private final String publisher;
    private String trayImageUri;
    private final String publisherEmail;
    private final String publisherWebsite;
    private final String privacyPolicyWebsite;
    private final String licenseAgreementWebsite;
    private final ArrayList<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = String.valueOf(trayImageUri);
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        for (int i = 0; i < SLOTS; i++) {
            stickers.add(new Sticker("", ""));
        }
        folder(context).mkdirs();
    }

    public Sticker getSticker(int position) {
        return stickers.get(position);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Packs made in the app are the user's own, so none of them is a default pack. */
    public boolean isDefaultPack() {
        return false;
    }

    public void setTrayImageUri(Uri trayImageUri) {
        this.trayImageUri = String.valueOf(trayImageUri);
    }

    /** Copies the image at uri into the pack and puts it in slot position. */
    public void addStickerOnSpecificPos(Uri uri, Context context, int position) {
        File file = new File(folder(context), "sticker_" + position + "_" + System.currentTimeMillis() + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            file.delete();
            return;
        }
        removeFile(stickers.get(position));
        stickers.set(position, new Sticker(file.getName(), file.getPath()));
    }

    public void deleteSticker(int position, Sticker sticker) {
        removeFile(sticker);
        stickers.set(position, new Sticker("", ""));
    }

    private static void removeFile(Sticker sticker) {
        if (!sticker.getImageFileName().isEmpty()) {
            new File(sticker.getUri().getPath()).delete();
        }
    }

    File folder(Context context) {
        return new File(context.getFilesDir(), "stickers/" + identifier);
    }
}
