/*
 * Builds V4 explore header pages from the header's items list. Each page is inflated for day or
 * night mode, filled with one ExploreHeaderItem's texts, tagged with the item for the click
 * listener and given an image. A cached image is shown at once; otherwise a load task shows it
 * later through ExploreCardHeaderV4ImageCallback. The page view is its own key object, so pages
 * are matched by identity and destroyItem removes the view.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeaderV4;
import com.wellatro.beauty.ui.widgets.VerticalTextView;

public class ExploreCardHeaderV4PagerAdapter extends PagerAdapter {
    final ExploreCardHeaderV4 header;

    public ExploreCardHeaderV4PagerAdapter(ExploreCardHeaderV4 header) {
        this.header = header;
    }

    @Override
    public int getCount() {
        // A null items list counts as zero pages.
        return header.items == null ? 0 : header.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With items null, getCount is 0, so this returns before items.get is reached.
        if (position >= getCount()) {
            return null;
        }

        final View v;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        if (HipuApplication.getInstance().nightMode) {
            v = inflater.inflate(R.layout.explore_header_v4_page_night, container, false);
        } else {
            v = inflater.inflate(R.layout.explore_header_v4_page, container, false);
        }
        ImageView imgImg = (ImageView) v.findViewById(R.id.imgImg);
        ImageView imgBg = (ImageView) v.findViewById(R.id.imgBg);

        // Each new page registers its own pre-draw listener on its background view, built from
        // this adapter and that view.
        imgBg.getViewTreeObserver().addOnPreDrawListener(new ExploreCardV4PreDrawListener(this, imgBg));

        TextView txtHeaderTxt = (TextView) v.findViewById(R.id.txtHeaderTxt);
        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        VerticalTextView verticalTxtTitle = (VerticalTextView) v.findViewById(R.id.verticalTxtTitle);

        ExploreHeaderItem item = header.items.get(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.headerText)) {
                txtHeaderTxt.setVisibility(View.GONE);
            } else {
                txtHeaderTxt.setVisibility(View.VISIBLE);
                txtHeaderTxt.setText(item.headerText);
            }

            txtTitle.setText(item.title);

            // ExploreCardHeaderV4ClickListener reads this tag back as the item.
            v.setTag(item);

            // The cache path is derived once and used both for the cache check and as the key the
            // callback later shows.
            String url = ImageUrlUtil.getCachePath(item.imageUrl, 0);

            // Both branches end in showImage with the same image, background and url. The first
            // does it now; the second does it when the load task reports back.
            if (ExploreCardHeaderV4.isImageCached(header, url)) {
                ExploreCardHeaderV4.showImage(header, imgImg, imgBg, url);
            } else {
                new ImageLoadTask(item.imageUrl, new ExploreCardHeaderV4ImageCallback(this, imgImg, imgBg, url), null, url);
            }
        }

        // If adding the view fails, null is returned and the page gets no click listener.
        try {
            container.addView(v);
        } catch (Exception e) {
            return null;
        }

        v.setOnClickListener(header.itemClickListener);

        return v;
    }
}
