/*
 * Binds a horizontal strip of category header images, each loaded from a string with Picasso. A
 * marker view highlights the row at visiblePos. The image list and the code list are read by the
 * same position, so the code for item N must sit at index N. Tapping an image passes that position
 * and its code to the CategoryClickListener. setVisiblePosition moves the highlight, and
 * updateAdapter swaps in a new image list; both rebind every row.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerCatHeaderAdapter extends RecyclerView.Adapter<StickerCatHeaderAdapter.ViewHodler> {


    /**
     * dataList holds the image sources and sets the item count. dataListcatcode holds the category
     * code at the same index.
     */
    List<String> dataList, dataListcatcode;
    Context mContext;
    /**
     * Index of the highlighted header. It starts at the first item.
     */
    private int visiblePos = 0;


    StickerCatHeaderAdapter.CategoryClickListener listener;
    private int ca_Pheight, ca_Pwidth;

    public StickerCatHeaderAdapter(Context mContext, List<String> dataList,List<String> dataListcatcode) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.dataListcatcode = dataListcatcode;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pb_cat_header, parent, false);
        return new ViewHodler(view);
    }

    /**
     * Only the image list is replaced here. The code list stays as it was, so the new list must
     * keep the same order of categories, or the clicks will report the wrong codes.
     */
    public void updateAdapter(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old row hides its marker and the new one shows
     * it.
     */
    public void setVisiblePosition(int pos) {
        visiblePos = pos;
        notifyDataSetChanged();


    }

    public void setCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodler holder, final int position) {

        DisplayMetrics dimension = mContext.getResources().getDisplayMetrics();
        int sHeight = dimension.heightPixels;
        float sscale = dimension.density;

        // Screen width in dp picks the image size bucket. For example, 1080 px at density 2.75
        // gives 392 dp, which falls into the 480 bucket. This is recomputed on every bind.
        int dpdensity = (int) (dimension.widthPixels / dimension.density);
        if (dpdensity <= 320) {
            ca_Pwidth = Utils.SImageWidth320;
            ca_Pheight = Utils.SImageHeight320;
        } else if (dpdensity > 320 && dpdensity <= 480) {
            ca_Pwidth = Utils.SImageWidth480;
            ca_Pheight = Utils.SImageHeight480;
        } else {
            ca_Pwidth = Utils.SImageWidth600;
            ca_Pheight = Utils.SImageHeight600;
        }
        Picasso.with(mContext).load(dataList.get(position))
                .resize(ca_Pwidth, ca_Pheight)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBarCircle.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBarCircle.setVisibility(View.VISIBLE);
                    }
                });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The position is captured when the row is bound. It is used to look up the
                    // category code in the parallel list.
                    listener.onCategoryItemClickListener(position,dataListcatcode.get(position));
                }

            }


        });
        // Exactly one row shows the marker, the one whose position equals visiblePos. If
        // visiblePos is out of range, no row shows it.
        if (position == visiblePos) {
            holder.view_Indication.setVisibility(View.VISIBLE);
        } else {
            holder.view_Indication.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's image, its loading spinner and the highlight marker.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBarCircle;
        View view_Indication;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_CatHeader);
            progressBarCircle = itemView.findViewById(R.id.progressBar_catHeader);
            view_Indication = itemView.findViewById(R.id.view_Indication);

        }
    }

    public interface CategoryClickListener {
        void onCategoryItemClickListener(int position,String catCode);

    }

}
