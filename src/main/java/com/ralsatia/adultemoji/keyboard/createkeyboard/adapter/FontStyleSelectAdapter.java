/*
 * Previews system fonts: each entry is a file name under /system/fonts/, and each row shows the
 * word Fonts in the typeface loaded from that file. The row whose position equals
 * GlobalClass.selectfonts shows its background image; this adapter never changes that index.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.utils.GlobalClass;

public class FontStyleSelectAdapter extends RecyclerView.Adapter<FontStyleSelectAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's array; its length is the item count.
     */
    String[] fontarr = new String[0];
    Context context;
    public FontStyleSelectAdapter(Context context, String[] fontarr)
    {
        this.context = context;
        this.fontarr = fontarr;
    }
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font_style_item, parent, false));
    }
    @Override
    public void onBindViewHolder( ViewHolder holder, int position)
    {

        // Every bind rechecks the shared index, so once rows are rebound after selectfonts
        // changes, only the matching row shows the background.
        if (position == GlobalClass.selectfonts)
        {
            holder.cIvBg.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.cIvBg.setVisibility(View.GONE);
        }



        // A new Typeface is read from the file on each bind; for example, the entry
        // Roboto-Regular.ttf is loaded from /system/fonts/Roboto-Regular.ttf.
        Typeface tf1 = Typeface.createFromFile("/system/fonts/"+fontarr[position]);
        holder.txtFontItem.setTypeface(tf1);
        holder.txtFontItem.setText("Fonts");

    }
    @Override
    public int getItemCount()
    {
        return this.fontarr.length;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView cIvBg;
        TextView txtFontItem;

        public ViewHolder( View itemView)
        {
            super(itemView);
            this.txtFontItem = itemView.findViewById(R.id.txtFontItem);
            this.cIvBg = itemView.findViewById(R.id.cIvBg);

        }
    }
}
