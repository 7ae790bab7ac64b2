/*
 * Builds the pages of an explore header ViewPager from the header's items list. Each page is
 * inflated from a day or night layout, filled from one ExploreHeaderItem, tagged with it and given
 * the header's itemClickListener, which reads that tag on tap. The page view itself is the key
 * object, so an identity check matches pages and destroyItem just removes the view.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;
import com.wellatro.beauty.ui.explore.card.ExploreCardHeader;
import com.wellatro.beauty.ui.widgets.VerticalTextView;

public class ExploreCardHeaderPagerAdapter extends PagerAdapter {
    final ExploreCardHeader header;

    public ExploreCardHeaderPagerAdapter(ExploreCardHeader header) {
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
        // This guards the get below. With items null, getCount is 0, so every position returns
        // here before items is dereferenced.
        if (position >= getCount()) {
            return null;
        }

        final View v;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The night-mode flag is read each time a page is created. Pages made after a switch use
        // the other layout, while existing pages keep theirs.
        if (HipuApplication.getInstance().nightMode) {
            v = inflater.inflate(R.layout.explore_header_page_night, container, false);
        } else {
            v = inflater.inflate(R.layout.explore_header_page, container, false);
        }
        YdNetworkImageView imgImg = (YdNetworkImageView) v.findViewById(R.id.imgImg);

        TextView txtHeaderTxt = (TextView) v.findViewById(R.id.txtHeaderTxt);
        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        VerticalTextView verticalTxtTitle = (VerticalTextView) v.findViewById(R.id.verticalTxtTitle);

        ExploreHeaderItem item = header.items.get(position);
        // A null item leaves the inflated page unfilled and untagged, so taps on it do nothing.
        if (item != null) {
            if (TextUtils.isEmpty(item.headerText)) {
                txtHeaderTxt.setVisibility(View.GONE);
            } else {
                txtHeaderTxt.setVisibility(View.VISIBLE);
                txtHeaderTxt.setText(item.headerText);
            }

            txtTitle.setText(item.title);

            // ExploreCardHeaderClickListener casts this tag back to ExploreHeaderItem.
            v.setTag(item);

            imgImg.setImageUrl(item.imageUrl, 0, false);

            if (TextUtils.isEmpty(item.verticalText)) {
                verticalTxtTitle.setVisibility(View.GONE);
            } else {
                verticalTxtTitle.setText(item.verticalText);
                verticalTxtTitle.setVisibility(View.VISIBLE);
            }
        }

        // If the view cannot be added, null is returned and no click listener is attached.
        try {
            container.addView(v);
        } catch (Exception e) {
            return null;
        }

        v.setOnClickListener(header.itemClickListener);

        return v;
    }
}
