package com.wellatro.beauty.ui.explore.data;

import unnamed.ArticleItem;
import unnamed.ChannelInfo;

/** A recommended channel of the explore page, with one of its articles when there is one. */
public class ExploreRecommendChannels {

    public ChannelInfo channel;
    /**
     * Null when the channel comes without an article.
     */
    public ArticleItem doc;

    public ExploreRecommendChannels(ChannelInfo channel, ArticleItem doc) {
        this.channel = channel;
        this.doc = doc;
    }
}
