package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import unnamed.ExploreCardHeaderV4ClickListener;
import unnamed.ExploreCardHeaderV4PagerAdapter;
import unnamed.ExploreCardHeaderV4Runnable;
import unnamed.ExploreHeaderItem;

/**
 * The V4 featured carousel: as {@link ExploreCardHeader}, and each page's image, once in the
 * image cache, also fills the page's background.
 */
public class ExploreCardHeaderV4 extends FrameLayout {

    public List<ExploreHeaderItem> items;
    public View.OnClickListener itemClickListener = new ExploreCardHeaderV4ClickListener(this);
    public final ViewPager pager;
    private final Runnable nextPage = new ExploreCardHeaderV4Runnable(this);

    public ExploreCardHeaderV4(Context context) {
        this(context, null);
    }

    public ExploreCardHeaderV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
    }

    public void setData(List<ExploreHeaderItem> items) {
        this.items = items;
        pager.setAdapter(new ExploreCardHeaderV4PagerAdapter(this));
        removeCallbacks(nextPage);
        postDelayed(nextPage, ExploreCardHeader.PAGE_TIME);
    }

    public static void showNextPage(ExploreCardHeaderV4 header) {
        int count = header.items == null ? 0 : header.items.size();
        if (count > 1)
            header.pager.setCurrentItem((header.pager.getCurrentItem() + 1) % count, true);
        header.postDelayed(header.nextPage, ExploreCardHeader.PAGE_TIME);
    }

    /** Whether the image's cache file is there. */
    public static boolean isImageCached(ExploreCardHeaderV4 header, String cacheFile) {
        return new File(cacheFile).exists();
    }

    /** Shows the cached image in the page's image and background. */
    public static void showImage(ExploreCardHeaderV4 header, ImageView img, ImageView bg, String cacheFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
            bg.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
