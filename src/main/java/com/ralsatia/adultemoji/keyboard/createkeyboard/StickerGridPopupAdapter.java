/*
 * Adapts a list of Emojidata items to grid cells and routes each cell's image source and tap
 * callback by the category code given at construction. The code "kbfav" or "createdatabase" loads
 * a local file from the item's image URL. Any other code loads the item's large image through
 * Picasso. A tap then calls onFavclicked, onCreateclicked or onEmojiconClicked on the listener set
 * by setEmojiClickListener. Cell size comes from the same dp width buckets used elsewhere in the
 * keyboard.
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
import com.ralsatia.adultemoji.keyboard.model.Emojidata;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StickerGridPopupAdapter extends RecyclerView.Adapter<StickerGridPopupAdapter.ViewHolder> {
    private ArrayList<Emojidata> arraylist_kb_allsmileydata;
    private Context kbALLcatContext;
    StickerGridPopup emojiGridViewPopupAE;
    private int kb_Pheight, kb_Pwidth;
    StickerGridPopup.OnEmojiconClickedListener emojiClickListener;
    /**
     * Used with equals on every bind and every click, so it must not be null.
     */
    String catcode;

    public StickerGridPopupAdapter(Context kbALLcatContext, ArrayList<Emojidata> kb_allsmileydata,String catcode) {
        this.kbALLcatContext = kbALLcatContext;
        this.arraylist_kb_allsmileydata = kb_allsmileydata;
        this.catcode = catcode;
    }

    @NonNull
    @Override
    public StickerGridPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pb_kbsmiley, parent, false);
        return new StickerGridPopupAdapter.ViewHolder(view);
    }
    public void setEmojiClickListener(StickerGridPopup.OnEmojiconClickedListener listener) {
        emojiClickListener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull final StickerGridPopupAdapter.ViewHolder holder, final int position) {

        DisplayMetrics dimension = kbALLcatContext.getResources().getDisplayMetrics();
        int sHeight = dimension.heightPixels;
        float sscale = dimension.density;

        // Screen width in dp picks the cell image size. For example, 720 px at density 2.0 gives
        // 360 dp, which falls into the 480 bucket and uses the KImage480 constants.
        int dpdensity = (int) (dimension.widthPixels / dimension.density);
        if (dpdensity <= 320) {
            kb_Pwidth = Utils.KImageWidth320;
            kb_Pheight = Utils.KImageHeight320;
        } else if (dpdensity > 320 && dpdensity <= 480) {
            kb_Pwidth = Utils.KImageWidth480;
            kb_Pheight = Utils.KImageHeight480;
        } else {
            kb_Pwidth = Utils.KImageWidth600;
            kb_Pheight = Utils.KImageHeight600;
        }


        // Favourites and created items are stored on the device. For these two codes, getImageUrl
        // holds a file path and is wrapped in a File before loading.
        if (catcode.equals("kbfav")) {
            String path= arraylist_kb_allsmileydata.get(position).getImageUrl();
            Picasso.with(kbALLcatContext)
                    .load(new File(path))
                    .resize(kb_Pwidth, kb_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        }else if (catcode.equals("createdatabase")) {
            String path= arraylist_kb_allsmileydata.get(position).getImageUrl();
            Picasso.with(kbALLcatContext)
                    .load(new File(path))
                    .resize(kb_Pwidth, kb_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        }
        else {


            // For all other categories, getImagelarge is loaded as a remote or resource source and
            // resized the same way.
            Picasso.with(kbALLcatContext)
                    .load(arraylist_kb_allsmileydata.get(position).getImagelarge())
                    .resize(kb_Pwidth, kb_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        }


        holder.kballmojisimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the callback by the same category code that chose the image source, so a
                // favourites grid reports favourite taps. If no listener is set, the tap is
                // ignored.
                if (catcode.equals("kbfav")) {
                    if (emojiClickListener != null) {
                        emojiClickListener.onFavclicked(arraylist_kb_allsmileydata.get(position));
                    }

                }else if (catcode.equals("createdatabase")) {
                    if (emojiClickListener != null) {
                        emojiClickListener.onCreateclicked(arraylist_kb_allsmileydata.get(position));
                    }

                }

                else {
                    if (emojiClickListener != null) {
                        emojiClickListener.onEmojiconClicked(arraylist_kb_allsmileydata.get(position));
                    }

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells and does not throw.
        if (arraylist_kb_allsmileydata == null) {
            return 0;
        }
        return arraylist_kb_allsmileydata.size();
    }

    /**
     * Holds a cell's image and the spinner that shows while it loads or after it fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView kballmojisimg;
        ProgressBar kballmojisbar;

        public ViewHolder(View view) {
            super(view);

            kballmojisimg = view.findViewById(R.id.kballmojisimg);
            kballmojisbar = view.findViewById(R.id.kballmojisbar);

        }
    }
}
