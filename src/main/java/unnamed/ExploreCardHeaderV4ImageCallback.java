/*
 * Finishes a deferred image load for a V4 header page. When the load reports a result, it shows
 * the image at the cached url in both the page image and its background. It uses the same
 * showImage call the adapter makes when the image is already cached, reaching the header through
 * the adapter.
 */
package unnamed;

import android.widget.ImageView;

import com.wellatro.beauty.ui.explore.card.ExploreCardHeaderV4;

class ExploreCardHeaderV4ImageCallback implements ResultCallback<Void> {

    final ExploreCardHeaderV4PagerAdapter adapter;

    final ImageView image;
    final ImageView background;
    final String url;

    ExploreCardHeaderV4ImageCallback(ExploreCardHeaderV4PagerAdapter adapter, ImageView image, ImageView background, String url) {
        this.adapter = adapter;
        this.image = image;
        this.background = background;
        this.url = url;
    }

    @Override
    public void onResult(Void aVoid) {
        ExploreCardHeaderV4.showImage(adapter.header, image, background, url);
    }
}
