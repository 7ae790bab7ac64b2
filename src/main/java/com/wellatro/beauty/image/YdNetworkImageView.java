package com.wellatro.beauty.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoader;

/**
 * An image view that shows the image at a URL, with a default image until it arrives.
 */
public class YdNetworkImageView extends ImageView {

    private int defaultImageResId;
    private boolean shouldFadeIn = true;

    public YdNetworkImageView(Context context) {
        super(context);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setShouldFadeIn(boolean fadeIn) {
        shouldFadeIn = fadeIn;
    }

    /** Shows the image at {@code url}; {@code type} is its size class, {@code fadeIn} asks for a fade. */
    public void setImageUrl(String url, int type, boolean fadeIn) {
        // A resource id of 0 means no default image. A cached image gets no placeholder first, so
        // it does not flash.
        if (defaultImageResId != 0 && !ImageLoader.getInstance().isCached(url, type)) {
            setImageResource(defaultImageResId);
        }
        ImageLoader.getInstance().load(this, url, type);
    }
}
