/*
 * Renders GIF category labels in a RecyclerView, one gif_cat_item_layout row per GifCategory, and
 * styles each row by the category's selected flag. The adapter only reads that flag. Whoever
 * handles clicks through setClickListener must change the flags in the shared list and notify the
 * adapter for the highlight to move. Clicks call the listener without a null check, so it has to
 * be set before rows can be tapped.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.GifCategory;

import java.util.ArrayList;

public class GifCatAdapter extends RecyclerView.Adapter<GifCatAdapter.ViewHolder> {

    Context context;
    OnItemClickListener clickListener;
    /**
     * The empty list is replaced by the constructor argument, which the adapter keeps and reads on
     * every bind.
     */
    ArrayList<GifCategory> gifsCategory = new ArrayList<>();

    public GifCatAdapter(Context context, ArrayList<GifCategory> gifsCategory) {
        this.context = context;
        this.gifsCategory = gifsCategory;
    }

    @Override
    public GifCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int unusedViewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.gif_cat_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GifCatAdapter.ViewHolder holder, int position) {

        holder.itemView.setTag(position);

        holder.tvCat.setText(gifsCategory.get(position).getCategory());

        // Both branches set the background and the text colour, so a recycled row that last showed
        // a selected category never keeps its highlighted look.
        if (gifsCategory.get(position).getSelected()) {

            holder.tvCat.setBackgroundResource(R.drawable.round_cat);

           holder.tvCat.setTextColor(context.getResources().getColor(R.color.wabackground));
        }
        else {
            holder.tvCat.setBackgroundResource(R.drawable.round_tv);
            holder.tvCat.setTextColor(context.getResources().getColor(R.color.wablack));
        }

    }

    @Override
    public int getItemCount() {
        return gifsCategory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCat;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCat = itemView.findViewById(R.id.tvCat);
            // Listens on the whole row rather than only the label, so a tap anywhere in the row
            // counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            clickListener.onClick(v, getPosition());

        }

    }

    public void setClickListener(OnItemClickListener itemClickListener)
    {
        this.clickListener = itemClickListener;
    }
}
