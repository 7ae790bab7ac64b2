/*
 * Shows one channel as a name, a network image and a subscribe label. The same click listener,
 * built from this item, is set on both the row and the label, and subscribeCallback is built from
 * this item as well. No subscription flag is kept: updateSubscribeState asks the account's channel
 * store each time it runs, so calling it after any change brings the label up to date.
 */
package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;

import unnamed.AccountManager;
import unnamed.ChannelInfo;
import unnamed.ChannelSaveCallback;
import unnamed.ExploreCardXChannelItemCallback;
import unnamed.ExploreCardXChannelItemClickListener;

/**
 * A channel row of the explore page: a tap opens the channel, its subscribe button subscribes.
 */
public class ExploreCardXChannelItem extends LinearLayout {

    public ChannelInfo channel;
    public ChannelSaveCallback subscribeCallback = new ExploreCardXChannelItemCallback(this);
    private final TextView txtSubscribe;

    public ExploreCardXChannelItem(Context context) {
        this(context, null);
    }

    public ExploreCardXChannelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.explore_card_xchannel_item, this, true);
        txtSubscribe = (TextView) findViewById(R.id.txtSubscribe);
        ExploreCardXChannelItemClickListener listener = new ExploreCardXChannelItemClickListener(this);
        setOnClickListener(listener);
        txtSubscribe.setOnClickListener(listener);
    }

    /**
     * The channel has to be stored before updateSubscribeState runs, because that method looks up
     * this field.
     */
    public void setChannel(ChannelInfo channel) {
        this.channel = channel;
        ((TextView) findViewById(R.id.txtName)).setText(channel.name);
        ((YdNetworkImageView) findViewById(R.id.imgChn)).setImageUrl(channel.imageUrl, 0, false);
        updateSubscribeState(this);
    }

    /** Shows whether the channel is among the subscribed ones. */
    public static void updateSubscribeState(ExploreCardXChannelItem item) {
        // Queried live rather than cached, so the result follows the store even if the
        // subscription changed somewhere else.
        boolean subscribed = AccountManager.getInstance().getChannelStore().containsChannel(item.channel);
        item.txtSubscribe.setText(subscribed ? R.string.explore_subscribed : R.string.explore_subscribe);
        item.txtSubscribe.setSelected(subscribed);
    }
}
