/*
 * Theme editor working on shared GlobalClass temp and select fields. Each list, seek bar and photo
 * pick writes one field and calls setRadius, which repaints the preview keys and background from
 * those fields. Save copies every field into a KeyboardData, writes it over the edited entry or
 * adds it to the stored list, and returns to MakeKbActivity. A static instance points to the live
 * editor while it exists.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.hawk.Hawk;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.DefaultColorSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.FontColorSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.FontStyleSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.KeyBgSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.SoundEffectSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.WallpaperColorSelectAdapater;
import com.ralsatia.adultemoji.keyboard.createkeyboard.adapter.WallpaperImageSelectAdapter;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.NewSoundData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.Utils;
import com.ralsatia.adultemoji.keyboard.model.Kbbgimage;
import com.ralsatia.adultemoji.keyboard.model.Kbgrediient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The theme editor. It works on the GlobalClass temp and select values (set by
 * MakeKbActivity.setDefaultValue for a new theme, or copied from the tapped row with isEdit and
 * position), shows them on a live preview, and saves them as a new theme or over the edited one.
 */
public class CreateKeyboardActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick handled in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Colour resource ids used both for the keyboard background colours and for the key colour
     * list. A stored colour code is one of these ids, not a colour value.
     */
    private static final int[] BACKGROUND_COLORS = {R.color.bg_zero, R.color.bg_one, R.color.bg_two, R.color.bg_three,
            R.color.bg_four, R.color.bg_five, R.color.bg_six, R.color.bg_seven, R.color.bg_eight, R.color.bg_nine,
            R.color.bg_ten, R.color.bg_eleven, R.color.bg_twelve, R.color.bg_thirteen, R.color.bg_fourteen,
            R.color.bg_fifteen, R.color.bg_sixteen, R.color.bg_seventeen, R.color.bg_eighteen, R.color.bg_nineteen,
            R.color.bg_twenty};
    /**
     * Colour resource ids offered by the font colour list.
     */
    private static final int[] FONT_COLORS = {R.color.fc_0, R.color.fc_1, R.color.fc_2, R.color.fc_3, R.color.fc_4,
            R.color.fc_5, R.color.fc_6, R.color.fc_7, R.color.fc_8, R.color.fc_9, R.color.fc_10, R.color.fc_11,
            R.color.fc_12, R.color.fc_13, R.color.fc_14, R.color.fc_15, R.color.fc_16, R.color.fc_17, R.color.fc_18,
            R.color.fc_19, R.color.fc_20};
    /** Key border styles "1" to "5": none, white, black, bold black, grey. */
    private static final int[] STROKE_WIDTHS = {0, 2, 2, 4, 3};
    /**
     * Border colour for each style, by the same index as STROKE_WIDTHS.
     */
    private static final int[] STROKE_COLORS = {Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.BLACK, Color.GRAY};
    /**
     * Set in onCreate and cleared in onDestroy. While this screen is open, it gives code elsewhere
     * access to the live editor.
     */
    private static CreateKeyboardActivity instance;

    private ImageView ivKeyboardBg;
    /**
     * The four preview key rows. setRadius restyles every child of each row.
     */
    private LinearLayout[] rows;
    /**
     * Sound choices, each with a selected flag. Taps keep exactly one flag true.
     */
    private final ArrayList<NewSoundData> sounds = new ArrayList<>();

    public static CreateKeyboardActivity getInstance() {
        return instance;
    }

    /** Restyles the live preview from the GlobalClass temp values. */
    public void setRadius() {
        // Picks the background source in a fixed order: a colour when tempIsColor is "yes" and a
        // code is set, then a Base64 picture, then the background drawable resource.
        if ("yes".equals(GlobalClass.tempIsColor) && GlobalClass.tempKeyboardColorCode != 0) {
            // The colour code is a resource id, so it is turned into a colour through the
            // resources.
            ivKeyboardBg.setImageDrawable(new ColorDrawable(getResources().getColor(GlobalClass.tempKeyboardColorCode)));
        } else if (GlobalClass.keyboardBitmapBack != null) {
            byte[] bytes = Base64.decode(GlobalClass.keyboardBitmapBack, Base64.DEFAULT);
            ivKeyboardBg.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            ivKeyboardBg.setImageResource(GlobalClass.tempKeyboardBgImage);
        }
        // Key values are kept as strings and parsed on every restyle. A value that is not a number
        // throws here.
        int fontColor = Color.parseColor(GlobalClass.tempFontColor);
        Typeface font = typeface(GlobalClass.tempFontName);
        float radius = Float.parseFloat(GlobalClass.tempKeyRadius);
        int opacity = Integer.parseInt(GlobalClass.tempKeyOpacity);
        // Turns the 1-based style into an array index. For example, style "4" gives index 3, a 4
        // px black border. Any index outside 0 to 4 draws no border.
        int stroke = Integer.parseInt(GlobalClass.tempKeyStroke) - 1;
        for (LinearLayout row : rows) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View key = row.getChildAt(i);
                // One drawable per key: a shared one would carry one key's bounds onto the others.
                GradientDrawable background = new GradientDrawable();
                background.setColor(GlobalClass.tempKeyColor);
                background.setCornerRadius(radius);
                // Opacity is applied as an alpha from 0 to 255 to the key shape only, not to its
                // label or icon.
                background.setAlpha(opacity);
                if (stroke >= 0 && stroke < STROKE_WIDTHS.length) {
                    background.setStroke(STROKE_WIDTHS[stroke], STROKE_COLORS[stroke]);
                }
                key.setBackground(background);
                // Text keys take the font colour and typeface, and icon keys are tinted with the
                // font colour.
                if (key instanceof TextView) {
                    ((TextView) key).setTextColor(fontColor);
                    ((TextView) key).setTypeface(font);
                } else if (key instanceof ImageView) {
                    ((ImageView) key).setColorFilter(fontColor);
                }
            }
        }
    }

    /**
     * Falls back to the default typeface for a missing name or a file that cannot be loaded as a
     * font.
     */
    private static Typeface typeface(String fontName) {
        try {
            return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromFile(fontName);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_keyboard);
        // Set before anything else so the instance is ready as soon as the screen is built.
        instance = this;
        // ic_default_kb_bg marks the seeded default theme, which is neither edited nor deleted:
        // a theme made here starts from the custom themes' background instead.
        if (GlobalClass.tempKeyboardBgImage == R.drawable.ic_default_kb_bg) {
            GlobalClass.tempKeyboardBgImage = R.drawable.main_default_kb_bg;
        }
        ivKeyboardBg = findViewById(R.id.ivKeyboardBg);
        // Row order matches the preview layout. setRadius walks the rows in this order.
        rows = new LinearLayout[]{findViewById(R.id.linFirstRowKeyboard), findViewById(R.id.linTwoRowKeyboard),
                findViewById(R.id.linThreeRowKeyboard), findViewById(R.id.linFourRowKeyboard)};

        final RecyclerView defaultColors = list(R.id.rvDefaultColors);
        defaultColors.setAdapter(new DefaultColorSelectAdapter(this, BACKGROUND_COLORS));
        // A background colour wins over any picture. The picture is cleared, and selcolor and
        // selview (1) record the choice for the saved theme.
        onItemTap(defaultColors, new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                GlobalClass.tempIsColor = "yes";
                GlobalClass.tempKeyboardColorCode = BACKGROUND_COLORS[position];
                GlobalClass.keyboardBitmapBack = null;
                GlobalClass.selectcolor = position;
                GlobalClass.selview = 1;
                setRadius();
            }
        });
        // Gradient and image backgrounds come from lists stored in Hawk, which are empty if
        // nothing was stored.
        final List<Kbgrediient> gradients = Hawk.get("gradient", new ArrayList<Kbgrediient>());
        list(R.id.rvGradients).setAdapter(new WallpaperColorSelectAdapater(this, gradients, new WallpaperColorSelectAdapater.WallpaperRelativeLayout() {
            @Override
            public void wallpaperRelativeLayoutClicked(int position) {
                GlobalClass.selectwallpaper = position;
                GlobalClass.selview = 3;
                // The gradient's image is loaded by URL. Only once it arrives does it become the
                // Base64 background, with selview 3 recorded.
                loadBackground(gradients.get(position).getImage());
            }
        }));
        final List<Kbbgimage> images = Hawk.get("bgimage", new ArrayList<Kbbgimage>());
        list(R.id.rvImages).setAdapter(new WallpaperImageSelectAdapter(this, images, new WallpaperImageSelectAdapter.WallpaperTextualRelativeLayout() {
            @Override
            public void wallpaperTextualClicked(int position) {
                GlobalClass.selecttextwallpaper = position;
                GlobalClass.selview = 4;
                // Same as the gradient list, but it records the text wallpaper index and selview
                // 4.
                loadBackground(images.get(position).getImage());
            }
        }));
        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });

        list(R.id.rvKeyColors).setAdapter(new KeyBgSelectAdapter(this, BACKGROUND_COLORS));
        // Each seek bar starts at the saved value. The stroke bar runs from 0, so it shows the
        // style minus one.
        seekBar(R.id.sbRadius, Integer.parseInt(GlobalClass.tempKeyRadius), 0);
        seekBar(R.id.sbStroke, Integer.parseInt(GlobalClass.tempKeyStroke) - 1, 1);
        seekBar(R.id.sbKeyOpacity, Integer.parseInt(GlobalClass.tempKeyOpacity), 2);

        list(R.id.rvFontColors).setAdapter(new FontColorSelectAdapter(this, FONT_COLORS));
        final String[] fontFiles = systemFonts();
        final RecyclerView fonts = list(R.id.rvFonts);
        fonts.setAdapter(new FontStyleSelectAdapter(this, fontFiles));
        onItemTap(fonts, new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                GlobalClass.selectfonts = position;
                // The saved font name is the full path of the chosen system file, which typeface()
                // loads directly.
                GlobalClass.tempFontName = "/system/fonts/" + fontFiles[position];
                fonts.getAdapter().notifyDataSetChanged();
                setRadius();
            }
        });

        // Index 0 stands for no sound and index 1 for the snap sound. The saved selectsounds index
        // marks the starting choice.
        int[] soundIds = {0, R.raw.balloon_snap};
        for (int i = 0; i < soundIds.length; i++) {
            sounds.add(new NewSoundData(soundIds[i], i == GlobalClass.selectsounds));
        }
        final RecyclerView soundList = list(R.id.rvSounds);
        soundList.setAdapter(new SoundEffectSelectAdapter(this, sounds));
        onItemTap(soundList, new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                GlobalClass.selectsounds = position;
                for (int i = 0; i < sounds.size(); i++) {
                    sounds.get(i).setSelected(i == position);
                }
                GlobalClass.tempSoundName = sounds.get(position).getSound();
                // Only index 0 turns the sound off. Every other choice turns it on with that
                // entry's sound.
                GlobalClass.tempSoundStatus = position == 0 ? "off" : "on";
                soundList.getAdapter().notifyDataSetChanged();
            }
        });

        findViewById(R.id.btnSaveKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Paints the preview once from the starting values before any change is made.
        setRadius();
    }

    /** The TrueType font files of the system, by name. */
    private static String[] systemFonts() {
        // Lists only .ttf files. A null listing, such as when the folder cannot be read, becomes
        // an empty array.
        String[] fonts = new File("/system/fonts").list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".ttf");
            }
        });
        if (fonts == null) {
            return new String[0];
        }
        // Sorting keeps the order the same for the adapter and the tap handler, which both use the
        // same array.
        Arrays.sort(fonts);
        return fonts;
    }

    /**
     * Gives each choice list a horizontal layout and returns it, so callers can chain setAdapter.
     */
    private RecyclerView list(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    /** Rows of these adapters have no click handling of their own: each row gets one when attached. */
    private static void onItemTap(final RecyclerView recyclerView, final OnItemClickListener tap) {
        // Sets a click listener on each row as it is attached and removes it on detach. The
        // position is read at tap time, so it stays right for recycled rows.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(view);
                        // Taps during a pending layout change have no adapter position and are
                        // ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            tap.onClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /** Radius 0 to 40, stroke style "1" to "5", opacity 0 to 255. */
    private void seekBar(int id, int progress, final int which) {
        SeekBar seekBar = findViewById(id);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (which == 0) {
                    GlobalClass.tempKeyRadius = String.valueOf(value);
                } else if (which == 1) {
                    // Stores progress plus one, so progress 0 to 4 becomes style "1" to "5".
                    GlobalClass.tempKeyStroke = String.valueOf(value + 1);
                } else {
                    GlobalClass.tempKeyOpacity = String.valueOf(value);
                }
                setRadius();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void loadBackground(String url) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setBackgroundPicture(resource);
            }
        });
    }

    /**
     * The picture is kept as a Base64 PNG string so it can be stored with the theme. Setting
     * tempIsColor to "no" makes setRadius show the picture instead of a colour.
     */
    private void setBackgroundPicture(Bitmap picture) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        GlobalClass.keyboardBitmapBack = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        GlobalClass.tempIsColor = "no";
        setRadius();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri leave the background unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture != null) {
                // Selview 5 marks a gallery photo. A stream that does not decode to a picture
                // changes nothing.
                GlobalClass.selview = 5;
                setBackgroundPicture(picture);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        KeyboardData keyboardData = new KeyboardData();
        keyboardData.setIsColor(GlobalClass.tempIsColor);
        keyboardData.setKeyboardColorCode(GlobalClass.tempKeyboardColorCode);
        keyboardData.setKeyboardBgImage(GlobalClass.tempKeyboardBgImage);
        keyboardData.setKeyBgColor(GlobalClass.tempKeyColor);
        keyboardData.setKeyRadius(GlobalClass.tempKeyRadius);
        keyboardData.setKeyStroke(GlobalClass.tempKeyStroke);
        keyboardData.setKeyOpacity(GlobalClass.tempKeyOpacity);
        keyboardData.setFontColor(GlobalClass.tempFontColor);
        keyboardData.setFontName(GlobalClass.tempFontName);
        keyboardData.setSoundStatus(GlobalClass.tempSoundStatus);
        keyboardData.setSoundName(GlobalClass.tempSoundName);
        keyboardData.setSelectwallpaper(GlobalClass.selectwallpaper);
        keyboardData.setSelecttextwallpaper(GlobalClass.selecttextwallpaper);
        keyboardData.setSelectcolor(GlobalClass.selectcolor);
        keyboardData.setSelview(GlobalClass.selview);
        keyboardData.setBitmapback(GlobalClass.keyboardBitmapBack);
        ArrayList<KeyboardData> list = GlobalClass.getPreferencesArrayList(this);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Position is -1 when the extra is missing.
        int position = getIntent().getIntExtra("position", -1);
        // An edit replaces its entry and keeps that entry's selected flag. A missing or
        // out-of-range position adds a new theme instead.
        if (getIntent().getBooleanExtra("isEdit", false) && position >= 0 && position < list.size()) {
            keyboardData.setSelected(list.get(position).isSelected());
            list.set(position, keyboardData);
        } else {
            list.add(keyboardData);
        }
        // The stored list is written back whole. onBackPressed then returns to MakeKbActivity.
        GlobalClass.setPreferencesArrayList(this, list);
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this editor is in the foreground. onPause sets it back to
        // false.
        Utils.editorisOpen = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.editorisOpen = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer editor created before this
        // one was destroyed keeps its own.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to MakeKbActivity, which is started anew, and this editor is closed.
        startActivity(new Intent(this, MakeKbActivity.class));
        finish();
    }
}
