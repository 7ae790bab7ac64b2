package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

import unnamed.ExploreCardHeaderV4ClickListener;
import unnamed.ExploreCardHeaderV4PagerAdapter;
import unnamed.ExploreCardHeaderV4Runnable;

/**
 * The V4 featured carousel: as {@link ExploreCardHeader}, and each page's image, once in the
 * image cache, also fills the page's background.
 */
public class ExploreCardHeaderV4 extends ExploreCardHeader {

    public ExploreCardHeaderV4(Context context) {
        this(context, null);
    }

    public ExploreCardHeaderV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The parent's field initializers have already run, so these replacements must come after
        // super.
        itemClickListener = new ExploreCardHeaderV4ClickListener(this);
        nextPage = new ExploreCardHeaderV4Runnable(this);
    }

    @Override
    PagerAdapter newAdapter() {
        return new ExploreCardHeaderV4PagerAdapter(this);
    }

    /** Whether the image's cache file is there. */
    public static boolean isImageCached(ExploreCardHeaderV4 header, String cacheFile) {
        // Only checks that the file exists, not that it decodes.
        return new File(cacheFile).exists();
    }

    /** Shows the cached image in the page's image and background. */
    public static void showImage(ExploreCardHeaderV4 header, ImageView img, ImageView bg, String cacheFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
        // A file that fails to decode leaves both views as they were.
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
            bg.setImageBitmap(bitmap);
        }
    }
}
