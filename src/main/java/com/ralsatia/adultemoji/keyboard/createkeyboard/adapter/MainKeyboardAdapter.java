/*
 * Renders each saved keyboard theme as a preview card in a RecyclerView list and routes taps on a
 * card to editing, applying or deleting it. The adapter keeps the caller's KeyboardData list by
 * reference. onBindViewHolder reads one entry, paints the card's background, tints its icon views
 * and styles the key views in four rows, building a new GradientDrawable for each key. Apply and
 * delete taps reach the two listeners with the bound position. A tap on a non-default card copies
 * the whole theme into GlobalClass statics and preference setters, then opens
 * CreateKeyboardActivity in edit mode.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.CreateKeyboardActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

import java.util.ArrayList;

/**
 * The adapter keeps no copy of the data: getItemCount and every bind read keyboardArrayList
 * directly, so the owner must notify the adapter after it adds, removes or changes entries.
 */
public class MainKeyboardAdapter extends RecyclerView.Adapter<MainKeyboardAdapter.ViewHolder> {
    /**
     * The empty list created here is replaced by the constructor's argument, so the adapter and
     * its caller share one list object.
     */
    public ArrayList<KeyboardData> keyboardArrayList = new ArrayList<>();
    public Context context;
    /**
     * Scratch drawable held as a field. onBindViewHolder assigns a new GradientDrawable to it for
     * each key, so after a bind it refers only to the last key styled.
     */
    public GradientDrawable npd1;
    /**
     * Both listeners are called without a null check when the apply or delete image is tapped, so
     * callers pass non-null instances.
     */
    public final OnAddButtonClickedListener onAddButtonClickedListener;
    public final OnDeleteButtonClickedListener onDeleteButtonClickedListener;

    /**
     * Receives the position that was bound to the card when its apply image was tapped.
     */
    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(int pos);
    }

    /**
     * Receives the position that was bound to the card when its delete image was tapped. The
     * adapter itself removes nothing from the list.
     */
    public interface OnDeleteButtonClickedListener {
        void onDeleteButtonClicked(int pos);
    }


    public MainKeyboardAdapter(Context context, ArrayList<KeyboardData> keyboardArrayList, OnAddButtonClickedListener onAddButtonClickedListener, OnDeleteButtonClickedListener onDeleteButtonClickedListener) {
        this.context = context;
        this.keyboardArrayList = keyboardArrayList;
        this.onAddButtonClickedListener = onAddButtonClickedListener;
        this.onDeleteButtonClickedListener = onDeleteButtonClickedListener;
    }

    /**
     * Inflates one preview card from main_layout_keyboard without attaching it, since RecyclerView
     * adds the view to parent itself.
     */
    @NonNull
    @Override
    public MainKeyboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_layout_keyboard, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Paints one card from the entry at position in a fixed order: background, icon tint, apply
     * state, the four key rows, delete visibility and the edit tap, then the apply and delete
     * listeners. Most settings are written in both branches because a recycled holder may still
     * show a theme from an earlier bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // get the keyboard background details

        if (keyboardArrayList.get(position).getBitmapback() != null) {
            // A non-null bitmapback is a Base64 string of encoded image bytes. BitmapFactory
            // returns null for bytes it cannot decode, and setting a null bitmap leaves the
            // background image empty.
            byte[] decodedString = Base64.decode(keyboardArrayList.get(position).getBitmapback(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.ivKeyboardBg.setImageBitmap(decodedByte);
        } else {
            // Without a stored bitmap, the card falls back to the drawable resource id kept in
            // keyboardBgImage.
            holder.ivKeyboardBg.setImageResource(keyboardArrayList.get(position).getKeyboardBgImage());
        }

        // fontColor must be a string that Color.parseColor accepts, such as a #RRGGBB or #AARRGGBB
        // value. Any other string throws IllegalArgumentException and stops the bind.
        int fontColor = Color.parseColor(keyboardArrayList.get(position).getFontColor());

        // setColorFilter tints the four icon images with the key text color so that icons and
        // letters match; for example, "#FFFFFF" makes them white.
        holder.ivShift.setColorFilter(fontColor);
        holder.ivemojisele.setColorFilter(fontColor);
        holder.ivDone.setColorFilter(fontColor);
        holder.ivCancel.setColorFilter(fontColor);

        // The apply image shows btn_apply for the selected theme and btn_disable for every other
        // card.
        if (keyboardArrayList.get(position).isSelected()) {
            holder.main_ivApply.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_apply));
        } else {
            holder.main_ivApply.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_disable));
        }

        //set key color

        for (int i = 0; i < holder.linFirstRowKeyboard.getChildCount(); i++) {
            // Each child of the first row is a candidate key. The three loops below repeat the
            // same styling for the second, third and fourth rows.
            View v = holder.linFirstRowKeyboard.getChildAt(i);

            // Only ImageView and TextView children get a key background, and Button passes because
            // it extends TextView. In this first row, every other child is skipped without any
            // action.
            if (v instanceof ImageView || v instanceof TextView) {

                // Passing keyBgColor as both gradient stops gives a solid fill. The drawable is
                // built fresh for each key, so no two keys share drawable state.
                npd1 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboardArrayList.get(position).getKeyBgColor(), keyboardArrayList.get(position).getKeyBgColor()});

                // Insets the drawable by 5 pixels on each side of the key's current layout box. A
                // view that has not been laid out yet reports zeros for these edges.
                npd1.setBounds(v.getLeft() + 5, v.getTop() + 5, v.getRight() - 5, v.getBottom() - 5);
                // keyRadius is a numeric string in pixels; for example, "10" gives 10-pixel
                // rounded corners. A null value or non-numeric text makes Float.parseFloat throw.
                npd1.setCornerRadius(Float.parseFloat(keyboardArrayList.get(position).getKeyRadius()));
                // keyOpacity is an integer string used as alpha on the 0 to 255 scale, so "255" is
                // opaque and "128" leaves the key about half transparent over the background.
                npd1.setAlpha(Integer.parseInt(keyboardArrayList.get(position).getKeyOpacity()));

                // keyStroke picks a border preset. A switch on a null String throws
                // NullPointerException, and any value other than "1" to "5" leaves the new
                // drawable with no border.
                switch (keyboardArrayList.get(position).getKeyStroke()) {
                    case "1":
                        // A width of 0 draws no visible border, so preset "1" means borderless.
                        // The other presets give 2 px white, 2 px black, 4 px black and 3 px grey.
                        npd1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;

                    case "2":
                        npd1.setStroke(2, Color.parseColor("#FFFFFF"));
                        break;

                    case "3":
                        npd1.setStroke(2, Color.parseColor("#000000"));
                        break;

                    case "4":
                        npd1.setStroke(4, Color.parseColor("#000000"));
                        break;

                    case "5":
                        npd1.setStroke(3, Color.parseColor("#888888"));
                        break;
                }
                // setBackground replaces any drawable that a previous bind left on this recycled
                // key.
                v.setBackground(npd1);
                // Text keys also take the font color and the font, while image keys get only the
                // background.
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(keyboardArrayList.get(position).getFontColor()));
                    // A reused card starts from the default typeface, so it shows no other
                    // theme's font.
                    ((TextView) v).setTypeface(Typeface.DEFAULT);
                    // fontName holds a font file path. When it is null or empty, the default
                    // typeface set just above stays in place.
                    if (keyboardArrayList.get(position).getFontName() != null && keyboardArrayList.get(position).getFontName().length() != 0 && !keyboardArrayList.get(position).getFontName().isEmpty()) {

                        // Typeface.createFromFile throws when the file is missing or unreadable.
                        // The error is swallowed, so the key keeps the default typeface.
                        try {
                            Typeface typeface = Typeface.createFromFile(keyboardArrayList.get(position).getFontName());
                            ((TextView) v).setTypeface(typeface);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        //set key color

        for (int i = 0; i < holder.linTwoRowKeyboard.getChildCount(); i++) {
            // Second row, styled exactly like the first. Unlike the first loop, children of other
            // types are logged here.
            View v = holder.linTwoRowKeyboard.getChildAt(i);

            if (v instanceof ImageView || v instanceof TextView) {

                npd1 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboardArrayList.get(position).getKeyBgColor(), keyboardArrayList.get(position).getKeyBgColor()});

                npd1.setBounds(v.getLeft() + 5, v.getTop() + 5, v.getRight() - 5, v.getBottom() - 5);
                npd1.setCornerRadius(Float.parseFloat(keyboardArrayList.get(position).getKeyRadius()));
                npd1.setAlpha(Integer.parseInt(keyboardArrayList.get(position).getKeyOpacity()));

                switch (keyboardArrayList.get(position).getKeyStroke()) {
                    case "1":
                        npd1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;

                    case "2":
                        npd1.setStroke(2, Color.parseColor("#FFFFFF"));
                        break;

                    case "3":
                        npd1.setStroke(2, Color.parseColor("#000000"));

                        break;

                    case "4":
                        npd1.setStroke(4, Color.parseColor("#000000"));
                        GlobalClass.printLog("click on four", "---------apply stroke----------");
                        break;

                    case "5":
                        npd1.setStroke(3, Color.parseColor("#888888"));
                        GlobalClass.printLog("click on five", "---------apply stroke----------");

                        break;
                }
                v.setBackground(npd1);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(keyboardArrayList.get(position).getFontColor()));
                    ((TextView) v).setTypeface(Typeface.DEFAULT);
                    if (keyboardArrayList.get(position).getFontName() != null && keyboardArrayList.get(position).getFontName().length() != 0 && !keyboardArrayList.get(position).getFontName().isEmpty()) {

                        try {
                            Typeface typeface = Typeface.createFromFile(keyboardArrayList.get(position).getFontName());
                            ((TextView) v).setTypeface(typeface);
                        } catch (Exception e) {

                        }
                    }
                }

            } else {

                // Children that are neither ImageView nor TextView keep whatever background they
                // already have and are only logged with their index.
                GlobalClass.printLog("call the setRadius", "------else-------" + i);
            }
        }

        //set key color

        for (int i = 0; i < holder.linThreeRowKeyboard.getChildCount(); i++) {

            // Third row, with the same styling as the rows above. Here the index is logged for
            // every child before the type check.
            View v = holder.linThreeRowKeyboard.getChildAt(i);

            GlobalClass.printLog("call the setRadius", "----if---------" + i);

            if (v instanceof ImageView || v instanceof TextView) {

                npd1 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboardArrayList.get(position).getKeyBgColor(), keyboardArrayList.get(position).getKeyBgColor()});

                npd1.setBounds(v.getLeft() + 5, v.getTop() + 5, v.getRight() - 5, v.getBottom() - 5);
                npd1.setCornerRadius(Float.parseFloat(keyboardArrayList.get(position).getKeyRadius()));
                npd1.setAlpha(Integer.parseInt(keyboardArrayList.get(position).getKeyOpacity()));

                switch (keyboardArrayList.get(position).getKeyStroke()) {
                    case "1":
                        npd1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;

                    case "2":
                        npd1.setStroke(2, Color.parseColor("#FFFFFF"));
                        break;

                    case "3":
                        npd1.setStroke(2, Color.parseColor("#000000"));

                        break;

                    case "4":
                        npd1.setStroke(4, Color.parseColor("#000000"));
                        GlobalClass.printLog("click on four", "---------apply stroke----------");
                        break;

                    case "5":
                        npd1.setStroke(3, Color.parseColor("#888888"));
                        GlobalClass.printLog("click on five", "---------apply stroke----------");

                        break;
                }
                v.setBackground(npd1);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(keyboardArrayList.get(position).getFontColor()));
                    ((TextView) v).setTypeface(Typeface.DEFAULT);
                    if (keyboardArrayList.get(position).getFontName() != null && keyboardArrayList.get(position).getFontName().length() != 0 && !keyboardArrayList.get(position).getFontName().isEmpty()) {

                        try {
                            Typeface typeface = Typeface.createFromFile(keyboardArrayList.get(position).getFontName());
                            ((TextView) v).setTypeface(typeface);
                        } catch (Exception e) {

                        }
                    }
                }

            } else {

                GlobalClass.printLog("call the setRadius", "------else-------" + i);
            }
        }

        //set key color

        for (int i = 0; i < holder.linFourRowKeyboard.getChildCount(); i++) {

            // Fourth row, styled the same way. As in the third row, each child index is logged
            // before the type check.
            View v = holder.linFourRowKeyboard.getChildAt(i);

            GlobalClass.printLog("call the setRadius", "----if---------" + i);

            if (v instanceof ImageView || v instanceof TextView) {

                npd1 = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{keyboardArrayList.get(position).getKeyBgColor(), keyboardArrayList.get(position).getKeyBgColor()});

                npd1.setBounds(v.getLeft() + 5, v.getTop() + 5, v.getRight() - 5, v.getBottom() - 5);
                npd1.setCornerRadius(Float.parseFloat(keyboardArrayList.get(position).getKeyRadius()));
                npd1.setAlpha(Integer.parseInt(keyboardArrayList.get(position).getKeyOpacity()));

                switch (keyboardArrayList.get(position).getKeyStroke()) {
                    case "1":
                        npd1.setStroke(0, context.getResources().getColor(R.color.colorPrimary));
                        break;

                    case "2":
                        npd1.setStroke(2, Color.parseColor("#FFFFFF"));
                        break;

                    case "3":
                        npd1.setStroke(2, Color.parseColor("#000000"));

                        break;

                    case "4":
                        npd1.setStroke(4, Color.parseColor("#000000"));
                        GlobalClass.printLog("click on four", "---------apply stroke----------");
                        break;

                    case "5":
                        npd1.setStroke(3, Color.parseColor("#888888"));
                        GlobalClass.printLog("click on five", "---------apply stroke----------");

                        break;
                }
                v.setBackground(npd1);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(keyboardArrayList.get(position).getFontColor()));
                    ((TextView) v).setTypeface(Typeface.DEFAULT);
                    if (keyboardArrayList.get(position).getFontName() != null && keyboardArrayList.get(position).getFontName().length() != 0 && !keyboardArrayList.get(position).getFontName().isEmpty()) {

                        try {
                            Typeface typeface = Typeface.createFromFile(keyboardArrayList.get(position).getFontName());
                            ((TextView) v).setTypeface(typeface);
                        } catch (Exception e) {

                        }
                    }
                }

            } else {

                GlobalClass.printLog("call the setRadius", "------else-------" + i);
            }
        }

        //set delete visibility if keyboard is default

        if (keyboardArrayList.get(position).getKeyboardBgImage() == R.drawable.ic_default_kb_bg) {
            // A card whose background resource is ic_default_kb_bg is the default theme, so it
            // gets no delete image and no edit tap.
            holder.main_ivDelete.setVisibility(View.GONE);
            // A reused card may still hold a custom theme's edit listener.
            holder.main_rel_container.setOnClickListener(null);
        } else {
            // Every other card shows the delete image and opens the editor when the card body is
            // tapped.
            holder.main_ivDelete.setVisibility(View.VISIBLE);

            // The listener keeps the position from bind time and reads the list entry at that
            // index when the tap happens.
            holder.main_rel_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies every theme field into GlobalClass statics. All of these writes
                    // finish before startActivity, so the values are set when
                    // CreateKeyboardActivity starts.
                    GlobalClass.tempIsColor = keyboardArrayList.get(position).getIsColor();
                    GlobalClass.tempKeyboardBgImage = keyboardArrayList.get(position).getKeyboardBgImage();
                    GlobalClass.tempKeyboardColorCode = keyboardArrayList.get(position).getKeyboardColorCode();
                    GlobalClass.tempKeyColor = keyboardArrayList.get(position).getKeyBgColor();
                    GlobalClass.tempKeyRadius = keyboardArrayList.get(position).getKeyRadius();
                    GlobalClass.tempKeyStroke = keyboardArrayList.get(position).getKeyStroke();
                    GlobalClass.tempKeyOpacity = keyboardArrayList.get(position).getKeyOpacity();
                    GlobalClass.tempFontColor = keyboardArrayList.get(position).getFontColor();
                    GlobalClass.tempFontName = keyboardArrayList.get(position).getFontName();
                    GlobalClass.tempSoundStatus = keyboardArrayList.get(position).getSoundStatus();
                    GlobalClass.tempSoundName = keyboardArrayList.get(position).getSoundName();

                    // The wallpaper, text wallpaper, color and view selections and the Base64
                    // background go into their own GlobalClass fields.
                    GlobalClass.selectwallpaper = (keyboardArrayList.get(position).getSelectwallpaper());
                    GlobalClass.selecttextwallpaper = (keyboardArrayList.get(position).getSelecttextwallpaper());
                    GlobalClass.selectcolor = (keyboardArrayList.get(position).getSelectcolor());
                    GlobalClass.selview = (keyboardArrayList.get(position).getSelview());
                    GlobalClass.keyboardBitmapBack = (keyboardArrayList.get(position).getBitmapback());

                    // The same values are also passed to the GlobalClass preference setters under
                    // fixed keys. The view selection uses the key "selectview" while its getter is
                    // getSelview, so lookups must use that exact key.
                    GlobalClass.setPreferencesString(context, "isColor", keyboardArrayList.get(position).getIsColor());
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardArrayList.get(position).getKeyboardColorCode());
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardArrayList.get(position).getKeyboardBgImage());
                    GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardArrayList.get(position).getKeyBgColor());
                    GlobalClass.setPreferencesString(context, "keyRadius", keyboardArrayList.get(position).getKeyRadius());
                    GlobalClass.setPreferencesString(context, "keyStroke", keyboardArrayList.get(position).getKeyStroke());
                    GlobalClass.setPreferencesString(context, "keyOpacity", keyboardArrayList.get(position).getKeyOpacity());
                    GlobalClass.setPreferencesString(context, "fontColor", keyboardArrayList.get(position).getFontColor());
                    GlobalClass.setPreferencesString(context, "fontName", keyboardArrayList.get(position).getFontName());
                    GlobalClass.setPreferencesString(context, "soundStatus", keyboardArrayList.get(position).getSoundStatus());
                    GlobalClass.setPreferencesInt(context, "soundName", keyboardArrayList.get(position).getSoundName());

                    GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardArrayList.get(position).getSelectwallpaper());
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardArrayList.get(position).getSelecttextwallpaper());
                    GlobalClass.setPreferencesInt(context, "selectcolor", keyboardArrayList.get(position).getSelectcolor());
                    GlobalClass.setPreferencesInt(context, "selectview", keyboardArrayList.get(position).getSelview());
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardArrayList.get(position).getBitmapback());


                    // The intent carries isEdit set to true and the bound position as extras for
                    // CreateKeyboardActivity.
                    Intent intent = new Intent(context, CreateKeyboardActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("position", position);
                    context.startActivity(intent);


                }
            });
        }


        // Add the button click
        setAddButton(holder.main_ivApply, position);
        // Delete the button click
        setDeleteButton(holder.main_ivDelete, position);
    }

    /**
     * Sets a new listener on the delete image at every bind, so a recycled card reports the
     * position it was last bound to.
     */
    private void setDeleteButton(ImageView imageView, final int pos) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteButtonClickedListener.onDeleteButtonClicked(pos);
            }
        });
    }

    /**
     * Uses the same pattern for the apply image, forwarding the bound position to
     * onAddButtonClickedListener.
     */
    private void setAddButton(ImageView imageView, final int pos) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddButtonClickedListener.onAddButtonClicked(pos);
            }
        });
    }

    /**
     * Shows one card per KeyboardData entry, and an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return keyboardArrayList.size();
    }


    /**
     * Caches the card's views once per inflated layout, so that each bind skips repeated
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout main_rel_container;
        /**
         * During each bind, ivShift, ivemojisele, ivDone and ivCancel are tinted with the font
         * color.
         */
        public ImageView ivKeyboardBg, ivShift, ivemojisele, ivDone, ivCancel, ivEmoji;
        /**
         * The children of each row are the individual keys that onBindViewHolder styles.
         */
        public LinearLayout linFirstRowKeyboard, linTwoRowKeyboard, linThreeRowKeyboard, linFourRowKeyboard;
        public ImageView main_ivApply;
        public ImageView main_ivDelete;

        /**
         * The constructor is private, so within the shown code only onCreateViewHolder in the
         * enclosing adapter creates holders.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            main_rel_container = itemView.findViewById(R.id.main_rel_container);

            // keyboard bg , keyboard font and keys

            ivKeyboardBg = itemView.findViewById(R.id.ivKeyboardBg);
            linFirstRowKeyboard = itemView.findViewById(R.id.linFirstRowKeyboard);
            linTwoRowKeyboard = itemView.findViewById(R.id.linTwoRowKeyboard);
            linThreeRowKeyboard = itemView.findViewById(R.id.linThreeRowKeyboard);
            linFourRowKeyboard = itemView.findViewById(R.id.linFourRowKeyboard);


            //font color

            ivDone = itemView.findViewById(R.id.ivDone);
            ivShift = itemView.findViewById(R.id.ivShift);
            ivemojisele = itemView.findViewById(R.id.ivemojisele);
            ivCancel = itemView.findViewById(R.id.ivCancel);
            ivEmoji = itemView.findViewById(R.id.ivEmoji);

            // default button

            main_ivApply = itemView.findViewById(R.id.main_ivApply);
            main_ivDelete = itemView.findViewById(R.id.main_ivDelete);
        }
    }

}
