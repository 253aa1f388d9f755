/*
 * Shows a list of GIFs in a RecyclerView, one gif_item_layout row per Gif entry, with Glide
 * loading each entry's URL as an animated GIF into the row's GifImageView. The list and context
 * come in through the constructor and are read on every bind. Taps on a row go through
 * UrlViewHolder to the listener given by setClickListener, which has to be set before the first
 * tap because onClick calls it without a check.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.adultemoji.keyboard.createkeyboard.model.Gif;
import com.felipecsl.gifimageview.library.GifImageView;

import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.UrlViewHolder> {

    private List<Gif> urls;
    private Context mContext;
    private OnItemClickListener clickListener;

    public GifAdapter(List<Gif> urls, Context context) {
        this.urls = urls;
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        // The id is the Gif entry's hashCode widened to long, so it follows whatever hashCode the
        // Gif model defines.
        return urls.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public UrlViewHolder onCreateViewHolder(ViewGroup parent, int unusedViewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.gif_item_layout, parent, false);
        return new UrlViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UrlViewHolder holder, int position) {

        // Glide decodes the URL as a GIF, and loading into a recycled holder's view replaces any
        // request still running for its previous item.
        Glide
                .with(mContext)
                .asGif()
                .load(urls.get(position).getUrlGif())
                .into(holder.gifImageView);
        // Remember the bound position on the item view.
        holder.itemView.setTag(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }




    public class UrlViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

         GifImageView gifImageView;

        UrlViewHolder(View view) {
            super(view);
            gifImageView = view.findViewById(R.id.gif);
            // The whole row is the click target, and its position is read when the tap happens,
            // not when the row was bound.
            view.setOnClickListener(this);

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
