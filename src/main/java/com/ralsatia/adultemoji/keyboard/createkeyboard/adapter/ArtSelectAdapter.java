/*
 * Lists strings one per row, each in a TextView with a rounded light-gray background and dark
 * text. A tapped row's view and position are passed to the OnItemClickListener given through
 * setClickListener.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.Interface.OnItemClickListener;

public class ArtSelectAdapter extends RecyclerView.Adapter<ArtSelectAdapter.viewHolders>  {

    /**
     * Strings shown by position; the array's length is the item count.
     */
    private String[] emojiArrayList;
    Context context;
    private OnItemClickListener clickListener;
    @Override
    public viewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_art_item, null);
        return new viewHolders(view);
    }
    public ArtSelectAdapter(Context context, String[] emojiArrayList)
    {

        this.context = context;
        this.emojiArrayList = emojiArrayList;
    }
    @Override
    public void onBindViewHolder(viewHolders viewHolder, int position) {
        if (this.emojiArrayList[position] != null && !this.emojiArrayList[position].isEmpty()) {
            viewHolder.txtart.setText(this.emojiArrayList[position]);

        }
        // A new GradientDrawable is built on each bind, filled #EBEFF2 with a corner radius of 20
        // pixels, and the text colour is set to #445861 each time.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(Color.parseColor("#EBEFF2"));
        bgShape.setCornerRadius(20);
        viewHolder.txtart.setTextColor(Color.parseColor("#445861"));
        viewHolder.txtart.setBackground(bgShape);


    }

    @Override
    public int getItemCount() {
        return emojiArrayList.length;
    }
    /**
     * Item ids are the row positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    /**
     * Each holder listens for taps on its whole row view.
     */
    public class viewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtart;

        public viewHolders(View itemView) {
            super(itemView);

            txtart = itemView.findViewById(R.id.txtart);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // The holder's current position is passed along with the tapped view.
            ArtSelectAdapter.this.clickListener.onClick(v, getPosition());
        }
    }
}
