/*
 * Shows emoji images in a RecyclerView, each loaded by Glide from its item's image URL. Each
 * holder registers itself as its row's click handler. It forwards taps, with the tapped URL and
 * position, to a ClickListener set through setClickListener, and taps before one is set do
 * nothing.
 */
package com.ralsatia.adultemoji.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import java.util.ArrayList;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.ViewHolder> {

    Context context;
    private ArrayList<Emojidata> mListItem;
    ClickListener clickListener;

    public DecorateAdapter(Context context, ArrayList<Emojidata> mListItem) {
        this.context = context;
        this.mListItem = mListItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_decorate, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        Glide.with(context).load(mListItem.get(position).getImageUrl()).into(viewHolder.ivDecorate);
    }


    /**
     * May be called after the adapter is attached, because each tap reads the current field value.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return mListItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivDecorate;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDecorate = itemView.findViewById(R.id.ivDecorate);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION (-1) during layout changes: such a tap is ignored.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read at tap time, so it reflects the holder's current place in
                // the list rather than its place at bind time.
                clickListener.onClick(view, mListItem.get(getAdapterPosition()).getImageUrl(), getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped row view, that row's image URL and its adapter position.
     */
    public interface ClickListener {
        public void onClick(View view, String url, int position);
    }

}
