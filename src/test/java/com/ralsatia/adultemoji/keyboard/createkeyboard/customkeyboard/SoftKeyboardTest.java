/*
 * Drives the SoftKeyboard input method without a device: typing, the emoji, sticker, GIF and art
 * panels, long presses, theme colours and key sounds. setUp creates the service and its input
 * view, places that view in an activity window, and attaches an EditText through a wrapping
 * InputConnection. Text therefore lands in the editor, while raw key events are recorded in
 * keyEvents. Tests press keys through onKey, pick keys from the current layout with key(), and
 * read started intents from the application shadow, checking shares with sent(). Several tests
 * share state through static fields, Hawk and preferences, such as the recent list "kbfav".
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.AppStickerData.StickerPack;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.activity.CustomActivity;
import com.ralsatia.adultemoji.keyboard.activity.InappPurchaseActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.MakeKbActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.adultemoji.keyboard.extra.DataArchiver;
import com.ralsatia.adultemoji.keyboard.extra.StickerBook;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SoftKeyboard keyboard;
    private View input;
    private EditText editor;
    /**
     * Each raw key event is recorded as "action:keycode", so tests can check what was sent as
     * events rather than as text.
     */
    private final List<String> keyEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestHost.setUpDevice();
        keyboard = Robolectric.setupService(SoftKeyboard.class);
        // The input view needs a window to be laid out in, so it is set as the content of a plain
        // activity built just for that.
        input = keyboard.onCreateInputView();
        // The window the input method shows in.
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(input);
        editor = new EditText(app);
        EditorInfo info = new EditorInfo();
        // The wrapper passes text to the EditText's own connection but intercepts sendKeyEvent,
        // recording each event and returning true so the editor never receives it.
        InputConnection connection = new InputConnectionWrapper(editor.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                keyEvents.add(event.getAction() + ":" + event.getKeyCode());
                return true;
            }
        };
        // Share intents from the keyboard are aimed at this package, which sent() checks.
        info.packageName = "com.example.chat";
        // doStartInput is called by reflection so that the service's current input connection is
        // the wrapper. onStartInputView then sets up the view as if a field had gained focus.
        ReflectionHelpers.callInstanceMethod(keyboard, "doStartInput", ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        keyboard.onStartInputView(info, false);
    }

    /**
     * Feeds each code through onKey with no alternative codes, as a plain tap does.
     */
    private void type(int... codes) {
        for (int code : codes) {
            keyboard.onKey(code, null);
        }
    }

    /**
     * Finds the key whose first code matches in the layout that is currently shown, so it also
     * checks which layout is active. A missing key fails the test.
     */
    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : ((LatinKeyboardView) input.findViewById(R.id.keyboard_view)).getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /**
     * Waits for the share to be started, then checks that it is an ACTION_SEND aimed at the
     * package of the field being typed into.
     */
    private Intent sent() {
        TestHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.example.chat", send.getPackage());
        return send;
    }

    @Test
    public void typesWithShiftSymbolsAndDelete() {
        // One shift capitalises only the next letter, giving "Hi ", and the mode change switches
        // to symbols.
        type(Keyboard.KEYCODE_SHIFT, 'h', 'i', ' ', Keyboard.KEYCODE_MODE_CHANGE);
        // Fails unless the symbols layout is showing.
        key('2');
        // "2" and "3" are typed and delete removes the "3", leaving "Hi 2".
        type('2', '3', Keyboard.KEYCODE_DELETE);
        assertEquals("Hi 2", editor.getText().toString());
        // Two shifts hold capitals for "OK", a third releases them so the final "o" is lowercase,
        // and code 10 is sent as an enter key.
        type(Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT, 'o', 'k', Keyboard.KEYCODE_SHIFT, 'o', 10);
        assertEquals("Hi 2OKo", editor.getText().toString());
        // The newline reaches the field only as an ENTER down and up pair, not as text.
        assertEquals(Arrays.asList(KeyEvent.ACTION_DOWN + ":" + KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP + ":" + KeyEvent.KEYCODE_ENTER), keyEvents);
    }

    @Test
    public void theEmojiBarHidesOnScrollDownAndShowsOnScrollUp() {
        final StringBuilder calls = new StringBuilder();
        MyRecyclerScroll scroll = new MyRecyclerScroll() {
            @Override
            public void show() {
                calls.append("show ");
            }

            @Override
            public void hide() {
                calls.append("hide ");
            }
        };
        RecyclerView list = new RecyclerView(app);
        // Downward deltas of 15, 10 and 40 produce a single hide, so hide is not repeated while
        // scrolling continues down. The upward -30 then shows the bar once.
        scroll.onScrolled(list, 0, 15);
        scroll.onScrolled(list, 0, 10);
        scroll.onScrolled(list, 0, 40);
        scroll.onScrolled(list, 0, -30);
        assertEquals("hide show ", calls.toString());
    }

    @Test
    public void longPressesTypeTheirKeyOrOpenTheLanguageDialog() {
        LatinKeyboardView view = input.findViewById(R.id.keyboard_view);
        // onLongPress is called by reflection. A long press on 'q' types its alternate "1".
        ReflectionHelpers.callInstanceMethod(view, "onLongPress", ClassParameter.from(Keyboard.Key.class, key('q')));
        assertEquals("1", editor.getText().toString());
        ReflectionHelpers.callInstanceMethod(view, "onLongPress", ClassParameter.from(Keyboard.Key.class, key(32)));
        Intent language = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeKbActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("isLanguage", false));
        // A long press on space opens the theme list with isLanguage set. The next tap is then
        // swallowed, so the space adds nothing.
        type(' ');
        assertEquals("1", editor.getText().toString());
        // isLongPress is static, so it is reset here to keep the swallowed-tap state from leaking
        // into other tests.
        SoftKeyboard.isLongPress = false;
    }

    @Test
    public void theAppliedThemeColoursTheKeyboard() {
        GlobalClass.setPreferencesString(app, "isColor", "yes");
        GlobalClass.setPreferencesInt(app, "keyboardColorCode", R.color.bg_three);
        // onStartInputView re-reads the isColor and keyboardColorCode preferences and paints the
        // background with the resolved colour of bg_three.
        keyboard.onStartInputView(new EditorInfo(), false);
        ColorDrawable background = (ColorDrawable) ((ImageView) input.findViewById(R.id.kb_background)).getDrawable();
        assertEquals(app.getResources().getColor(R.color.bg_three), background.getColor());
    }

    @Test
    public void keysSoundOnlyWhenTheThemeSaysSo() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player reports a 100 ms length, so it can be prepared and started. The
        // create listener collects each player's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        keyboard.onPress('a');
        // Without soundStatus "on", pressing a key creates no player at all.
        assertEquals(0, players.size());
        GlobalClass.setPreferencesString(app, "soundStatus", "on");
        keyboard.onPress('a');
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void stickersAreSentAndLockedCategoriesLeadToThePurchase() {
        TestHost.loadCatalogue();
        // Key code -10000 opens the emoji panel in place of the letters.
        type(-10000);
        assertEquals(View.VISIBLE, input.findViewById(R.id.emoji_panel).getVisibility());
        RecyclerView grid = input.findViewById(R.id.recycleView_popupGrid);
        // The grid shows the first catalogue category's two stickers. Tapping one shares an image
        // and adds it to "kbfav".
        TestHost.idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.kballmojisimg).performClick();
        assertTrue(sent().getType().startsWith("image/"));
        List<Emojidata> recent = Hawk.get("kbfav");
        assertEquals(1, recent.size());

        RecyclerView header = input.findViewById(R.id.emoji_header);
        // The header has five entries. The first shows the recent list, now holding the one
        // sticker just sent.
        TestHost.idleUntil(() -> header.getChildCount() == 5);
        header.getChildAt(0).findViewById(R.id.imageView_CatHeader).performClick();
        RecyclerView recentGrid = input.findViewById(R.id.recycleView_popupGrid);
        TestHost.idleUntil(() -> recentGrid.getChildCount() == 1);

        // Builds a user pack with id "1" and one sticker, and writes it to storage. The second
        // header entry then shows that pack from the stored data.
        StickerBook.init(app);
        StickerPack own = new StickerPack("1", "My Pack", "", Uri.EMPTY, "", "", "", "", app);
        own.addStickerOnSpecificPos(Uri.fromFile(TestHost.picture("own.png")), app, 4);
        StickerBook.addStickerPackExisting(own);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), app);
        header.getChildAt(1).findViewById(R.id.imageView_CatHeader).performClick();
        RecyclerView ownGrid = input.findViewById(R.id.recycleView_popupGrid);
        TestHost.idleUntil(() -> ownGrid.getChildCount() == 1);
        ownGrid.getChildAt(0).findViewById(R.id.kballmojisimg).performClick();
        sent();
        // Sending the own sticker adds a second recent entry.
        assertEquals(2, ((List<?>) Hawk.get("kbfav")).size());

        // The fourth header entry is the locked "Hearts" category. It shows its name and a buy
        // button, which opens the purchase screen with catcode "hearts".
        header.getChildAt(3).findViewById(R.id.imageView_CatHeader).performClick();
        assertEquals("Hearts", ((TextView) input.findViewById(R.id.activity_about_tv_version)).getText().toString());
        input.findViewById(R.id.buttonclick).performClick();
        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(InappPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("hearts", purchase.getStringExtra("catcode"));
    }

    @Test
    public void theOwnStickersPanelKeepsTheEditsOfAnOpenMyPack() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pack editor stays open while the keyboard shows the own-stickers panel, so both work
        // on the same pack at the same time.
        ActivityController<CustomActivity> myPack = Robolectric.buildActivity(CustomActivity.class).setup();
        type(-10000);
        RecyclerView header = input.findViewById(R.id.emoji_header);
        TestHost.idleUntil(() -> header.getChildCount() > 1);
        header.getChildAt(1).findViewById(R.id.imageView_CatHeader).performClick();

        // Request code 1000 with RESULT_OK and a file URI adds a picture in the pack editor.
        // Pausing the editor saves the pack.
        myPack.get().onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestHost.picture("own.png"))));
        myPack.pause();
        StickerBook.init(app);
        StickerPack saved = StickerBook.getStickerPackById("1");
        // Re-reading the stored book shows that pack "1" kept the new sticker, so the open panel
        // did not overwrite it.
        assertTrue(saved != null && !saved.getSticker(0).getImageFileName().isEmpty());
    }

    @Test
    public void gifsAreSentAndArtIsTyped() {
        type(-10000);
        // The GIF tab lists two GIFs. Tapping the second shares it as "image/gif".
        input.findViewById(R.id.emoji_gif).performClick();
        RecyclerView gifs = input.findViewById(R.id.gif_list);
        TestHost.idleUntil(() -> gifs.getChildCount() == 2);
        gifs.getChildAt(1).performClick();
        assertEquals("image/gif", sent().getType());

        input.findViewById(R.id.emoji_art).performClick();
        RecyclerView arts = input.findViewById(R.id.art_list);
        TestHost.idleUntil(() -> arts.getChildCount() > 0);
        arts.getChildAt(0).performClick();
        // An art entry is typed into the field as text, not shared.
        assertEquals("(◕‿◕)", editor.getText().toString());
        input.findViewById(R.id.emoji_abc).performClick();
        // The abc tab brings the letter keyboard back.
        assertEquals(View.VISIBLE, input.findViewById(R.id.keyboard_view).getVisibility());
    }
}
