/*
 * Renders purchase list rows by overriding SimpleAdapter.getView instead of using its default
 * from/to binding. Each row reads the pack name, price, short description and icon URL from a
 * string map under fixed keys, and Picasso loads the icon into the row image. Rows are recycled: a
 * supplied convertView is reused, and a new row is inflated only when none is given.
 */
package com.ralsatia.adultemoji.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.extra.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseAdapter extends SimpleAdapter {

    private Context mContext;

    // Declare Variables
    public LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    @SuppressWarnings("deprecation")
    public PurchaseAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(
                mContext.getApplicationContext());
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (convertView == null)
            view = inflater.inflate(R.layout.adapter_purchase, null);

        // Each item must be a HashMap of strings, or this cast fails with ClassCastException; a
        // missing key yields null, which setText shows as empty text.
        HashMap<String, String> item = (HashMap<String, String>) getItem(position);

        TextView item_allpackdes = view.findViewById(R.id.item_allpackdes);
        item_allpackdes.setText(item.get("Catname"));

        TextView item_allprice = view.findViewById(R.id.item_allprice);
        item_allprice.setText(item.get("Catprice"));

        ImageView item_Image = view.findViewById(R.id.item_img);
        String url = item.get("Caticon");
        // Picasso cancels any earlier request aimed at the same image view, so a recycled row does
        // not later receive the icon of the item it showed before.
        Picasso.with(mContext)
                .load(url)
                .into(item_Image);

        String Ccode = item.get("Catcode");
        String Pcode = item.get("Packcode");

        TextView item_short_des = view.findViewById(R.id.item_short_des);
        item_short_des.setText(item.get("ShortDesc"));

        return view;
    }
}
