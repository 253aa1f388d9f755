/*
 * Draws a themed soft keyboard on top of the platform KeyboardView and adds extra long-press
 * actions. On each draw it reads the user's key colour, opacity, corner radius, border style, font
 * colour and font file from GlobalClass preferences. It paints a rounded background behind every
 * key, then draws an icon or text on top chosen by the key's first code. It uses shift state from
 * SoftKeyboard.mCapsLock and Keyboard.isShifted(), and case flags from Utils. Long presses on
 * letter keys send a digit or an accented letter through the OnKeyboardActionListener. A long
 * press on the space key opens MakeKbActivity for language selection.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodSubtype;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.MakeKbActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.Utils;

import java.util.List;

public class LatinKeyboardView extends KeyboardView {

    /**
     * Code sent to the listener when the key coded Keyboard.KEYCODE_CANCEL is long-pressed, so the
     * service can tell an options request from a normal key.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_LANGUAGE_SWITCH = -101;

    Drawable ic_next, ic_enter_arrow, ic_checked, ic_send_button, ic_search;
    /**
     * Paint for the small digit hints drawn in the upper-right corner of the top-row keys, kept
     * apart from newpaint so the hint settings do not leak into key labels.
     */
    Paint paint = new Paint();
    /**
     * Paint shared by every key label and by the space-key language name. Its size, alignment,
     * colour and typeface stay set from one key to the next and from one frame to the next, so
     * each branch sets what it relies on before drawing.
     */
    public Paint newpaint;

    /**
     * Icon drawables loaded once in the constructor and reused for every key on every frame. Each
     * use sets bounds and a colour filter just before drawing, because the previous key or frame
     * changed them.
     */
    Drawable npdShiftOn, npdShiftOff, npdSpace, npdDelete, npdDone, npdDone1, npdDoubleSpace, npdEmoji;
    private Context context;
    private List<Keyboard.Key> keys;
    private GradientDrawable npd1, npd_presed1;

    /**
     * Stores the context for preference reads and starting the activity, and loads the icons once
     * so onDraw does not decode resources on each frame.
     */
    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        newpaint = new Paint();

        npdShiftOff = context.getResources().getDrawable(R.drawable.ic_shift_off);
        npdShiftOn = context.getResources().getDrawable(R.drawable.ic_shift_on);
        npdSpace = context.getResources().getDrawable(R.drawable.space_bg);
        npdDelete = context.getResources().getDrawable(R.drawable.ic_backspace_24dp);
        npdDone = context.getResources().getDrawable(R.drawable.ic_enter_arrow);
        npdDone1 = context.getResources().getDrawable(R.drawable.ic_enter_arrow1);
        npdDoubleSpace = context.getResources().getDrawable(R.drawable.ic_shift_double_on);
        npdEmoji = context.getResources().getDrawable(R.drawable.ic_emojis);

    }

    /**
     * Opens MakeKbActivity with the boolean extra "isLanguage" set to true so that screen can show
     * language choice. It is called from the space-key long press.
     */
    public void languageSelection() {
        Intent selectEmojiIntent = new Intent(context.getApplicationContext(), MakeKbActivity.class);
        // The activity is started from the application context, not an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case or startActivity throws.
        selectEmojiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        selectEmojiIntent.putExtra("isLanguage", true);
        context.getApplicationContext().startActivity(selectEmojiIntent);
    }


    /**
     * Maps long presses to extra characters. The first matching code wins and returns true, so the
     * framework shows no popup for that key. Keys with no label return false, meaning the press is
     * not handled here. Labelled keys with no match fall back to the framework's popup handling.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // The space check runs before the label check, so space opens language selection even when
        // its key has no label. SoftKeyboard.isLongPress is set first so the service can tell this
        // press apart from a normal space.
        if (popupKey.codes[0] == 32) {
            SoftKeyboard.isLongPress = true;
            languageSelection();
            return true;
        } else if (popupKey.label != null) {
            if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
                getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS,
                        null);
                return true;
            } else if (popupKey.codes[0] == 48) {
                getOnKeyboardActionListener().onKey(43, null);
                return true;
            } else if (popupKey.codes[0] == 113 || popupKey.codes[0] == 81) {
                getOnKeyboardActionListener().onKey('1', null);
                return true;
            } else if (popupKey.codes[0] == 119 || popupKey.codes[0] == 87) {
                getOnKeyboardActionListener().onKey('2', null);
                return true;
            } else if (popupKey.codes[0] == 101 || popupKey.codes[0] == 69) {
                getOnKeyboardActionListener().onKey('3', null);
                return true;
            } else if (popupKey.codes[0] == 114 || popupKey.codes[0] == 82) {
                getOnKeyboardActionListener().onKey('4', null);
                return true;
            } else if (popupKey.codes[0] == 116 || popupKey.codes[0] == 84) {
                getOnKeyboardActionListener().onKey('5', null);
                return true;
            } else if (popupKey.codes[0] == 121 || popupKey.codes[0] == 89) {
                getOnKeyboardActionListener().onKey('6', null);
                return true;
            } else if (popupKey.codes[0] == 117 || popupKey.codes[0] == 85) {
                getOnKeyboardActionListener().onKey('7', null);
                return true;
            } else if (popupKey.codes[0] == 105 || popupKey.codes[0] == 73) {
                getOnKeyboardActionListener().onKey('8', null);
                return true;
            } else if (popupKey.codes[0] == 111 || popupKey.codes[0] == 79) {
                getOnKeyboardActionListener().onKey('9', null);
                return true;
            } else if (popupKey.codes[0] == 112 || popupKey.codes[0] == 80) {
                getOnKeyboardActionListener().onKey('0', null);
                return true;
            } else if (popupKey.codes[0] == 115 || popupKey.codes[0] == 83) {
                // Both cases of this letter send the fixed character in the literal, not a digit.
                getOnKeyboardActionListener().onKey('\u03d0', null);
                return true;
            } else if (popupKey.codes[0] == 399 || popupKey.codes[0] == 601) {
                getOnKeyboardActionListener().onKey('2', null);
                return true;
            } else if (popupKey.codes[0] == 100) {
                getOnKeyboardActionListener().onKey('ḍ', null);
                return true;
            } else if (popupKey.codes[0] == 122) {
                getOnKeyboardActionListener().onKey('ž', null);
                return true;
            } else if (popupKey.codes[0] == 99) {
                getOnKeyboardActionListener().onKey('č', null);
                return true;
            } else if (popupKey.codes[0] == 110) {
                getOnKeyboardActionListener().onKey('ṇ', null);
                return true;
            } else if (popupKey.codes[0] == 103) {
                getOnKeyboardActionListener().onKey('ǧ', null);
                return true;
            } else if (popupKey.codes[0] == 108) {
                getOnKeyboardActionListener().onKey('\u0263', null);
                return true;
            } else if (popupKey.codes[0] == 106) {
                getOnKeyboardActionListener().onKey('ǰ', null);
                return true;
            } else if (popupKey.codes[0] == 68) {
                getOnKeyboardActionListener().onKey('Ḍ', null);
                return true;
            } else if (popupKey.codes[0] == 90) {
                getOnKeyboardActionListener().onKey('Ž', null);
                return true;
            } else if (popupKey.codes[0] == 67) {
                getOnKeyboardActionListener().onKey('Č', null);
                return true;
            } else if (popupKey.codes[0] == 78) {
                getOnKeyboardActionListener().onKey('Ṇ', null);
                return true;
            } else if (popupKey.codes[0] == 71) {
                getOnKeyboardActionListener().onKey('Ǧ', null);
                return true;
            } else if (popupKey.codes[0] == 76) {
                getOnKeyboardActionListener().onKey('\u0194', null);
                return true;
            } else if (popupKey.codes[0] == 74) {
                getOnKeyboardActionListener().onKey('ǰ', null);
                return true;
            }
            // A labelled key with none of the codes above gets the framework's default long-press
            // behaviour, such as a popup keyboard if the key defines one.
            return super.onLongPress(popupKey);
        }
        return false;
    }

    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        final LatinKeyboard keyboard = (LatinKeyboard) getKeyboard();
    }

    /**
     * Any exception thrown by the framework's touch handling is printed and swallowed. Returning
     * false reports the event as not consumed, and the keyboard keeps running.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        try {
            return super.onTouchEvent(me);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Lets the framework draw first, then paints over each key: the themed background, then an
     * icon or label chosen by the key's first code. After the loop, if the selected language index
     * is 0, it adds digit hints to the top-row letters. Preferences are read again on every frame,
     * so a settings change shows on the next redraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        keys = null;
        // The key list is read on every frame, so a keyboard swapped in with setKeyboard is drawn
        // with its own keys.
        keys = getKeyboard().getKeys();
        for (Keyboard.Key curKey : keys) /*loop through each Key object for the keyboard*/ {
            // Two gradient drawables are built for each key on each frame. Both gradient stops use
            // the same preference colour, so the fill is flat. The resource colour is used when
            // "keyBgColor" has never been saved.
            npd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{GlobalClass.getPreferencesInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                    GlobalClass.getPreferencesInt(context, "keyBgColor", getResources().getColor(R.color.eight))});
            npd_presed1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{GlobalClass.getPreferencesInt(context, "keyBgColor", getResources().getColor(R.color.eight)),
                    GlobalClass.getPreferencesInt(context, "keyBgColor", getResources().getColor(R.color.eight))});

            // "keyOpacity" is stored as a string and parsed into an alpha from 0 to 255. The
            // default "0" makes the background fully transparent, and "128" gives about half
            // opacity. A non-numeric value throws NumberFormatException out of onDraw.
            npd1.setAlpha(Integer.parseInt(GlobalClass.getPreferencesString(context, "keyOpacity", "0")));
            npd_presed1.setAlpha(Integer.parseInt(GlobalClass.getPreferencesString(context, "keyOpacity", "0")));

            // "keyRadius" is a string parsed as a float, in pixels. The default is 18. A
            // non-numeric value throws NumberFormatException.
            npd1.setCornerRadius(Float.parseFloat(GlobalClass.getPreferencesString(context, "keyRadius", "18")));
            npd_presed1.setCornerRadius(Float.parseFloat(GlobalClass.getPreferencesString(context, "keyRadius", "18")));

            //            1. no border
//            2. white solid
//            3. black solid
//            4. black bold
//            5. grey solid
            switch (GlobalClass.getPreferencesString(context, "keyStroke", "2")) {
                // Style "1" sets a zero-width stroke, so no border shows. Styles 2 to 5 set the
                // width and colour in pixels. Any other stored value leaves the drawable with no
                // stroke.
                case "1":
                    npd1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                    npd_presed1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                    break;
                case "2":
                    npd1.setStroke(2, Color.WHITE);
                    npd_presed1.setStroke(2, Color.WHITE);
                    break;
                case "3":
                    npd1.setStroke(2, Color.BLACK);
                    npd_presed1.setStroke(2, Color.BLACK);
                    break;
                case "4":
                    npd1.setStroke(4, Color.BLACK);
                    npd_presed1.setStroke(4, Color.BLACK);
                    break;
                case "5":
                    npd1.setStroke(3, Color.GRAY);
                    npd_presed1.setStroke(3, Color.GRAY);
                    break;
            }

            // Insets the background by 5 px on each side so neighbouring keys show a gap. A key at
            // x=0, y=0, width 100, height 80 gets bounds 5, 5, 95, 75.
            npd1.setBounds(
                    curKey.x + 5,//left
                    curKey.y + 5,//top
                    curKey.x + curKey.width - 5,//right
                    curKey.y + curKey.height - 5//bottom
            );

            npd_presed1.setBounds(
                    curKey.x + 5,//left
                    curKey.y + 5,//top
                    curKey.x + curKey.width - 5,//right
                    curKey.y + curKey.height - 5//bottom
            );

            // Both drawables are styled the same, so the pressed and released keys look alike. The
            // pressed flag only picks which object is drawn.
            if (curKey.pressed)
                npd1.draw(canvas);
            else
                npd_presed1.draw(canvas);

            // Only the first code decides the drawing branch. Keys that list alternate codes are
            // drawn by their primary code.
            int keycode = curKey.codes[0];

            switch (keycode) {
                case 10:
                    // The plain enter icon, drawn over the whole key with no tint, is used only
                    // with the default background image and a key opacity of "0". Any custom
                    // background or visible key fill switches to the tinted icon.
                    if (GlobalClass.getPreferencesInt(context.getApplicationContext(), "keyboardBgImage", R.drawable.ic_default_kb_bg) == R.drawable.ic_default_kb_bg && (GlobalClass.getPreferencesString(context, "keyOpacity", "0")).equals("0")) {
                        npdDone.setBounds(curKey.x,//left
                                curKey.y,//top
                                curKey.x + curKey.width,//right
                                curKey.y + curKey.height);//bottom
                        npdDone.draw(canvas);
                    } else {
                        // An invalid "fontColor" string makes Color.parseColor throw
                        // IllegalArgumentException. This holds for every tinted icon and label
                        // below.
                        npdDone1.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                        // The insets grow with the key's position, not its size, and use integer
                        // division. For x=900, y=320, width 100, height 160, this gives bounds
                        // 927, 342, 970, 461.
                        npdDone1.setBounds(curKey.x + 3 * curKey.x / 100,//left
                                curKey.y + 7 * curKey.y / 100,//top
                                curKey.x + curKey.width - 3 * (curKey.x + curKey.width) / 100,//right
                                curKey.y + curKey.height - 4 * (curKey.y + curKey.height) / 100);//bottom
                        npdDone1.draw(canvas);
                    }
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    // Caps lock takes priority over the keyboard's shifted flag, so the locked
                    // icon shows even if isShifted() is false.
                    if (SoftKeyboard.mCapsLock) {
                        npdDoubleSpace.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                        // The left and right insets are derived from the key's y, not x. For x=0,
                        // y=240, width 150, height 80, the bounds are 36, 273, 108, 292. Keys on
                        // lower rows get larger insets.
                        npdDoubleSpace.setBounds(curKey.x + 15 * curKey.y / 100,//left
                                curKey.y + 14 * curKey.y / 100,//top
                                curKey.x + curKey.width - 11 * (curKey.y + curKey.width) / 100,//right
                                curKey.y + curKey.height - 9 * (curKey.y + curKey.height) / 100);//bottom
                        npdDoubleSpace.draw(canvas);
                    } else {
                        if (!getKeyboard().isShifted()) {
                            npdShiftOff.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                            npdShiftOff.setBounds(curKey.x + 15 * curKey.y / 100,//left
                                    curKey.y + 14 * curKey.y / 100,//top
                                    curKey.x + curKey.width - 11 * (curKey.y + curKey.width) / 100,//right
                                    curKey.y + curKey.height - 9 * (curKey.y + curKey.height) / 100);//bottom
                            npdShiftOff.draw(canvas);
                        } else {
                            npdShiftOn.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                            npdShiftOn.setBounds(curKey.x + 15 * curKey.y / 100,//left
                                    curKey.y + 14 * curKey.y / 100,//top
                                    curKey.x + curKey.width - 11 * (curKey.y + curKey.width) / 100,//right
                                    curKey.y + curKey.height - 9 * (curKey.y + curKey.height) / 100);//bottom
                            npdShiftOn.draw(canvas);
                        }
                    }
                    break;
                // The space key gets its background icon only when key opacity is "0", which
                // stands in for the transparent key fill. The language name is drawn in every
                // case.
                case 32:
                    // This tint defaults to "#00000000", unlike the "#485961" used for the other
                    // icons.
                    npdSpace.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#00000000")), PorterDuff.Mode.SRC_ATOP);
                    if ((GlobalClass.getPreferencesString(context, "keyOpacity", "0").equals("0"))) {
                        npdSpace.setBounds(curKey.x + 3 * curKey.x / 100,//left
                                curKey.y + 7 * curKey.y / 100,//top
                                curKey.x + curKey.width - 3 * (curKey.x + curKey.width) / 100,//right
                                curKey.y + curKey.height - 5 * (curKey.y + curKey.height) / 100);
                        npdSpace.draw(canvas);
                    }
                    // "selectlanguage" indexes the string array directly. A stored index outside
                    // the array's range throws ArrayIndexOutOfBoundsException.
                    String langText = getResources().getStringArray(R.array.switchLangArr)[GlobalClass.getPreferencesInt(context, "selectlanguage", 0)];

                    // The text size is 15 dp converted to pixels by screen density. For example,
                    // density 2.0 gives 30 px.
                    newpaint.setTextSize(getResources().getDisplayMetrics().density * 15);
                    newpaint.setTypeface(Typeface.DEFAULT);
                    newpaint.setTextAlign(Paint.Align.CENTER);
                    // The colour is not set here, so the language name uses whatever colour
                    // newpaint last had from an earlier key or frame. The baseline sits at y +
                    // height / 1.8 plus a margin. A key with y=240 and height 80 has its baseline
                    // at 284.4 plus the margin.
                    canvas.drawText(langText, curKey.x + curKey.width / 2, (float) (curKey.y + curKey.height / 1.8 + (int) getResources().getDimension(R.dimen.text_top_margin)), newpaint);
                    break;
                case -10000:
                    npdEmoji.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                    npdEmoji.setBounds(curKey.x + 9 * curKey.x / 100,//left
                            curKey.y + 8 * curKey.y / 100,//top
                            curKey.x + curKey.width - 8 * (curKey.x + curKey.width) / 100,//right
                            curKey.y + curKey.height - 6 * (curKey.y + curKey.height) / 100);//bottom
                    npdEmoji.draw(canvas);
                    break;
                // The delete icon uses the same position-scaled inset scheme as enter, with its
                // own percentages.
                case Keyboard.KEYCODE_DELETE:
                    npdDelete.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                    npdDelete.setBounds(curKey.x + 4 * curKey.x / 100,//left
                            curKey.y + 10 * curKey.y / 100,//top
                            curKey.x + curKey.width - 4 * (curKey.x + curKey.width) / 100,//right
                            curKey.y + curKey.height - 6 * (curKey.y + curKey.height) / 100);//bottom
                    npdDelete.draw(canvas);
                    break;

                // keys that always show the shift-on icon
                case -1170:
                case -1150:
                case -1140:
                case -1130:
                case -1120:
                case -1110:
                case -1100:
                case -1090:
                case -1080:
                case -1060:
                case 657:
                case 750:
                case 850:
                case 990:
                case 3300:
                    // The codes above always show the shift-on icon, whatever the current shift
                    // state, with the same y-based bounds as the real shift key.
                    npdShiftOn.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                    npdShiftOn.setBounds(curKey.x + 15 * curKey.y / 100,//left
                            curKey.y + 14 * curKey.y / 100,//top
                            curKey.x + curKey.width - 11 * (curKey.y + curKey.width) / 100,//right
                            curKey.y + curKey.height - 9 * (curKey.y + curKey.height) / 100);//bottom
                    npdShiftOn.draw(canvas);
                    break;

                // keys that always show the shift-off icon
                case -1160:
                case -1070:
                case 600:
                case 700:
                case 800:
                case 900:
                case 3000:
                    // The codes above always show the shift-off icon, with the same bounds as the
                    // shift key.
                    npdShiftOff.setColorFilter(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")), PorterDuff.Mode.SRC_ATOP);
                    npdShiftOff.setBounds(curKey.x + 15 * curKey.y / 100,//left
                            curKey.y + 14 * curKey.y / 100,//top
                            curKey.x + curKey.width - 11 * (curKey.y + curKey.width) / 100,//right
                            curKey.y + curKey.height - 9 * (curKey.y + curKey.height) / 100);//bottom
                    npdShiftOff.draw(canvas);
                    break;

                case -2:
                case -650:
                case -850:
                case -3300:
                case -5550:
                case 4550:
                case 5550:
                case 6550:
                case 121211:
                    // This group draws its label as text at 20 dp, smaller than the 25 dp used for
                    // ordinary letters, and centred lower on the key.
                    newpaint.setTextSize(getResources().getDisplayMetrics().density * 20);
                    newpaint.setTextAlign(Paint.Align.CENTER);
                    newpaint.setColor(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")));
                    // A custom font file path from "fontName" is used only when it is non-empty.
                    // If the file cannot be loaded, the exception is dropped and newpaint keeps
                    // its current typeface.
                    if (GlobalClass.getPreferencesString(context, "fontName", "").length() != 0 && GlobalClass.getPreferencesString(context, "fontName", "") != null && !GlobalClass.getPreferencesString(context, "fontName", "").isEmpty()) {
                        try {
                            Typeface face1 = Typeface.createFromFile(GlobalClass.getPreferencesString(context, "fontName", ""));
                            newpaint.setTypeface(face1);
                        } catch (Exception e) {

                        }
                    }
                    // String.valueOf on a null label gives the text "null", so these keys are
                    // expected to have labels.
                    canvas.drawText(String.valueOf(curKey.label), curKey.x + curKey.width / 2, (float) (curKey.y + curKey.height / 1.8 + (int) getResources().getDimension(R.dimen.text_top_margin)), newpaint);
                    break;
                default:


                    /*the character for each key is drawn manually using coordinate points*/
                    if (curKey.label != null) {
                        // The typeface is reset to the default before the custom-font check, so a
                        // font from a previous key does not carry over when "fontName" is empty.
                        newpaint.setTextSize(getResources().getDisplayMetrics().density * 25);
                        newpaint.setTypeface(Typeface.DEFAULT);
                        String keys;
                        // Labels are upper-cased only when Utils.tmpdeletefalg is set,
                        // Utils.isEnglishCharacter() returns true and Utils.editorisOpen is false.
                        // Every other combination draws the label as written.
                        if (Utils.tmpdeletefalg && Utils.isEnglishCharacter()) {
                            if (Utils.editorisOpen) {
                                keys = (curKey.label).toString();
                            } else {
                                keys = (curKey.label).toString().toUpperCase();
                            }
                        } else {
                            keys = (curKey.label).toString();
                            if (Utils.editorisOpen) {
                                keys = (curKey.label).toString();
                            }
                        }
                        newpaint.setTextAlign(Paint.Align.CENTER);
                        // Colour and alignment are set on every key, because the space branch
                        // above may have drawn with the previous colour.
                        newpaint.setColor(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")));
                        if (GlobalClass.getPreferencesString(context, "fontName", "").length() != 0 && GlobalClass.getPreferencesString(context, "fontName", "") != null && !GlobalClass.getPreferencesString(context, "fontName", "").isEmpty()) {
                            try {
                                Typeface face1 = Typeface.createFromFile(GlobalClass.getPreferencesString(context, "fontName", ""));
                                newpaint.setTypeface(face1);
                            } catch (Exception e) {

                            }
                        }

                        // Letters use height / 1.6, which puts the baseline lower than the 1.8
                        // used for special keys. For height 80 the baseline is at 50 instead of
                        // about 44.4, plus the margin.
                        canvas.drawText(keys, curKey.x + curKey.width / 2, (float) (curKey.y + curKey.height / 1.6 + (int) getResources().getDimension(R.dimen.text_top_margin)), newpaint);

                    }
            }
        }

        // The digit hints are drawn only for language index 0, after all keys, so they sit on top
        // of the labels.
        if (GlobalClass.getPreferencesInt(context, "selectlanguage", 0) == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT);
            // setFakeBoldText makes the small hint digits bold even when the custom typeface has
            // no bold style.
            paint.setTextSize(getResources().getDimension(R.dimen._8sdp));

            paint.setFakeBoldText(true);
            if (GlobalClass.getPreferencesString(context, "fontName", "").length() != 0 && GlobalClass.getPreferencesString(context, "fontName", "") != null && !GlobalClass.getPreferencesString(context, "fontName", "").isEmpty()) {
                try {
                    Typeface face1 = Typeface.createFromFile(GlobalClass.getPreferencesString(context, "fontName", ""));
                    paint.setTypeface(face1);
                } catch (Exception e) {

                }
            }
            // These offsets place the hint: x = key centre + width, baseline = key top + height.
            // For a key at x=0 with width 100, the digit is centred at 50 plus the _7sdp offset in
            // pixels.
            int height = getResources().getDimensionPixelSize(R.dimen._11sdp); //lower number would mean text would be higher (up towards key border), and vice versa
            int width = getResources().getDimensionPixelSize(R.dimen._7sdp); //lower number would mean text would be left (towards left border), and vice versa

            paint.setColor(Color.parseColor(GlobalClass.getPreferencesString(context, "fontColor", "#485961")));
            for (Keyboard.Key curKey11 : getKeyboard().getKeys()) {
                if (curKey11.label != null) {
                    // Each hint key is matched by its lower-case label, its upper-case label or
                    // the other listed digit label. The second key is matched by its character
                    // codes 119/87 rather than its label. The digits 1 to 0 match the long-press
                    // digits sent by onLongPress.
                    if (curKey11.label.toString().equals("q") || curKey11.label.toString().equals("Q") || curKey11.label.toString().equals("۱")) {
                        canvas.drawText(String.valueOf(1), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.codes[0] == 119 || curKey11.codes[0] == 87 || curKey11.label.toString().equals("۲")) {
                        canvas.drawText(String.valueOf(2), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("e") || curKey11.label.toString().equals("E") || curKey11.label.toString().equals("۳")) {
                        canvas.drawText(String.valueOf(3), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("r") || curKey11.label.toString().equals("R") || curKey11.label.toString().equals("۴")) {
                        canvas.drawText(String.valueOf(4), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("t") || curKey11.label.toString().equals("T") || curKey11.label.toString().equals("۵")) {
                        canvas.drawText(String.valueOf(5), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("y") || curKey11.label.toString().equals("Y") || curKey11.label.toString().equals("۶")) {
                        canvas.drawText(String.valueOf(6), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("u") || curKey11.label.toString().equals("U") || curKey11.label.toString().equals("۷")) {
                        canvas.drawText(String.valueOf(7), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("i") || curKey11.label.toString().equals("I") || curKey11.label.toString().equals("۸")) {
                        canvas.drawText(String.valueOf(8), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("o") || curKey11.label.toString().equals("O") || curKey11.label.toString().equals("۹")) {
                        canvas.drawText(String.valueOf(9), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    } else if (curKey11.label.toString().equals("p") || curKey11.label.toString().equals("P") || curKey11.label.toString().equals("۰")) {
                        canvas.drawText(String.valueOf(0), curKey11.x + curKey11.width / 2 + width, curKey11.y + height, paint);
                    }
                }
            }
        }

    }
}
