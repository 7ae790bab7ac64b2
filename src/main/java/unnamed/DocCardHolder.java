/*
 * Binds a recommended-content card to a list row and turns clicks on the row or its download
 * button into a web page, an APK download and analytics events. bind stores the card and its
 * parent article for onClick to read, and clicks before any bind do nothing because item is still
 * null. The card is also set as the row's tag.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;

public class DocCardHolder extends BaseViewHolder implements View.OnClickListener {

    public YdNetworkImageView imageView;
    public TextView titleView;
    public TextView summaryView;
    public TextView timeView;
    public TextView downloadButton;
    public TextView sourceView;

    /**
     * Card shown in this row; null until bind is called.
     */
    private CardData item;
    private long lastClickTime;
    /**
     * Article the card belongs to; when null, analytics leave out docId.
     */
    private ArticleItem doc;
    private Context context;

    public DocCardHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        imageView = (YdNetworkImageView) view.findViewById(R.id.recommend_news_item_image);
        titleView = (TextView) view.findViewById(R.id.recommend_news_item_title);
        sourceView = (TextView) view.findViewById(R.id.recommend_news_item_source);
        downloadButton = (TextView) view.findViewById(R.id.recommend_download_button);
        downloadButton.setOnClickListener(this);
        summaryView = (TextView) view.findViewById(R.id.recommend_news_item_summary);
        timeView = (TextView) view.findViewById(R.id.recommend_news_item_time);
        context = view.getContext();
    }

    public void bind(CardData card, ArticleItem doc) {
        item = card;
        itemView.setTag(item);
        this.doc = doc;
        titleView.setText(item.title);

        // The source line is hidden entirely when empty.
        if (TextUtils.isEmpty(item.source)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(item.source);
        }
        // Summary and time are cleared instead of hidden, so text from a previously bound card
        // cannot linger in a reused row.
        if (!TextUtils.isEmpty(item.summary)) {
            summaryView.setText(item.summary);
        } else {
            summaryView.setText("");
        }

        if (!TextUtils.isEmpty(item.time)) {
            timeView.setText(item.time);
        } else {
            timeView.setText("");
        }

        // The image view is hidden when the card has no image URL; otherwise it is shown and
        // loaded.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(item.imageUrl, 3, true);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (item != null) {
            switch (id) {
                case R.id.intro_cancel:
                    // Links ending in .apk download directly under a name taken from the URL; any
                    // other link opens in HipuWebViewActivity with the click time, which
                    // reportClick also receives.
                    String url = item.url;
                    if (!TextUtils.isEmpty(url)) {
                        long time = System.currentTimeMillis();
                        if (url.endsWith(".apk")) {
                            String filename = AdHelper.fileNameFromUrl(url);
                            AdHelper.downloadApk(context, item, filename, filename + ".apk");
                        } else {
                            HipuWebViewActivity.launch(context, item.url, item, time);
                        }
                        AdHelper.reportAction(item, "click");
                        AdHelper.reportClick(item, time, url);
                    }
                    break;
                case R.id.recommend_download_button:
                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - lastClickTime;
                    // Example: clicks at 10000 ms and 11500 ms give a delta of 1500, so the second
                    // is dropped and lastClickTime stays 10000.
                    if (deltaTime < 2000) {
                        // Prevent fast double clicks.
                        break;
                    }
                    lastClickTime = currentTime;

                    // The file is named after the card title plus .apk; nothing is downloaded or
                    // logged when downloadUrl is empty.
                    String filename = item.title + ".apk";
                    if (!TextUtils.isEmpty(item.downloadUrl)) {
                        AdHelper.downloadApkWithNotice(context, item, item.title, filename, false);
                        // The event records the ad id as text and the article id when known.
                        ContentValues v = new ContentValues();
                        v.put("aid", String.valueOf(item.adId));
                        if (doc != null) {
                            v.put("docId", doc.docId);
                        }
                        Analytics.logEvent(context, "contentAppDownload", "content", v);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
