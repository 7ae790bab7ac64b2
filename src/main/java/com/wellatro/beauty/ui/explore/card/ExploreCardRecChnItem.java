/*
 * Binds one recommended channel, and optionally one of its articles, into a row with two network
 * images and a subscribe label. setData stores the data, loads the images and asks the account's
 * channel store whether the channel is already held. It then keeps that answer in subscribed and
 * redraws the label through updateSubscribeState. One click listener serves all three views, and
 * it and subscribeCallback are both built from this item, with its state held in public fields.
 */
package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;
import com.wellatro.beauty.ui.explore.data.ExploreRecommendChannels;

import unnamed.AccountManager;
import unnamed.ChannelSaveCallback;
import unnamed.ExploreCardRecChnItemCallback;
import unnamed.ExploreCardRecChnItemClickListener;

/**
 * One recommended channel: its image opens the channel, its article's image the article, and
 * the add button subscribes to the channel.
 */
public class ExploreCardRecChnItem extends LinearLayout {

    /**
     * A cached flag: updateSubscribeState only reflects it, so any change to it needs a call to
     * that method afterwards to show.
     */
    public boolean subscribed;
    public ChannelSaveCallback subscribeCallback = new ExploreCardRecChnItemCallback(this);
    public ExploreRecommendChannels data;
    private final YdNetworkImageView imgChn;
    private final YdNetworkImageView imgDoc;
    private final TextView imgAdd;

    public ExploreCardRecChnItem(Context context) {
        this(context, null);
    }

    public ExploreCardRecChnItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.explore_card_rec_chn_item, this, true);
        imgChn = (YdNetworkImageView) findViewById(R.id.imgChn);
        imgDoc = (YdNetworkImageView) findViewById(R.id.imgDoc);
        imgAdd = (TextView) findViewById(R.id.imgAdd);
        View.OnClickListener listener = new ExploreCardRecChnItemClickListener(this);
        imgChn.setOnClickListener(listener);
        imgDoc.setOnClickListener(listener);
        imgAdd.setOnClickListener(listener);
    }

    public void setData(ExploreRecommendChannels data) {
        this.data = data;
        ((TextView) findViewById(R.id.txtName)).setText(data.channel.name);
        imgChn.setImageUrl(data.channel.imageUrl, 0, false);
        // The tag is set even when the article is null, so a rebound row never keeps the article
        // from an earlier bind in its tag.
        imgDoc.setTag(data.doc);
        if (data.doc != null) {
            imgDoc.setImageUrl(data.doc.imageUrl, 0, false);
            ((TextView) findViewById(R.id.txtDoc)).setText(data.doc.title);
        }
        // Looked up at bind time, so binding again picks up a subscription made elsewhere since
        // the last bind.
        subscribed = AccountManager.getInstance().getChannelStore().containsChannel(data.channel);
        updateSubscribeState(this);
    }

    public static void updateSubscribeState(ExploreCardRecChnItem item) {
        // The label text and the selected state both come from the same flag, so they always
        // agree.
        item.imgAdd.setText(item.subscribed ? R.string.explore_subscribed : R.string.explore_subscribe);
        item.imgAdd.setSelected(item.subscribed);
    }
}
