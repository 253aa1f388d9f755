/*
 * Runs an input method whose single inflated view switches between a letters/symbols KeyboardView
 * and a panel with three content areas: sticker category grids, GIF lists and text art. Key
 * presses come in through onKey and onText and go to the current InputConnection; shift state
 * lives in shifted and the static mCapsLock, and is copied into Utils so the key drawing can
 * follow it. Sticker lists and purchases are read from Hawk, while the GIF catalogue is fetched on
 * a worker thread and handed back to the main thread through handler. Images reach the target app
 * as an ACTION_SEND intent carrying a media-store Uri. onCreateInputView must run first, because
 * it builds the views and keyboards the other instance methods use.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.AppStickerData.Sticker;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.activity.InappPurchaseActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.adultemoji.keyboard.createkeyboard.StickerCatHeaderAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.StickerGridPopup;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.ArtSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.GifAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.GifCatAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.Gif;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.GifCategory;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.Utils;
import com.ralsatia.adultemoji.keyboard.extra.HttpHandler;
import com.ralsatia.adultemoji.keyboard.extra.RecentEmojis;
import com.ralsatia.adultemoji.keyboard.extra.StickerBook;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The keyboard the app installs: the letters and symbols keyboards drawn in the applied theme,
 * and the emoji panel with the sticker categories, the GIF panel and the text-art panel. A tapped
 * sticker or GIF is sent to the app being typed in.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * parseGifs reads the response of this address as a JSON object holding a "categories" array.
     */
    private static final String GIF_URL = "https://api.example/v5/gifs/?data=android&key=YOUR_API_KEY";
    /**
     * Header codes of the two fixed categories; RECENT is also the Hawk key of the recent list,
     * and a stored category whose code equals either one is left out of the header by
     * showEmojiPanel.
     */
    private static final String RECENT = "kbfav";
    private static final String OWN = "createdatabase";

    /**
     * rlEmoji1 is reassigned on every onCreateInputView, so it always refers to the most recently
     * inflated layout; isLongPress is only read here, in the space case of onKey.
     */
    public static RelativeLayout rlEmoji1;
    public static boolean isLongPress;
    public static boolean mCapsLock;
    public StickerGridPopup.OnEmojiconClickedListener onEmojiconClickedListener;

    /**
     * Bound to the main looper, so the worker threads in showGifPanel and sendGif post their
     * results here and views are only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatinKeyboardView keyboardView;
    private LatinKeyboard lettersKeyboard, symbolsKeyboard;
    private ImageView keyboardBackground;
    private View emojiPanel;
    private FrameLayout emojiContainer;
    private RecyclerView emojiHeader, gifCategories, gifList, artList;
    private StickerCatHeaderAdapter headerAdapter;
    /**
     * Kept in the same order as the icon list given to the header adapter, so a header position is
     * also an index into this list for showCategory.
     */
    private final List<String> headerCodes = new ArrayList<>();
    /**
     * One-shot shift that applies to the next typed character only; mCapsLock holds the locked
     * state.
     */
    private boolean shifted;

    @Override
    public View onCreateInputView() {
        // Inflated with no parent because the returned root becomes the input view itself.
        View root = getLayoutInflater().inflate(R.layout.keyboard_input, null);
        keyboardBackground = root.findViewById(R.id.kb_background);
        keyboardView = root.findViewById(R.id.keyboard_view);
        // Both keyboards are built once per input view; setKeyboard and the mode-change key tell
        // them apart by identity, not by content.
        lettersKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        keyboardView.setKeyboard(lettersKeyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        emojiPanel = root.findViewById(R.id.emoji_panel);
        emojiContainer = root.findViewById(R.id.emoji_container);
        emojiHeader = root.findViewById(R.id.emoji_header);
        emojiHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gifCategories = root.findViewById(R.id.gif_categories);
        gifCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gifList = root.findViewById(R.id.gif_list);
        gifList.setLayoutManager(new GridLayoutManager(this, 3));
        artList = root.findViewById(R.id.art_list);
        artList.setLayoutManager(new GridLayoutManager(this, 2));
        rlEmoji1 = root.findViewById(R.id.rlEmoji1);
        root.findViewById(R.id.emoji_abc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLetters();
            }
        });
        root.findViewById(R.id.emoji_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPanel();
            }
        });
        root.findViewById(R.id.emoji_gif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGifPanel();
            }
        });
        root.findViewById(R.id.emoji_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArtPanel();
            }
        });
        // onFavclicked sends the sticker without adding it to the recent list, while the other two
        // click kinds add it; a button click opens the purchase screen for that category code.
        onEmojiconClickedListener = new StickerGridPopup.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojidata emojicon) {
                sendSticker(emojicon.getImageUrl(), true);
            }

            @Override
            public void onFavclicked(Emojidata emojicon) {
                sendSticker(emojicon.getImageUrl(), false);
            }

            @Override
            public void onCreateclicked(Emojidata emojidata) {
                sendSticker(emojidata.getImageUrl(), true);
            }

            @Override
            public void onButtonClicked(String buttonType) {
                openPurchase(buttonType);
            }
        };
        // Run both here and on every onStartInputView, so theme preferences changed since the view
        // was built still show the next time the keyboard opens.
        applyTheme();
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        applyTheme();
        // Every new input session starts on the letters keyboard with both shift flags cleared.
        showLetters();
    }

    /** The applied theme's background; the keys are drawn by LatinKeyboardView from the same preferences. */
    private void applyTheme() {
        String bitmap = GlobalClass.getPreferencesString(this, "keyboardbitmapback", null);
        int colorCode = GlobalClass.getPreferencesInt(this, "keyboardColorCode", 0);
        // A colour is used only when isColor is "yes" and a nonzero colour resource is stored; for
        // example, isColor "yes" with colorCode 0 falls through to the Base64 bitmap, and with no
        // bitmap to the keyboardBgImage drawable or the default one.
        if ("yes".equals(GlobalClass.getPreferencesString(this, "isColor", "no")) && colorCode != 0) {
            keyboardBackground.setImageDrawable(new ColorDrawable(getResources().getColor(colorCode)));
        } else if (bitmap != null) {
            byte[] bytes = Base64.decode(bitmap, Base64.DEFAULT);
            keyboardBackground.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            keyboardBackground.setImageResource(GlobalClass.getPreferencesInt(this, "keyboardBgImage", R.drawable.ic_default_kb_bg));
        }
        // Forces the keys to redraw so they pick up the theme at the same moment as the
        // background.
        keyboardView.invalidateAllKeys();
    }

    private void showLetters() {
        emojiPanel.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        setKeyboard(lettersKeyboard);
    }

    private void setKeyboard(LatinKeyboard keyboard) {
        // Changing keyboards always clears both shift and caps lock, so a symbols page never
        // carries a capitals state back to letters.
        shifted = false;
        mCapsLock = false;
        keyboardView.setKeyboard(keyboard);
        // Records for other classes whether the letters page is the one now shown.
        Utils.setLettersShown(keyboard == lettersKeyboard);
        updateShift();
    }

    private void updateShift() {
        keyboardView.setShifted(shifted || mCapsLock);
        // Set to the same combined flag as the view's shifted state, so both always agree.
        Utils.tmpdeletefalg = shifted || mCapsLock;
        keyboardView.invalidateAllKeys();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection connection = getCurrentInputConnection();
        // Without an input connection there is nothing to type into, so the key is dropped.
        if (connection == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                CharSequence selected = connection.getSelectedText(0);
                // With nothing selected one character before the cursor is deleted; with a
                // selection, committing an empty string replaces the selection.
                if (selected == null || selected.length() == 0) {
                    connection.deleteSurroundingText(1, 0);
                } else {
                    connection.commitText("", 1);
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Shift does nothing on the symbols keyboard.
                if (keyboardView.getKeyboard() == lettersKeyboard) {
                    // One tap shifts the next letter, a second one locks the capitals, a third unlocks.
                    if (mCapsLock) {
                        mCapsLock = false;
                    } else {
                        // Trace from (shifted, caps): (false, false) becomes (true, false) on the
                        // first tap, then (false, true) on the second, then (false, false) on the
                        // third.
                        mCapsLock = shifted;
                        shifted = !shifted;
                    }
                    updateShift();
                }
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Toggles between the two keyboards; leaving either one resets shift through
                // setKeyboard.
                setKeyboard(keyboardView.getKeyboard() == lettersKeyboard ? symbolsKeyboard : lettersKeyboard);
                break;
            // Code 10 is the newline character; it is sent as an Enter key down and up instead of
            // a committed newline, so the editor sees a real Enter key press.
            case 10:
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            // This custom key code opens the sticker panel in place of the keyboard.
            case -10000:
                showEmojiPanel();
                break;
            case 32:
                // A long press on space opened the language dialog instead of typing.
                if (!isLongPress) {
                    connection.commitText(" ", 1);
                }
                break;
            default:
                // The code is taken as a single char; for example, 97 becomes "a", or "A" while
                // shift or caps lock is on, and a one-shot shift is cleared after that one
                // character while caps lock stays.
                String text = String.valueOf((char) primaryCode);
                connection.commitText(shifted || mCapsLock ? text.toUpperCase() : text, 1);
                if (shifted) {
                    shifted = false;
                    updateShift();
                }
        }
    }

    @Override
    public void onPress(int primaryCode) {
        // Key sounds play only when soundStatus is exactly "on"; a missing value counts as "off".
        if (!"on".equals(GlobalClass.getPreferencesString(this, "soundStatus", "off"))) {
            return;
        }
        int sound = GlobalClass.getPreferencesInt(this, "soundName", 0);
        // A stored sound of 0 means none chosen, so the bundled sound is used; MediaPlayer.create
        // returns null on failure, and each press gets its own player that releases itself when
        // done.
        MediaPlayer player = MediaPlayer.create(this, sound != 0 ? sound : R.raw.balloon_snap);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection connection = getCurrentInputConnection();
        if (connection != null) {
            connection.commitText(text, 1);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /** Shows the sticker categories: recent, own stickers, the free and bought ones, then the locked ones. */
    private void showEmojiPanel() {
        keyboardView.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.VISIBLE);
        List<String> icons = new ArrayList<>();
        headerCodes.clear();
        // The fixed category icons are built as android.resource Uri strings pointing at drawables
        // of this package.
        icons.add("android.resource://" + getPackageName() + "/" + R.drawable.ic_recent);
        headerCodes.add(RECENT);
        icons.add("android.resource://" + getPackageName() + "/" + R.drawable.ic_own_sticker);
        headerCodes.add(OWN);
        ArrayList<HashMap<String, Object>> purchased = Hawk.get("PURCHASEITEMS", new ArrayList<HashMap<String, Object>>());
        // Bought categories come next in the header, each taken from the Caticon and Catcode
        // entries of the stored purchase maps.
        for (HashMap<String, Object> item : purchased) {
            icons.add(String.valueOf(item.get("Caticon")));
            headerCodes.add(String.valueOf(item.get("Catcode")));
        }
        for (Categorydata category : categories()) {
            // The remaining categories are appended, skipping any code already present, so a
            // bought category is not listed twice.
            if (!headerCodes.contains(category.getCatcode())) {
                icons.add(category.getCaticon());
                headerCodes.add(category.getCatcode());
            }
        }
        headerAdapter = new StickerCatHeaderAdapter(this, icons, headerCodes);
        headerAdapter.setCategoryClickListener(new StickerCatHeaderAdapter.CategoryClickListener() {
            @Override
            public void onCategoryItemClickListener(int position, String catCode) {
                showCategory(position);
            }
        });
        emojiHeader.setAdapter(headerAdapter);
        // Opens index 2, the first category after Recent and My Pack, when one exists; with only
        // the two fixed entries it opens Recent.
        showCategory(headerCodes.size() > 2 ? 2 : 0);
    }

    private void showCategory(int position) {
        // position must be a valid index into headerCodes as built by showEmojiPanel.
        String code = headerCodes.get(position);
        headerAdapter.setVisiblePosition(position);
        showContent(emojiContainer);
        emojiContainer.removeAllViews();
        StickerGridPopup popup;
        if (RECENT.equals(code)) {
            // A copy is reversed, so the list held by Hawk keeps its order and the last stored
            // entry is shown first.
            ArrayList<Emojidata> recent = new ArrayList<>(Hawk.get(RECENT, new ArrayList<Emojidata>()));
            Collections.reverse(recent);
            popup = new StickerGridPopup(this, this, recent, "Recent", true, code, null);
        } else if (OWN.equals(code)) {
            popup = new StickerGridPopup(this, this, ownStickers(), "My Pack", true, code, null);
        } else {
            Categorydata category = category(code);
            // Positions below 2 plus the purchase count are the fixed and bought entries; for
            // example, with 3 purchases positions 0 to 4 are unlocked, and position 5 is locked
            // unless its code is "free".
            boolean unlocked = position < 2 + Hawk.get("PURCHASEITEMS", new ArrayList<HashMap<String, Object>>()).size()
                    || "free".equals(code);
            // A list stored in Hawk under the category code takes precedence over the category's
            // own emojis; with neither, the popup gets null.
            ArrayList<Emojidata> emojis = Hawk.get(code, category == null ? null : category.getEmojis());
            popup = new StickerGridPopup(this, this, emojis, category == null ? code : category.getCatname(), unlocked, code,
                    category == null ? null : category.getCaticon());
        }
        emojiContainer.addView(popup.rootView);
    }

    /**
     * Converts the stickers of pack "1" into Emojidata entries carrying only the local file path
     * as their image address.
     */
    private ArrayList<Emojidata> ownStickers() {
        // An open My Pack holds the loaded packs; the file is read only when none are loaded.
        if (StickerBook.getAllStickerPacks().isEmpty()) {
            StickerBook.init(this);
        }
        ArrayList<Emojidata> own = new ArrayList<>();
        StickerPack pack = StickerBook.getStickerPackById("1");
        // A missing pack gives an empty list; stickers with an empty file name are skipped.
        for (Sticker sticker : pack == null ? new ArrayList<Sticker>() : pack.getStickers()) {
            if (!sticker.getImageFileName().isEmpty()) {
                Emojidata emojidata = new Emojidata();
                emojidata.setImageUrl(sticker.getUri().getPath());
                own.add(emojidata);
            }
        }
        return own;
    }

    private List<Categorydata> categories() {
        return Hawk.get("categorydata", new ArrayList<Categorydata>());
    }

    /**
     * Linear scan of the stored categories returning the first matching code, or null when none
     * matches.
     */
    private Categorydata category(String code) {
        for (Categorydata category : categories()) {
            if (category.getCatcode().equals(code)) {
                return category;
            }
        }
        return null;
    }

    private void openPurchase(String catcode) {
        Categorydata category = category(catcode);
        // Unknown codes are ignored, so no purchase screen opens without category details to show.
        if (category == null) {
            return;
        }
        // NEW_TASK is needed because the activity is started from a service, not from an activity.
        startActivity(new Intent(this, InappPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("catcode", category.getCatcode()).putExtra("caticon", category.getCaticon())
                .putExtra("catid", category.getCatid()).putExtra("catname", category.getCatname())
                .putExtra("packcode", category.getPackcode()).putExtra("packprice", category.getPackprice()));
    }

    /**
     * Exactly one of the three content areas is visible; the category header only shows with the
     * sticker grid, and the GIF categories only with the GIF list.
     */
    private void showContent(View content) {
        keyboardView.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.VISIBLE);
        emojiHeader.setVisibility(content == emojiContainer ? View.VISIBLE : View.GONE);
        emojiContainer.setVisibility(content == emojiContainer ? View.VISIBLE : View.GONE);
        gifCategories.setVisibility(content == gifList ? View.VISIBLE : View.GONE);
        gifList.setVisibility(content == gifList ? View.VISIBLE : View.GONE);
        artList.setVisibility(content == artList ? View.VISIBLE : View.GONE);
    }

    /** Sends the sticker at url (web address or local file) to the app being typed in; keep adds it to the recent list. */
    private void sendSticker(String url, final boolean keep) {
        // Glide decodes the image at 300 by 300 pixels and calls onResourceReady later on the main
        // thread, so the send happens after this method returns.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>(300, 300) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (keep) {
                    RecentEmojis.keep(SoftKeyboard.this, resource);
                }
                // The bitmap is written to the media store to get a Uri another app can open;
                // insertImage returns null on failure, and then nothing is sent.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Sticker", null);
                if (path != null) {
                    sendToEditor(Uri.parse(path), "image/png");
                }
            }
        });
    }

    /**
     * Sends uri as a share intent to the app that owns the current editor, granting it read access
     * to the Uri.
     */
    private void sendToEditor(Uri uri, String mimeType) {
        EditorInfo editor = getCurrentInputEditorInfo();
        Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a known editor package the intent stays implicit, so any app accepting the type
        // may handle it.
        if (editor != null && editor.packageName != null) {
            send.setPackage(editor.packageName);
        }
        try {
            startActivity(send);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "This app cannot receive stickers", Toast.LENGTH_SHORT).show();
        }
    }

    private void showGifPanel() {
        // The panel is shown at once; its categories appear when the worker thread's result is
        // posted back.
        showContent(gifList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread; a null response gives an empty
                // category list.
                final ArrayList<GifCategory> categories = parseGifs(new HttpHandler().makeServiceCall(GIF_URL));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGifCategories(categories);
                    }
                });
            }
        }).start();
    }

    /**
     * Expects {"categories":[{"category":name,"gifs":[url,...]}]}; any JSON error empties the
     * whole result, so a second category missing "gifs" leaves no categories at all, not just one.
     */
    static ArrayList<GifCategory> parseGifs(String json) {
        ArrayList<GifCategory> categories = new ArrayList<>();
        if (json == null) {
            return categories;
        }
        try {
            JSONArray array = new JSONObject(json).getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                JSONArray urls = item.getJSONArray("gifs");
                List<Gif> gifs = new ArrayList<>();
                for (int j = 0; j < urls.length(); j++) {
                    gifs.add(new Gif(urls.getString(j)));
                }
                categories.add(new GifCategory(item.getString("category"), gifs));
            }
        } catch (JSONException e) {
            categories.clear();
        }
        return categories;
    }

    private void showGifCategories(final ArrayList<GifCategory> categories) {
        final GifCatAdapter adapter = new GifCatAdapter(this, categories);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Marks only the tapped category as selected before showing its GIFs.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
                showGifs(categories.get(position).getGifs());
            }
        });
        gifCategories.setAdapter(adapter);
        // The first category is selected and shown by default; with none, gifList keeps whatever
        // adapter it had before.
        if (!categories.isEmpty()) {
            categories.get(0).setSelected(true);
            showGifs(categories.get(0).getGifs());
        }
    }

    private void showGifs(final List<Gif> gifs) {
        GifAdapter adapter = new GifAdapter(gifs, this);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                sendGif(gifs.get(position).getUrlGif());
            }
        });
        gifList.setAdapter(adapter);
    }

    /** Downloads the GIF into the media store and sends it to the app being typed in. */
    private void sendGif(final String url) {
        // Download and media-store writes happen on a worker thread; only the final send is posted
        // to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                // The current time in milliseconds makes each saved GIF's display name distinct.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "gif_" + System.currentTimeMillis() + ".gif");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                final Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (InputStream in = new URL(url).openStream(); OutputStream out = getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // On any download or write failure the GIF is not sent.
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendToEditor(uri, "image/gif");
                    }
                });
            }
        }).start();
    }

    private void showArtPanel() {
        showContent(artList);
        // Each string of the array is one text art; tapping it goes through onText, the same path
        // as text from keys.
        final String[] arts = getResources().getStringArray(R.array.text_arts);
        ArtSelectAdapter adapter = new ArtSelectAdapter(this, arts);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                onText(arts[position]);
            }
        });
        artList.setAdapter(adapter);
    }
}
