/*
 * Builds the content view for one keyboard category and exposes it through rootView, in one of two
 * modes chosen by isShowGridView. In grid mode it inflates a five-column RecyclerView of the
 * category's items. The adapter's emoji, favourite and create clicks are forwarded to the
 * keyboard's onEmojiconClickedListener. Scrolling slides the keyboard's shared rlEmoji1 panel out
 * of view and back. Otherwise it inflates a lock screen with the category logo, its name, blinking
 * text and a button that forwards the category code through onButtonClicked. Each forward checks
 * the keyboard's listener for null at click time.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.MyRecyclerScroll;
import com.ralsatia.adultemoji.keyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.adultemoji.keyboard.extra.ImageLoader;
import com.ralsatia.adultemoji.keyboard.model.Emojidata;

import java.util.ArrayList;

public class StickerGridPopup extends InputMethodService {
    RecyclerView recyclerView;
    StickerGridPopupAdapter adapter;
    SoftKeyboard customPopupAE;
    /**
     * The keyboard that receives forwarded clicks. It is kept so the listeners read its current
     * onEmojiconClickedListener on every click, not the one that was set at construction.
     */
    SoftKeyboard getCustomPopupAE;
    private TextView designcatname,keytemptext;
    /**
     * Loads the category logo in lock-screen mode. It is created with this service as its context.
     */
    ImageLoader imageLoader = new ImageLoader(this);
    /**
     * The inflated view for whichever mode was chosen. The caller reads it and attaches it.
     */
    public View rootView;
    ImageView catlogo;

    public StickerGridPopup(final Context kbALLcatContext, final SoftKeyboard CustomPopupAE, ArrayList<Emojidata> kb_allsmileydata, String catName, boolean isShowGridView, final String catcode, String categoryImagePath) {
        super();

        if (isShowGridView) {
            LayoutInflater inflate = (LayoutInflater) kbALLcatContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            getCustomPopupAE = CustomPopupAE;
            rootView = inflate.inflate(R.layout.kb_smiley_scr, null);
            recyclerView = rootView.findViewById(R.id.recycleView_popupGrid);

            // Five columns per grid row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new StickerGridPopupAdapter(rootView.getContext(), kb_allsmileydata,catcode);

            // Grid cells never raise onButtonClicked, so that method is left empty here.
            adapter.setEmojiClickListener(new OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojidata emojidata) {
                    if (getCustomPopupAE.onEmojiconClickedListener != null) {
                        getCustomPopupAE.onEmojiconClickedListener.onEmojiconClicked(emojidata);
                    }
                }
                @Override
                public void onFavclicked(Emojidata emojidata) {
                    if (getCustomPopupAE.onEmojiconClickedListener != null) {
                        getCustomPopupAE.onEmojiconClickedListener.onFavclicked(emojidata);
                    }
                }



                @Override
                public void onCreateclicked(Emojidata emojidata) {
                    if (getCustomPopupAE.onEmojiconClickedListener != null) {
                        getCustomPopupAE.onEmojiconClickedListener.onCreateclicked(emojidata);
                    }

                }

                @Override
                public void onButtonClicked(String buttonType) {

                }


            });

            // The scroll callback hides the keyboard's rlEmoji1 panel by translating it down by
            // its own height, with an accelerating ease. It shows the panel again by resetting the
            // translation to 0, with a decelerating ease.
            recyclerView.addOnScrollListener(new MyRecyclerScroll() {
                @Override
                public void show() {
                    SoftKeyboard.rlEmoji1.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }

                @Override
                public void hide() {
                    SoftKeyboard.rlEmoji1.animate().translationY(SoftKeyboard.rlEmoji1.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                }
            });

            // The grow animation runs on the shared panel each time a grid popup is built.
            Animation startAnimation = AnimationUtils.loadAnimation(CustomPopupAE, R.anim.simple_grow);
            SoftKeyboard.rlEmoji1.startAnimation(startAnimation);

            // The adapter is attached after the click listener and the scroll listener are set.
            recyclerView.setAdapter(adapter);
        } else {
            LayoutInflater inflate = (LayoutInflater) kbALLcatContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            getCustomPopupAE = CustomPopupAE;
            rootView = inflate.inflate(R.layout.kb_lock_scr_tde, null);
            // imageView2 shows the logo loaded from categoryImagePath.
            catlogo = rootView.findViewById(R.id.imageView2);
            imageLoader.DisplayImage(categoryImagePath,catlogo);
            designcatname = rootView.findViewById(R.id.activity_about_tv_version);
            designcatname.setText(catName);
            keytemptext = rootView.findViewById(R.id.keytemptext);
            // The blinking animation plays on the hint text for as long as the view is shown.
            Animation anim = AnimationUtils.loadAnimation(kbALLcatContext, R.anim.blinking_animation);
            keytemptext.startAnimation(anim);

            Button previewAlpha= rootView.findViewById(R.id.buttonclick);
            previewAlpha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCustomPopupAE.onEmojiconClickedListener != null) {
                        // Sends the category code, not a button type, through onButtonClicked. The
                        // receiver gets the catcode captured in the constructor.
                        getCustomPopupAE.onEmojiconClickedListener.onButtonClicked(catcode);
                    }
                }
            });

        }

    }


    /**
     * Callbacks for a tap on a grid item, split by category type, plus the lock-screen button. The
     * adapter decides which method to call.
     */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojidata emojicon);
        void onFavclicked(Emojidata emojicon);
        void onCreateclicked(Emojidata emojidata);
        void onButtonClicked(String buttonType);
    }
}
