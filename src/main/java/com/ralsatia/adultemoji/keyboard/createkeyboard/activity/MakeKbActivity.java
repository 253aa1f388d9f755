/*
 * Lists the user's saved custom keyboard themes and lets the user apply, clear or delete one,
 * start creating a new theme, or choose the input language. The theme list is kept in preferences
 * through GlobalClass.setPreferencesArrayList and getPreferencesArrayList. The applied theme is a
 * separate group of sixteen preference keys, from isColor to keyboardbitmapback, which the apply
 * and clear paths rewrite as a group. Clearing goes through the static GlobalClass temp fields:
 * default_keyboard fills them with default values, and the caller then copies them into the keys.
 * onCreate must run first, because it sets the static context that the row listeners and
 * default_keyboard use.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.StartActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.MainKeyboardAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Extends the permission helper activity so that onCreate can request camera and storage access
 * with askCompactPermissions and react in callbacks. It is also the click listener for the create
 * button and the language row.
 */
public class MakeKbActivity extends ActivityManagePermission implements View.OnClickListener {

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
    /**
     * Static and public, so it can be reached without an instance. The delete handler replaces it
     * with a new adapter after each removal, so a reference held elsewhere can go stale.
     */
    public static MainKeyboardAdapter keyboardViewPagerAdapter;
    static MakeKbActivity mainActivity;
    public static File mFileTemp;
    ArrayList<HashMap<String, Object>> kbFavsharelist;
    TextView nokeyboard;
    RecyclerView recyclerView_keyboard;
    LinearLayout linLanguage;
    /**
     * Replaced in setContent by the list loaded from preferences, or on first launch by the
     * seeded default list, so the click handlers always index a list.
     */
    ArrayList<KeyboardData> keyboardDataArrayList = new ArrayList<>();
    /**
     * Filled only on first launch, when preferences hold no list, and then holds the single seeded
     * theme.
     */
    ArrayList<KeyboardData> defaultKeyboardArrayList = new ArrayList<>();
    /**
     * One column, so each GridLayoutManager built in setContent and in the delete handler lays the
     * rows out as a vertical list.
     */
    int spanCount = 1;
    private FloatingActionButton ivCreateKeyboard, ivselectKB;
    private InputMethodChangedReceiver imchange;
    /**
     * Handles the apply button on a row. Tapping the applied row clears it and resets the keys to
     * defaults, while tapping another row makes it the only selected one and copies its values
     * into the keys. Example: with three rows and index 0 applied, tapping index 2 sets the flags
     * to false, false, true, and the keys take entry 2's values.
     */
    private MainKeyboardAdapter.OnAddButtonClickedListener OnAddButtonClickedListener = new MainKeyboardAdapter.OnAddButtonClickedListener() {
        @Override
        public void onAddButtonClicked(int position) {
            // The current instance is closed and a new one is started. The new one is created only
            // after this handler returns on the main thread, so its setContent reads the list
            // saved at the end of this method.
            finish();
            Intent intent = new Intent(MakeKbActivity.this, MakeKbActivity.class);
            startActivity(intent);
            // Selection changes only when this app's keyboard is both enabled and set as the
            // current input method. Otherwise the user is sent to SelectKbActivity and the list is
            // saved unchanged.
            if (GlobalClass.KeyboardIsEnabled(MakeKbActivity.this) && GlobalClass.KeyboardIsSet(MakeKbActivity.this)) {
                if (keyboardDataArrayList.get(position).isSelected()) {
                    keyboardDataArrayList.get(position).setSelected(false);
                    // Rebinding the row shows the flag on its own apply button.
                    keyboardViewPagerAdapter.notifyItemChanged(position);
                    // setDefaultValue loads the stored keys into the GlobalClass temp fields and
                    // writes them back. default_keyboard then overwrites every one of those fields
                    // with defaults, so the lines below store the default theme.
                    setDefaultValue();
                    default_keyboard();
                    GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                    GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                    GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                    GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                    GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                    GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                    GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                    GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                    GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                    GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                    GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", GlobalClass.keyboardBitmapBack);
                } else {
                    // Clears every other flag so at most one entry is marked applied. The list is
                    // saved with these flags at the end of the method.
                    for (int i = 0; i < keyboardDataArrayList.size(); i++) {
                        if (i == position)
                            keyboardDataArrayList.get(i).setSelected(true);
                        else
                            keyboardDataArrayList.get(i).setSelected(false);
                    }
                    // All rows rebind, because the previously applied row changed too.
                    keyboardViewPagerAdapter.notifyDataSetChanged();
                    // Copies the chosen entry into the same sixteen keys that the clear path
                    // writes, so the keys always hold one complete theme.
                    GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(position).getIsColor());
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(position).getKeyboardColorCode());
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(position).getKeyboardBgImage());
                    GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(position).getKeyBgColor());
                    GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(position).getKeyRadius());
                    GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(position).getKeyStroke());
                    GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(position).getKeyOpacity());
                    GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(position).getFontColor());
                    GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(position).getFontName());
                    GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(position).getSoundStatus());
                    GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(position).getSoundName());
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(position).getSelectwallpaper());
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(position).getSelecttextwallpaper());
                    GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(position).getSelectcolor());
                    GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(position).getSelview());
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardDataArrayList.get(position).getBitmapback());
                }

            } else {
                // Sends the user to the setup screen. The restart of this screen above has already
                // been requested, so both activities are started.
                startActivity(new Intent(MakeKbActivity.this, SelectKbActivity.class));
            }
            // Saved on every path, including the redirect to SelectKbActivity, so the flags set
            // above persist.
            GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
        }
    };
    private GlobalClass globalClass;
    /**
     * Handles the delete button on a row after a confirmation dialog. The position is captured
     * when the button is tapped and used when Yes is pressed.
     */
    private MainKeyboardAdapter.OnDeleteButtonClickedListener OnDeleteButtonClickedListener = new MainKeyboardAdapter.OnDeleteButtonClickedListener() {
        @Override
        public void onDeleteButtonClicked(final int position) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // Cancellable, so tapping outside or pressing back closes the dialog like No and
            // leaves the list untouched.
            alertDialogBuilder.setMessage("Do you want to delete your custom keyboard ?")
                    .setCancelable(true)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int id) {
                            // Deleting the applied row always resets the keys to the default
                            // theme, even when other rows remain. Deleting any other row resets
                            // them only when the list becomes empty. Example: with three rows and
                            // index 1 applied, deleting index 1 leaves two rows with no flag set,
                            // and the keys take the default values.
                            if (keyboardDataArrayList.get(position).isSelected()) {
                                keyboardViewPagerAdapter.notifyItemChanged(position);
                                if (keyboardDataArrayList.size() != 0) {
                                    // The removal is saved at once. A new adapter and layout
                                    // manager are then built around the shortened list, rather
                                    // than telling the old adapter about the removal.
                                    keyboardDataArrayList.remove(position);
                                    GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
                                    // The static field now points at the new adapter, which
                                    // receives the same listeners so later taps still reach these
                                    // handlers.
                                    keyboardViewPagerAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                                    recyclerView_keyboard.setLayoutManager(mLayoutManager);
                                    recyclerView_keyboard.setHasFixedSize(true);
                                    recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView_keyboard.setAdapter(keyboardViewPagerAdapter);
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                    keyboardViewPagerAdapter.notifyDataSetChanged();
                                }
                                if (keyboardDataArrayList.size() != 0) {
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                } else {
                                    // With the list empty, the placeholder text replaces the list
                                    // view.
                                    nokeyboard.setVisibility(View.VISIBLE);
                                    recyclerView_keyboard.setVisibility(View.GONE);
                                }
                                // default_keyboard fills the temp fields, and the following lines
                                // write all sixteen keys from them.
                                default_keyboard();
                                GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                                GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                                GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                                GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                                GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                                GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                                GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                                GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                                GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                                GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                                GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                                GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                                GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                                GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                                GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                                GlobalClass.setPreferencesString(context, "keyboardbitmapback", GlobalClass.keyboardBitmapBack);
                            } else {
                                // A row that is not applied is removed the same way, but the
                                // applied theme stays in the keys while other rows remain.
                                if (keyboardDataArrayList.size() != 0) {
                                    keyboardDataArrayList.remove(position);
                                    GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
                                    keyboardViewPagerAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                                    recyclerView_keyboard.setLayoutManager(mLayoutManager);
                                    recyclerView_keyboard.setHasFixedSize(true);
                                    recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView_keyboard.setAdapter(keyboardViewPagerAdapter);
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                    keyboardViewPagerAdapter.notifyDataSetChanged();
                                }
                                if (keyboardDataArrayList.size() != 0) {
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                } else {
                                    nokeyboard.setVisibility(View.VISIBLE);
                                    recyclerView_keyboard.setVisibility(View.GONE);
                                    // When the last row is gone, the keys are reset just as when
                                    // the applied row is deleted.
                                    default_keyboard();
                                    GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                                    GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                                    GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                                    GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                                    GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                                    GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                                    GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                                    GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                                    GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                                    GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                                    GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                                    GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", GlobalClass.keyboardBitmapBack);
                                }
                            }
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    };
    /**
     * Static so that the static default_keyboard can read resources. It stays null until onCreate
     * assigns this activity to it.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else, because the permission callbacks, setContent and
        // default_keyboard all read the static context.
        context = MakeKbActivity.this;
        mainActivity = MakeKbActivity.this;
        kbFavsharelist = new ArrayList<>();
        globalClass = new GlobalClass(context);
        // The request is made before the layout is set. If permission is granted and the keyboard
        // is not both enabled and current, the callback finishes this screen and opens
        // SelectKbActivity.
        askForPermission();
        // setContent looks up views, so the layout must be set first.
        setContentView(R.layout.keyboard_activity_main);
        setContent();
    }

    /**
     * Binds views and listeners, then loads the saved theme list and handles one of three cases: a
     * non-empty list, an empty list, or no stored list at all, which is treated as first launch.
     */
    private void setContent() {
        ivCreateKeyboard = findViewById(R.id.ivCreateKeyboard);
        recyclerView_keyboard = findViewById(R.id.recyclerView_keyboard);
        nokeyboard = findViewById(R.id.nokeyboard);
        linLanguage = findViewById(R.id.linLanguage);
        // When launched with an isLanguage extra, the screen opens the language dialog straight
        // away. Cancelling that dialog then closes the task, as languageSelection shows.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null) {
            languageSelection();
        }
        imchange = new InputMethodChangedReceiver(getApplicationContext(), true);
        ivCreateKeyboard.setOnClickListener(this);
        linLanguage.setOnClickListener(this);
        // A null result is handled below as first launch, while an empty list shows the
        // placeholder.
        keyboardDataArrayList = GlobalClass.getPreferencesArrayList(context);
        if (keyboardDataArrayList != null) {
            if (keyboardDataArrayList.size() != 0) {
                // Writes the selected entry back in full, as a row tap does, so the keyboard shows
                // the theme marked applied. A single-entry list is handled below, where index 0 is
                // forced to selected.
                for (int i = 0; i < keyboardDataArrayList.size(); i++) {
                    // If more than one entry is flagged, each is written in turn and the last
                    // flagged entry wins. If none is flagged, the keys are left as they are.
                    if (keyboardDataArrayList.get(i).isSelected()) {
                        GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(i).getIsColor());
                        GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(i).getKeyboardColorCode());
                        GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(i).getKeyboardBgImage());
                        GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(i).getKeyBgColor());
                        GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(i).getKeyRadius());
                        GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(i).getKeyStroke());
                        GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(i).getKeyOpacity());
                        GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(i).getFontColor());
                        GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(i).getFontName());
                        GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(i).getSoundStatus());
                        GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(i).getSoundName());
                        GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(i).getSelectwallpaper());
                        GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(i).getSelecttextwallpaper());
                        GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(i).getSelectcolor());
                        GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(i).getSelview());
                        GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardDataArrayList.get(i).getBitmapback());
                    }
                }
                // The adapter shares this list object, so flag changes made on the list show after
                // a notify call.
                keyboardViewPagerAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                recyclerView_keyboard.setLayoutManager(mLayoutManager);
                // Tells the RecyclerView that changes to the adapter's content do not change its
                // own size. This is set again on every rebuild, together with a new layout manager
                // and animator.
                recyclerView_keyboard.setHasFixedSize(true);
                recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                recyclerView_keyboard.setAdapter(keyboardViewPagerAdapter);
                recyclerView_keyboard.setVisibility(View.VISIBLE);
                // A lone keyboard is always marked applied and its values are written to the keys,
                // even if it was stored unflagged. The flag is not saved back to the list in this
                // branch.
                if (keyboardDataArrayList.size() == 1) {
                    keyboardDataArrayList.get(0).setSelected(true);
                    keyboardViewPagerAdapter.notifyItemChanged(0);
                    GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(0).getIsColor());
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(0).getKeyboardColorCode());
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(0).getKeyboardBgImage());
                    GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(0).getKeyBgColor());
                    GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(0).getKeyRadius());
                    GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(0).getKeyStroke());
                    GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(0).getKeyOpacity());
                    GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(0).getFontColor());
                    GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(0).getFontName());
                    GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(0).getSoundStatus());
                    GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(0).getSoundName());
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(0).getSelectwallpaper());
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(0).getSelecttextwallpaper());
                    GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(0).getSelectcolor());
                    GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(0).getSelview());
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardDataArrayList.get(0).getBitmapback());

                } else {
                    // With several keyboards, each row's apply button shows its own selection flag.
                    keyboardViewPagerAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty stored list shows only the placeholder, and keyboardDataArrayList stays
                // that empty list.
                nokeyboard.setVisibility(View.VISIBLE);
                recyclerView_keyboard.setVisibility(View.GONE);
            }
        } else {
            // First launch: a single default theme, marked applied, is built and saved as the
            // list. Only the list is stored here; the sixteen applied-theme keys are not written
            // in this branch.
            KeyboardData keyboardData = new KeyboardData();
            keyboardData.setIsColor("no");
            keyboardData.setKeyboardBgImage(R.drawable.ic_default_kb_bg);
            keyboardData.setKeyboardColorCode(0);
            // The key colour is resolved from resources to an actual colour value, while the
            // background is stored as a drawable resource id.
            keyboardData.setKeyBgColor(getResources().getColor(R.color.eight));
            keyboardData.setKeyRadius("18");
            keyboardData.setKeyStroke("2");
            keyboardData.setKeyOpacity("0");
            keyboardData.setFontColor("#485961");
            keyboardData.setFontName("");
            keyboardData.setSelected(true);
            keyboardData.setSoundStatus("off");
            keyboardData.setSoundName(0);
            keyboardData.setSelectwallpaper(0);
            keyboardData.setSelecttextwallpaper(0);
            keyboardData.setSelectcolor(7);
            keyboardData.setSelview(2);
            keyboardData.setBitmapback(null);
            defaultKeyboardArrayList.add(keyboardData);
            GlobalClass.setPreferencesArrayList(context, defaultKeyboardArrayList);
            // The add and delete listeners index keyboardDataArrayList, so it is the seeded list too.
            keyboardDataArrayList = defaultKeyboardArrayList;
            // Built on defaultKeyboardArrayList, which is the same object keyboardDataArrayList
            // now holds.
            keyboardViewPagerAdapter = new MainKeyboardAdapter(context, defaultKeyboardArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
            recyclerView_keyboard.setLayoutManager(mLayoutManager);
            recyclerView_keyboard.setHasFixedSize(true);
            recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
            recyclerView_keyboard.setAdapter(keyboardViewPagerAdapter);
            recyclerView_keyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both views registered in setContent are routed here by their id.
        switch (v.getId()) {
            case R.id.ivCreateKeyboard:

                // setDefaultValue leaves the GlobalClass temp fields holding the current stored
                // theme, with fallbacks for unset values. CreateKeyboardActivity is then opened
                // with isEdit false, and this screen closes.
                setDefaultValue();
                Intent intent = new Intent(context, CreateKeyboardActivity.class);
                intent.putExtra("isEdit", false);
                startActivity(intent);
                finish();
                break;
            case R.id.linLanguage:
                languageSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Reads each of the sixteen applied-theme keys into its GlobalClass field, using a fallback
     * when the stored value is unset, then writes all sixteen back. Example: a keyboardColorCode
     * stored as 0, or never stored, becomes R.color.bg_one, while any other stored value is kept.
     * Integer keys use 0 as the unset marker, so a stored 0 is treated the same as a missing
     * value.
     */
    public void setDefaultValue() {
        // For string keys, the fallback is used only when the lookup with an empty default returns
        // null. Otherwise the value is read again, with the fallback as its default.
        if (GlobalClass.getPreferencesString(getApplicationContext(), "isColor", "") == null) {
            GlobalClass.tempIsColor = "no";
        } else {
            GlobalClass.tempIsColor = GlobalClass.getPreferencesString(getApplicationContext(), "isColor", "no");
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardColorCode", 0) == 0) {
            GlobalClass.tempKeyboardColorCode = R.color.bg_one;
        } else {
            GlobalClass.tempKeyboardColorCode = GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardColorCode",
                    0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardBgImage", 0) == 0) {
            GlobalClass.tempKeyboardBgImage = R.drawable.main_default_kb_bg;
        } else {
            GlobalClass.tempKeyboardBgImage = GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardBgImage", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyBgColor", 0) == 0) {
            GlobalClass.tempKeyColor = getResources().getColor(R.color.eight);
        } else {
            GlobalClass.tempKeyColor = GlobalClass.getPreferencesInt(getApplicationContext(), "keyBgColor", 0);
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyRadius", "") == null) {
            GlobalClass.tempKeyRadius = "18";
        } else {
            GlobalClass.tempKeyRadius = GlobalClass.getPreferencesString(getApplicationContext(), "keyRadius", "18");
        }

        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyStroke", "") == null) {
            GlobalClass.tempKeyStroke = "2";
        } else {
            GlobalClass.tempKeyStroke = GlobalClass.getPreferencesString(getApplicationContext(), "keyStroke", "2");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyOpacity", "") == null) {
            GlobalClass.tempKeyOpacity = "0";
        } else {
            GlobalClass.tempKeyOpacity = GlobalClass.getPreferencesString(getApplicationContext(), "keyOpacity", "0");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "fontColor", "") == null) {
            GlobalClass.tempFontColor = "#FFFFFF";
        } else {
            GlobalClass.tempFontColor = GlobalClass.getPreferencesString(getApplicationContext(), "fontColor", "#FFFFFF");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "fontName", "") == null) {
            GlobalClass.tempFontName = "";
        } else {
            GlobalClass.tempFontName = GlobalClass.getPreferencesString(getApplicationContext(), "fontName", "");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "soundStatus", "") == null) {
            GlobalClass.tempSoundStatus = "off";
        } else {
            GlobalClass.tempSoundStatus = GlobalClass.getPreferencesString(getApplicationContext(), "soundStatus", "off");
        }
        // A stored soundName of 0 stays 0, and any other stored id is kept. The balloon_snap
        // default applies only to the second read, which runs only when a value other than 0 is
        // stored.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "soundName", 0) == 0) {
            GlobalClass.tempSoundName = 0;
        } else {
            GlobalClass.tempSoundName = GlobalClass.getPreferencesInt(getApplicationContext(), "soundName", R.raw.balloon_snap);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectwallpaper", 0) == 0) {
            GlobalClass.selectwallpaper = 0;
        } else {
            GlobalClass.selectwallpaper = GlobalClass.getPreferencesInt(getApplicationContext(), "selectwallpaper", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selecttextwallpaper", 0) == 0) {
            GlobalClass.selecttextwallpaper = 0;
        } else {
            GlobalClass.selecttextwallpaper = GlobalClass.getPreferencesInt(getApplicationContext(), "selecttextwallpaper", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectcolor", 0) == 0) {
            GlobalClass.selectcolor = 0;
        } else {
            GlobalClass.selectcolor = GlobalClass.getPreferencesInt(getApplicationContext(), "selectcolor", 0);
        }
        // A stored selectview of 0, or an unset one, becomes 2; a stored 3 stays 3.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectview", 0) == 0) {
            GlobalClass.selview = 2;
        } else {
            GlobalClass.selview = GlobalClass.getPreferencesInt(getApplicationContext(), "selectview", 0);
        }

        // Unlike the other string keys, this one is read with a null default, so a missing value
        // stays null.
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyboardbitmapback", null) == null) {
            GlobalClass.keyboardBitmapBack = null;
        } else {
            GlobalClass.keyboardBitmapBack = GlobalClass.getPreferencesString(getApplicationContext(), "keyboardbitmapback",
                    null);
        }

        // These four are plain static fields, not preferences, and are changed only when they are
        // 0. For example, a selectbgcolor of 0 becomes 7 while 4 stays 4, and a selectfontcolor of
        // 0 becomes 1.
        if (GlobalClass.selectbgcolor == 0) {
            GlobalClass.selectbgcolor = 7;
        }
        if (GlobalClass.selectfontcolor == 0) {
            GlobalClass.selectfontcolor = 1;
        }
        if (GlobalClass.selectsounds == 0) {
            GlobalClass.selectsounds = 0;
        }
        if (GlobalClass.selectfonts == 0) {
            GlobalClass.selectfonts = 0;
        }

        // Writes the resolved values back so each key holds a concrete value. For example, an
        // unset keyBgColor is stored as the resolved colour of R.color.eight.
        GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
        GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
        GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
        GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
        GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
        GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
        GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
        GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
        GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
        GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
        GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
        GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
        GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
        GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
        GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
        GlobalClass.setPreferencesString(context, "keyboardbitmapback", GlobalClass.keyboardBitmapBack);
    }

    /**
     * Requests camera and storage permissions through the helper base class. Only the grant
     * callback takes any action.
     */
    private void askForPermission() {
        askCompactPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                //permission granted
                if (!GlobalClass.KeyboardIsEnabled(context) || !GlobalClass.KeyboardIsSet(context)) {
                    startActivity(new Intent(context, SelectKbActivity.class));
                    finish();
                }
            }

            @Override
            public void permissionDenied() {
                //permission denied
            }

            @Override
            public void permissionForeverDenied() {
                //permission forever denied
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens StartActivity, instead of returning to whatever
        // launched it.
        finish();
        startActivity(new Intent(MakeKbActivity.this, StartActivity.class));
    }

    /**
     * Shows a single-choice dialog over the switchLangArr entries, preselecting the stored
     * selectlanguage index, which defaults to 0. The choice is held in a one-element array because
     * the anonymous listeners can only capture effectively final locals. Only OK saves it.
     */
    public void languageSelection() {
        final int[] selectedlanguage = {GlobalClass.getPreferencesInt(getApplicationContext(),
                "selectlanguage", 0)};
        AlertDialog.Builder builder = new AlertDialog.Builder(MakeKbActivity.this);
        builder.setTitle("Select Language");
        // Not cancellable, so the dialog closes only through OK or CANCEL, and both of these clear
        // SoftKeyboard.isLongPress.
        builder.setCancelable(false);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.switchLangArr),
                selectedlanguage[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user checked an item
                        selectedlanguage[0] = which;
                    }
                });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // user clicked OK
                SoftKeyboard.isLongPress = false;
                // Example: if the user checks the third entry and presses OK, selectlanguage is
                // stored as 2.
                GlobalClass.setPreferencesInt(context, "selectlanguage", selectedlanguage[0]);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SoftKeyboard.isLongPress = false;
                dialog.cancel();
                // When the screen was opened only for choosing the language, cancelling finishes
                // every activity in this task rather than leaving the list visible.
                if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null)
                    finishAffinity();
            }
        });
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Sets every GlobalClass temp field that setDefaultValue reads to its default theme value,
     * without touching preferences; callers write the fields to the keys afterwards. It must not
     * be called before onCreate has set the static context, which the key colour lookup uses.
     */
    public static void default_keyboard() {
        GlobalClass.selectwallpaper = 0;
        GlobalClass.selecttextwallpaper = 0;
        GlobalClass.tempKeyboardBgImage = R.drawable.ic_default_kb_bg;
        GlobalClass.selectcolor = 0;
        GlobalClass.selview = 2;

        GlobalClass.tempIsColor = "no";
        GlobalClass.tempKeyboardColorCode = 0;

        GlobalClass.keyboardBitmapBack = null;

        GlobalClass.tempFontColor = "#485961";
        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.eight);
        GlobalClass.tempKeyRadius = "18";
        GlobalClass.tempKeyStroke = "2";
        GlobalClass.tempKeyOpacity = "0";
        GlobalClass.tempFontName = "";
        GlobalClass.tempSoundStatus = "off";
        GlobalClass.tempSoundName = 0;


        // These four selection indexes are reset too, although the callers in this class do not
        // write them to preferences.
        GlobalClass.selectbgcolor = 7;
        GlobalClass.selectfontcolor = 1;
        GlobalClass.selectsounds = 0;
        GlobalClass.selectfonts = 0;
    }
}
