/*
 * Tests the theme list screen, MakeKbActivity, which lists a seeded Default theme followed by
 * saved custom themes. setUp marks the keyboard as enabled and selected and grants camera and
 * storage permissions, and CreateKeyboardActivityTest also relies on this setUp. row and
 * customTheme are shared helpers that other tests use as well. Each test builds the activity, acts
 * on rows through their apply, delete or item clicks, and then reads the stored list and the
 * applied-theme preferences through GlobalClass. Building a new activity instance re-reads the
 * stored list, which is how the tests observe changes written by an earlier instance.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.TestHost;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MakeKbActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The list screen needs the keyboard to be both enabled and selected, or it would leave
        // for the set-up flow.
        TestHost.keyboardState(true, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns the item view at an adapter position once the list has bound it. Rows past the
     * screen edge must be scrolled into view first, or the wait never ends.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_keyboard);
        TestHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A colour-mode custom theme with fixed values that the tests look for after applying it, such
     * as key colour 0xFFD32F2F and font colour "#FFFFFF".
     */
    static KeyboardData customTheme() {
        KeyboardData theme = new KeyboardData();
        theme.setIsColor("yes");
        theme.setKeyboardColorCode(R.color.bg_three);
        theme.setKeyboardBgImage(R.drawable.main_default_kb_bg);
        theme.setKeyBgColor(0xFFD32F2F);
        theme.setKeyRadius("4");
        theme.setKeyStroke("3");
        theme.setKeyOpacity("200");
        theme.setFontColor("#FFFFFF");
        theme.setFontName("");
        theme.setSoundStatus("on");
        theme.setSoundName(R.raw.balloon_snap);
        return theme;
    }

    /** The theme list after first launch seeded Default and custom themes were saved beside it. */
    private Activity listWithCustomThemes(int count) {
        // The first build seeds the Default theme into preferences, and the custom themes are
        // appended after it. With count 1 the list is Default at 0 and the custom theme at 1.
        Robolectric.buildActivity(MakeKbActivity.class).setup();
        ArrayList<KeyboardData> themes = GlobalClass.getPreferencesArrayList(context);
        for (int i = 0; i < count; i++) {
            themes.add(customTheme());
        }
        // The list is written back and a fresh activity is built, because the first instance's
        // adapter still holds the list without the added themes.
        GlobalClass.setPreferencesArrayList(context, themes);
        return Robolectric.buildActivity(MakeKbActivity.class).setup().get();
    }

    @Test
    public void firstLaunchListsTheDefaultThemeWhichCanBeAppliedAndNotDeleted() {
        Activity activity = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        // On first launch the stored list holds only Default, so the adapter shows a single row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView_keyboard)).getAdapter().getItemCount());
        assertTrue(GlobalClass.getPreferencesArrayList(context).get(0).isSelected());
        // Default is the one row without a delete button.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.main_ivDelete).getVisibility());
        row(activity, 0).findViewById(R.id.main_ivApply).performClick();
        assertFalse(GlobalClass.getPreferencesArrayList(context).get(0).isSelected());
        // Applying Default writes its values into the individual preferences, such as fontColor
        // "#485961", that the keyboard reads.
        assertEquals("#485961", GlobalClass.getPreferencesString(context, "fontColor", null));
    }

    @Test
    public void aCustomThemeIsAppliedEditedAndDeletedAfterTheConfirm() {
        Activity activity = listWithCustomThemes(1);

        // Applying a custom theme marks it selected in the stored list and copies its key colour
        // and colour mode into the individual preferences.
        row(activity, 1).findViewById(R.id.main_ivApply).performClick();
        assertTrue(GlobalClass.getPreferencesArrayList(context).get(1).isSelected());
        assertEquals(0xFFD32F2F, GlobalClass.getPreferencesInt(context, "keyBgColor", 0));
        assertEquals("yes", GlobalClass.getPreferencesString(context, "isColor", null));

        activity = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        // A click on a custom row, outside its buttons, opens the editor with isEdit and the row's
        // position, which CreateKeyboardActivity uses to overwrite that entry.
        row(activity, 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateKeyboardActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals(1, edit.getIntExtra("position", -1));

        // Delete asks for confirmation first. Only the positive button removes the theme, and
        // idle() lets the removal finish before the checks.
        row(activity, 1).findViewById(R.id.main_ivDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(1, GlobalClass.getPreferencesArrayList(context).size());
        // After the applied custom theme is deleted, isColor no longer holds the "yes" it had
        // copied.
        assertEquals("no", GlobalClass.getPreferencesString(context, "isColor", null));
    }

    @Test
    public void cardsReusedWhileScrollingShowTheirOwnThemesButtons() {
        Activity activity = listWithCustomThemes(8);
        RecyclerView list = activity.findViewById(R.id.recyclerView_keyboard);
        // Scrolled down and back as a finger does: cards that leave the screen are reused for the
        // ones that come.
        for (int step : new int[]{50, -50}) {
            // Sixty steps of 50 pixels move about 3000 pixels down, far enough past the nine rows
            // (Default plus eight customs) that their views are recycled. The second pass of -50
            // scrolls back.
            for (int i = 0; i < 60; i++) {
                list.scrollBy(0, step);
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                // Each attached card must show the buttons of the theme at its own adapter
                // position: no delete button at position 0, a delete button everywhere else, even
                // when the view was last bound to another row.
                assertEquals(position == 0 ? View.GONE : View.VISIBLE, list.getChildAt(i).findViewById(R.id.main_ivDelete).getVisibility());
            }
            if (step > 0) {
                row(activity, 8).findViewById(R.id.main_ivApply).performClick();
                assertTrue(GlobalClass.getPreferencesArrayList(context).get(8).isSelected());
                // Applying restarts the list screen. That intent is consumed here so the null
                // check at the end concerns only the Default row click.
                shadowOf(activity).getNextStartedActivity(); // the list restarts itself
            }
        }
        row(activity, 0).performClick();
        // A click on the Default row opens no editor, because Default cannot be edited.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theListWritesTheAppliedThemeBackAfterAnEdit() {
        Activity activity = listWithCustomThemes(1);
        row(activity, 1).performClick();
        // Opening the editor from a row writes that theme's font colour into the preferences even
        // though it was not applied.
        assertEquals("#FFFFFF", GlobalClass.getPreferencesString(context, "fontColor", null));

        // Back from the editor: the list shows again and the applied Default is what the keyboard reads.
        Robolectric.buildActivity(MakeKbActivity.class).setup();
        // A fresh list instance, as on returning from the editor, writes the applied theme (still
        // Default) back, so the keyboard again reads Default's values.
        assertTrue(GlobalClass.getPreferencesArrayList(context).get(0).isSelected());
        assertEquals("#485961", GlobalClass.getPreferencesString(context, "fontColor", null));
        assertEquals(2, GlobalClass.getPreferencesInt(context, "selectview", 0));
    }

    @Test
    public void plusOpensTheEditorAndTheLanguageDialogStoresItsChoice() {
        Activity activity = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        activity.findViewById(R.id.ivCreateKeyboard).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        // The default passed here is true, so the false result proves the plus button sets isEdit
        // to false explicitly.
        assertFalse(create.getBooleanExtra("isEdit", true));

        activity = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        activity.findViewById(R.id.linLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second language entry and confirms. Because the read below defaults to 0, the
        // result of 1 proves the choice was stored.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertEquals(1, GlobalClass.getPreferencesInt(context, "selectlanguage", 0));
    }
}
