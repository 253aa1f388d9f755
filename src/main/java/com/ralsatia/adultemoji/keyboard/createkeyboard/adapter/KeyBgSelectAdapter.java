/*
 * Shows key background swatches, one row_fill_color_item per drawable resource id in the given int
 * array, and records the user's choice in GlobalClass static fields shared with the rest of the
 * keyboard editor. A tap on a swatch image does four things. It stores the swatch's position in
 * GlobalClass.selectbgcolor and maps that position to a colour in GlobalClass.tempKeyColor. It
 * then asks the running CreateKeyboardActivity to refresh through setRadius and rebinds every row
 * so the flBg highlight follows the new selection. Taps elsewhere on a row go to the optional
 * ClickListener instead.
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

public class KeyBgSelectAdapter extends RecyclerView.Adapter<KeyBgSelectAdapter.ViewHolder> {

    /**
     * Holds drawable resource ids, not colour values; each one is drawn as a swatch, and its index
     * is the position matched against the bg_zero to bg_twenty mapping in the click handler.
     */
    int[] defaultColorFreeArrayList;
    private Context context;
    private ClickListener clickListener;

    public KeyBgSelectAdapter(Context context, int[] defaultColorFreeArrayList) {
        this.context = context;
        this.defaultColorFreeArrayList = defaultColorFreeArrayList;
    }
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fill_color_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide treats the int as a resource id and loads it with memory and disk caching both
        // off, using the same drawable as the placeholder so the swatch shows at once while the
        // request runs.
        Glide.with(this.context).load(defaultColorFreeArrayList[position]).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(defaultColorFreeArrayList[position]).into(holder.ivColorItem);

        // The highlight comes from the shared GlobalClass.selectbgcolor rather than from adapter
        // state, so a selection stored elsewhere also shows here on the next bind.
        if (position == GlobalClass.selectbgcolor) {
            holder.flBg.setVisibility(View.VISIBLE);
        } else {
            holder.flBg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return defaultColorFreeArrayList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView ivColorItem;
        FrameLayout flBg;

        public ViewHolder(View itemView) {
            super(itemView);

            // The row listener and the image listener are separate. A clickable child view
            // consumes its own taps, so the row listener only fires for taps outside ivColorItem.
            itemView.setOnClickListener(this);
            this.ivColorItem = itemView.findViewById(R.id.ivColorItem);
            this.flBg = itemView.findViewById(R.id.flBg);
            this.ivColorItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read at tap time. If getAdapterPosition returns NO_POSITION
                    // (-1) while the holder is being changed, selectbgcolor becomes -1, no branch
                    // below matches, and after the rebind no row shows the highlight.
                    GlobalClass.selectbgcolor = ViewHolder.this.getAdapterPosition();
                    // Maps positions 0 to 20 to the colours bg_zero through bg_twenty. For
                    // example, tapping the third swatch gives position 2, so tempKeyColor becomes
                    // the bg_two colour. A position past 20 still updates selectbgcolor but leaves
                    // tempKeyColor at its previous value, so the array length and this chain must
                    // stay in step.
                    if (ViewHolder.this.getAdapterPosition() == 0) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_zero);
                    } else if (ViewHolder.this.getAdapterPosition() == 1) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_one);
                    } else if (ViewHolder.this.getAdapterPosition() == 2) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_two);
                    } else if (ViewHolder.this.getAdapterPosition() == 3) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_three);
                    } else if (ViewHolder.this.getAdapterPosition() == 4) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_four);
                    } else if (ViewHolder.this.getAdapterPosition() == 5) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_five);
                    } else if (ViewHolder.this.getAdapterPosition() == 6) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_six);
                    }
                    else if (ViewHolder.this.getAdapterPosition() == 7) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_seven);
                    } else if (ViewHolder.this.getAdapterPosition() == 8) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_eight);
                    } else if (ViewHolder.this.getAdapterPosition() == 9) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_nine);
                    } else if (ViewHolder.this.getAdapterPosition() == 10) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_ten);
                    } else if (ViewHolder.this.getAdapterPosition() == 11) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_eleven);
                    } else if (ViewHolder.this.getAdapterPosition() == 12) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_twelve);
                    } else if (ViewHolder.this.getAdapterPosition() == 13) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_thirteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 14) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_fourteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 15) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_fifteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 16) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_sixteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 17) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_seventeen);
                    } else if (ViewHolder.this.getAdapterPosition() == 18) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_eighteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 19) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_nineteen);
                    } else if (ViewHolder.this.getAdapterPosition() == 20) {
                        GlobalClass.tempKeyColor = KeyBgSelectAdapter.this.context.getResources().getColor(R.color.bg_twenty);
                    }
                    // getInstance may return null; the colour is still stored then, and only the
                    // live refresh through setRadius is skipped.
                    if (CreateKeyboardActivity.getInstance() != null) {
                        CreateKeyboardActivity.getInstance().setRadius();
                    }
                    // A full rebind is needed because both the old and the new selected rows
                    // change their flBg visibility.
                    KeyBgSelectAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Reports the row view and its position at tap time to the optional listener; nothing
         * happens when none is set.
         */
        public void onClick(View v) {
            if (KeyBgSelectAdapter.this.clickListener != null) {
                KeyBgSelectAdapter.this.clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * The int argument is the adapter position of the tapped row.
     */
    public interface ClickListener {
        void itemClicked(View view, int i);
    }
}
