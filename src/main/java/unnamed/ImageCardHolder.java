/*
 * Binds an image-only card to a row and acts on image clicks by the card's action type: 103 opens
 * the URL in HipuWebViewActivity and 101 downloads it, each logging an analytics event. Other
 * action types, empty URLs and clicks before bind do nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class ImageCardHolder extends BaseViewHolder implements View.OnClickListener {

    private ArticleItem doc;
    private YdNetworkImageView imageView;

    private CardData item;

    public ImageCardHolder(View view) {
        super(view);
        imageView = (YdNetworkImageView) view.findViewById(R.id.weibo_item_image);
        imageView.setOnClickListener(this);
    }

    public void bind(CardData card, ArticleItem doc) {
        item = card;
        this.doc = doc;
        imageView.setImageUrl(item.imageUrl, 1, true);
        itemView.setTag(item);
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            String url = item.url;
            if (!TextUtils.isEmpty(url)) {
                // Both events share these values: the ad id as text, plus docId when an article is
                // bound.
                ContentValues v = new ContentValues();
                v.put("aid", String.valueOf(item.adId));
                if (doc != null) {
                    v.put("docId", doc.docId);
                }
                Context context = itemView.getContext();
                if (item.actionType == 103) {
                    HipuWebViewActivity.launch(context, url, item, System.currentTimeMillis());
                    Analytics.logEvent(context, "contentAdDisplay", "content", v);
                } else if (item.actionType == 101) {
                    // The click URL is copied into downloadUrl before either download path runs.
                    item.downloadUrl = url;
                    // URLs ending in .apk download directly under a name taken from the URL;
                    // others go through startCardDownload.
                    if (url.endsWith(".apk")) {
                        String filename = AdHelper.fileNameFromUrl(url);
                        AdHelper.downloadApk(context, item, filename, filename + ".apk");
                    } else {
                        AdHelper.startCardDownload(context, item);
                    }

                    Analytics.logEvent(context, "contentAdDownload", "content", v);
                }
            }
        }
    }
}
