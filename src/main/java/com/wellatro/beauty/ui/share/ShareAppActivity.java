/*
 * Offers share buttons for a document passed in the starting intent: one for the Weibo helper and
 * one for the Tencent Weibo helper, and a like or unlike button when showLikeButton is set. The
 * layout is built in code. Every button uses this activity as its click listener, and onClick
 * picks a ShareChannel by the view id. Like and unlike need no document. A share needs newsData
 * and must succeed before it is logged. Each completed action answers RESULT_OK with the channel's
 * value under "name" and closes. A share that fails or is not possible leaves the screen open
 * without a result.
 */
package com.wellatro.beauty.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellatro.beauty.R;

import unnamed.Analytics;
import unnamed.NewsItem;
import unnamed.ShareChannel;
import unnamed.ShareUtils;
import unnamed.TencentWeiboShareHelper;
import unnamed.WeiboShareHelper;

/**
 * Shares a document (extras newsData, channelId, uuid) to Sina Weibo (signing in first when
 * needed) or Tencent Weibo. With showLikeButton it also offers like or unlike (by isLike).
 * Answers RESULT_OK with "name", the channel's value, for what was done.
 */
public class ShareAppActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the newsData extra. It may be null, which disables both share buttons' actions.
     */
    private NewsItem news;
    /**
     * Only passed on to the share log, never checked.
     */
    private String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        news = (NewsItem) getIntent().getSerializableExtra("newsData");
        channelId = getIntent().getStringExtra("channelId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, R.id.btnShareWeibo, R.string.share_to_weibo);
        addButton(root, R.id.btnShareTencent, R.string.share_to_tencent_weibo);
        // Without showLikeButton there is no like button, so the like branch in onClick cannot be
        // reached.
        if (getIntent().getBooleanExtra("showLikeButton", false)) {
            boolean liked = getIntent().getBooleanExtra("isLike", false);
            // isLike true means the document is already liked, so the button offers unlike.
            addButton(root, R.id.btnShareLike, liked ? R.string.share_unlike : R.string.share_like);
        }
        setContentView(root);
    }

    /**
     * The id set here is what onClick uses to tell the buttons apart.
     */
    private void addButton(LinearLayout root, int id, int text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        root.addView(button);
    }

    @Override
    public void onClick(View view) {
        ShareChannel channel;
        if (view.getId() == R.id.btnShareLike) {
            // Mirrors the label: isLike true gives SHARE_UNLIKE, false gives SHARE_LIKE. This
            // branch runs even with no document and logs nothing.
            channel = getIntent().getBooleanExtra("isLike", false) ? ShareChannel.SHARE_UNLIKE : ShareChannel.SHARE_LIKE;
        } else if (news == null) {
            return;
        } else {
            String text = news.title;
            // The shared link is built from the document id, and the title is the text.
            String url = ShareUtils.getShareUrl(news.docId);
            boolean done;
            if (view.getId() == R.id.btnShareWeibo) {
                channel = ShareChannel.WEIBO;
                // Short-circuit order: an unauthorized user is authorized first. If that fails,
                // nothing is posted and done stays false.
                done = (WeiboShareHelper.isAuthorized() || WeiboShareHelper.authorize())
                        && WeiboShareHelper.shareToWeibo(text, url, news.imageUrl);
            } else {
                channel = ShareChannel.TENCENT_WEIBO;
                // Any id other than the Weibo and like buttons falls through to this branch.
                done = TencentWeiboShareHelper.shareToTencentWeibo(text, url, news.imageUrl);
            }
            // A failed share returns without setting a result, so the user can try again or leave.
            if (!done) {
                return;
            }
            // Logged only for shares that succeeded, with the channel's value as the target.
            Analytics.logShare(this, news.docId, channelId, null, channel.value, news.logMeta);
        }
        setResult(RESULT_OK, new Intent().putExtra("name", channel.value));
        finish();
    }
}
