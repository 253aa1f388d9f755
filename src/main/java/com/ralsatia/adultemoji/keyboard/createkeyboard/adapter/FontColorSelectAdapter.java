/*
 * Shows font-colour swatches and records the chosen one in static GlobalClass fields. Each swatch
 * image is loaded from a drawable resource id with Glide, bypassing both memory and disk caches.
 * Tapping a swatch image stores its position in GlobalClass.selectfontcolor, maps positions 0 to
 * 20 to a hex string in GlobalClass.tempFontColor, and calls setRadius on CreateKeyboardActivity's
 * instance. It then rebinds every row so only the selected one shows its highlight frame. A tap
 * elsewhere on the row goes to the optional ClickListener instead.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.CreateKeyboardActivity;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

import de.hdodenhof.circleimageview.CircleImageView;

public class FontColorSelectAdapter extends RecyclerView.Adapter<FontColorSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Drawable resource ids for the swatches; order matters because each position maps to a fixed
     * colour in the click handler.
     */
    int[] defaultColorFreeArrayList;
    /**
     * Optional; row taps are forwarded only when it is set.
     */
    private ClickListener clickListener;

    public FontColorSelectAdapter(Context context, int[] defaultColorFreeArrayList)
    {
        this.context = context;
        this.defaultColorFreeArrayList = defaultColorFreeArrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fill_color_iteme, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same resource serves as both placeholder and source, and caching is turned off for
        // memory and disk.
        Glide.with(this.context)
                .load(this.defaultColorFreeArrayList[position]).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(this.defaultColorFreeArrayList[position])
                .into(holder.ivColorItem);
        // The highlight frame follows the shared static selection; for example, after the fourth
        // swatch is tapped, only row 3 shows it.
        if (position == GlobalClass.selectfontcolor)
        {
            holder.flBg.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.flBg.setVisibility(View.GONE);
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout flBg;
        CircleImageView ivColorItem;

        public ViewHolder( View view) {
            super(view);
            // The row view and the swatch image get separate listeners: a tap on the image picks
            // the colour, while a tap elsewhere on the row reaches clickListener.
            view.setOnClickListener(this);
            this.ivColorItem = view.findViewById(R.id.ivColorItem);
            this.flBg = view.findViewById(R.id.flBg);

            this.ivColorItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position can be NO_POSITION (-1) while the row is being removed or
                    // rebound. In that case no branch matches, tempFontColor keeps its previous
                    // value, and no row shows the frame after the rebind.
                    GlobalClass.selectfontcolor = ViewHolder.this.getAdapterPosition();

                    // Fixed position-to-colour table: position 3, the fourth swatch, sets #C2185B.
                    // Positions above 20 leave tempFontColor unchanged, so only the first 21
                    // swatches set a colour.
                    if (ViewHolder.this.getAdapterPosition() == 0)
                    {
                        GlobalClass.tempFontColor = "#000000";
                        // Only this branch shows the frame directly; for every position, the
                        // notifyDataSetChanged below rebinds the rows and sets the frame from
                        // selectfontcolor.
                        ViewHolder.this.flBg.setVisibility(View.VISIBLE);
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 1)
                    {
                        GlobalClass.tempFontColor = "#FFFFFF";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 2)
                    {
                        GlobalClass.tempFontColor = "#d32f2f";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 3)
                    {
                        GlobalClass.tempFontColor = "#C2185B";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 4)
                    {
                        GlobalClass.tempFontColor = "#7B1FA2";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 5)
                    {
                        GlobalClass.tempFontColor = "#512DA8";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 6)
                    {
                        GlobalClass.tempFontColor = "#303F9F";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 7)
                    {
                        GlobalClass.tempFontColor = "#1976D2";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 8)
                    {
                        GlobalClass.tempFontColor = "#0288D1";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 9)
                    {
                        GlobalClass.tempFontColor = "#0097A7";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 10)
                    {
                        GlobalClass.tempFontColor = "#00796B";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 11)
                    {
                        GlobalClass.tempFontColor = "#388E3C";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 12)
                    {
                        GlobalClass.tempFontColor = "#689F38";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 13)
                    {
                        GlobalClass.tempFontColor = "#AFB42B";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 14)
                    {
                        GlobalClass.tempFontColor = "#FBC02D";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 15)
                    {
                        GlobalClass.tempFontColor = "#FFA000";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 16)
                    {
                        GlobalClass.tempFontColor = "#F57C00";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 17)
                    {
                        GlobalClass.tempFontColor = "#E64A19";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 18)
                    {
                        GlobalClass.tempFontColor = "#5D4037";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 19)
                    {
                        GlobalClass.tempFontColor = "#616161";
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 20)
                    {
                        GlobalClass.tempFontColor = "#455A64";
                    }

                    // Skipped when getInstance returns null; the colour and the selection are
                    // still stored.
                    if (CreateKeyboardActivity.getInstance() != null)
                    {
                        CreateKeyboardActivity.getInstance().setRadius();
                    }
                    // Rebinds all rows so the old frame is hidden and the new one shown.
                    FontColorSelectAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Reached for taps on the row outside the swatch image.
         */
        @Override
        public void onClick(View v) {
            if (FontColorSelectAdapter.this.clickListener != null) {
                FontColorSelectAdapter.this.clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
    public void setClickListener(KeyBgSelectAdapter.ClickListener clickListener) {
        this.clickListener = (ClickListener) clickListener;
    }

    /**
     * Row-click callback used by this adapter.
     */
    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    @Override
    public int getItemCount() {
        return defaultColorFreeArrayList.length;
    }

}
