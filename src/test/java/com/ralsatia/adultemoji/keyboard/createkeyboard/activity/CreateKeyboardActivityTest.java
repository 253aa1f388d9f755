/*
 * Walks the keyboard-theme editor through every section and checks both the live preview and the
 * saved theme list. setUp loads the catalogue, reuses MakeKbActivityTest's keyboard state and
 * permissions, and selects the system font. editor() reaches CreateKeyboardActivity the way a user
 * does, through the plus button on MakeKbActivity. Tests then click items by adapter position and
 * read the saved results back through GlobalClass. The first test saves a new theme, and the
 * second test edits that theme in place.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateKeyboardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHost.setUpDevice();
        TestHost.loadCatalogue();
        // Reuses the theme-list test's setUp so the keyboard reads as enabled and selected and the
        // camera and storage permissions are granted. The editor needs both to start.
        new MakeKbActivityTest().setUp();
        TestHost.systemFont();
    }

    /**
     * Waits until the RecyclerView has bound a view holder at that position, then returns that
     * row's item view for clicking. This avoids a null view holder while layout is still pending.
     */
    private static View item(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        TestHost.idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starting the editor from the intent that MakeKbActivity fires gives it exactly the extras
     * the real plus button sends, including isEdit set to false.
     */
    private static Activity editor() {
        Activity list = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        list.findViewById(R.id.ivCreateKeyboard).performClick();
        return Robolectric.buildActivity(CreateKeyboardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aThemeMadeWithEverySectionIsSavedWithItsLook() {
        Activity activity = editor();
        item(activity, R.id.rvDefaultColors, 3).performClick();
        // Default colour item 3 maps to R.color.bg_three and is held in GlobalClass's temporary
        // state until the theme is saved.
        assertEquals(R.color.bg_three, GlobalClass.tempKeyboardColorCode);
        item(activity, R.id.rvGradients, 0).performClick();
        TestHost.idleUntil(() -> GlobalClass.keyboardBitmapBack != null);
        assertEquals("no", GlobalClass.tempIsColor);
        // Choosing a gradient builds the background bitmap asynchronously and switches tempIsColor
        // to "no". The bitmap is then cleared so the image pick below can be waited on in the same
        // way.
        GlobalClass.keyboardBitmapBack = null;
        item(activity, R.id.rvImages, 1).performClick();
        TestHost.idleUntil(() -> GlobalClass.keyboardBitmapBack != null);
        activity.findViewById(R.id.btnPickPhoto).performClick();
        // The photo button starts a picker. Feeding RESULT_OK with a local file URI back into the
        // activity stands in for the user picking photo.png.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestHost.picture("photo.png"))));
        // After the photo pick, GlobalClass.selview holds 5.
        assertEquals(5, GlobalClass.selview);
        item(activity, R.id.rvKeyColors, 5).findViewById(R.id.ivColorItem).performClick();
        ((SeekBar) activity.findViewById(R.id.sbRadius)).setProgress(10);
        ((SeekBar) activity.findViewById(R.id.sbStroke)).setProgress(3);
        ((SeekBar) activity.findViewById(R.id.sbKeyOpacity)).setProgress(200);
        // Font colour item 2 and font item 0 are chosen here. The preview key below should show
        // that colour and the radius of 10.
        item(activity, R.id.rvFontColors, 2).findViewById(R.id.ivColorItem).performClick();
        item(activity, R.id.rvFonts, 0).performClick();
        item(activity, R.id.rvSounds, 1).performClick();

        // The first key of the preview's first row shows the live look: text colour #d32f2f and a
        // GradientDrawable whose corner radius equals the radius bar's progress of 10.
        TextView key = (TextView) ((ViewGroup) activity.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
        assertEquals(Color.parseColor("#d32f2f"), key.getCurrentTextColor());
        assertEquals(10f, ((GradientDrawable) key.getBackground()).getCornerRadius(), 0f);

        activity.findViewById(R.id.btnSaveKeyboard).performClick();
        // Saving returns to the theme list and appends the new theme after the seeded Default, so
        // the list has two entries and the new theme sits at index 1.
        assertEquals(MakeKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<KeyboardData> themes = GlobalClass.getPreferencesArrayList(context);
        assertEquals(2, themes.size());
        KeyboardData theme = themes.get(1);
        assertNotNull(theme.getBitmapback());
        // Key colour item 5 is stored as the resolved colour value of R.color.bg_five, not as the
        // resource id.
        assertEquals(context.getResources().getColor(R.color.bg_five), theme.getKeyBgColor());
        assertEquals("10", theme.getKeyRadius());
        // The stroke bar was set to 3, yet the saved stroke reads "4". The editor therefore stores
        // one more than the bar's progress, while radius and opacity are stored as their raw
        // progress.
        assertEquals("4", theme.getKeyStroke());
        assertEquals("200", theme.getKeyOpacity());
        assertEquals("#d32f2f", theme.getFontColor());
        assertEquals("/system/fonts/DejaVuSans.ttf", theme.getFontName());
        assertEquals("on", theme.getSoundStatus());
        assertEquals(R.raw.balloon_snap, theme.getSoundName());
        // The picked photo replaced the default keyboard background drawable.
        assertTrue(theme.getKeyboardBgImage() != R.drawable.ic_default_kb_bg);

        // Opens the list again and checks that the saved theme's row previews the same font
        // colour. Unlike the Default row at 0, the row at index 1 shows a delete button.
        View row = MakeKbActivityTest.row(Robolectric.buildActivity(MakeKbActivity.class).setup().get(), 1);
        TextView listed = (TextView) ((ViewGroup) row.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
        assertEquals(Color.parseColor("#d32f2f"), listed.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.main_ivDelete).getVisibility());
    }

    @Test
    public void editingSavesOverThePosition() {
        // Saving an untouched new theme gives a custom theme at index 1, which the row click below
        // reopens in edit mode.
        editor().findViewById(R.id.btnSaveKeyboard).performClick();
        Activity list = Robolectric.buildActivity(MakeKbActivity.class).setup().get();
        MakeKbActivityTest.row(list, 1).performClick();
        Activity activity = Robolectric.buildActivity(CreateKeyboardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((SeekBar) activity.findViewById(R.id.sbRadius)).setProgress(30);
        activity.findViewById(R.id.btnSaveKeyboard).performClick();
        List<KeyboardData> themes = GlobalClass.getPreferencesArrayList(context);
        // Saving in edit mode overwrites the theme at the passed position instead of appending, so
        // the count stays at 2 and only the radius changes to "30".
        assertEquals(2, themes.size());
        assertEquals("30", themes.get(1).getKeyRadius());
    }
}
