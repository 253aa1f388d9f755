/*
 * Stand-in for felipecsl's GifImageView (not served here): an image view, inflatable from a
 * layout, that Glide animates a GIF into.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
