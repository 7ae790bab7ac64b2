/*
 * Shows one ranking list at a time under a row of three tabs and rotates through them on a timer.
 * setData resets to the first tab and calls refreshTab. refreshTab marks the selected tab,
 * rebuilds the entry rows from the rankData list at currentIndex and, while userInteracted is
 * false, posts nextTab four seconds ahead. The tab listener, the entry listener and nextTab are
 * all built from this card.
 */
package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.beauty.R;

import java.util.List;

import unnamed.ExploreCardRankClickListener;
import unnamed.ExploreCardRankRunnable;
import unnamed.ExploreCardRankTabClickListener;
import unnamed.ExploreRankEntry;
import unnamed.ExploreRankItem;

/**
 * The explore page's rankings: three tabs (hot keywords, articles, videos) that take turns by
 * themselves until the user taps the card; a tapped entry opens its article, channel or link.
 */
public class ExploreCardRank extends LinearLayout {

    public static final int TAB_TIME = 4000;

    /**
     * Once true, refreshTab no longer schedules the next tab, and setData does not reset it, so
     * rotation stays off for this view.
     */
    public boolean userInteracted;
    /**
     * Index into both tabTexts and rankData. If it reaches past the end of rankData, the entry
     * list is simply left empty.
     */
    public int currentIndex;
    public List<ExploreRankItem> rankData;
    public TextView[] tabTexts;
    private final LinearLayout entries;
    private final Runnable nextTab = new ExploreCardRankRunnable(this);
    private final View.OnClickListener entryClickListener = new ExploreCardRankClickListener(this);

    public ExploreCardRank(Context context) {
        this(context, null);
    }

    public ExploreCardRank(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.explore_card_rank, this, true);
        // Tab i is highlighted while list i of rankData is shown, so this order must match the
        // order of the lists.
        tabTexts = new TextView[]{(TextView) findViewById(R.id.txtHotKeywords),
                (TextView) findViewById(R.id.txtHotArticles), (TextView) findViewById(R.id.txtHotVideos)};
        View.OnClickListener tabListener = new ExploreCardRankTabClickListener(this);
        for (TextView tab : tabTexts) {
            tab.setOnClickListener(tabListener);
        }
        entries = (LinearLayout) findViewById(R.id.rankEntries);
    }

    public void setData(List<ExploreRankItem> ranks) {
        rankData = ranks;
        currentIndex = 0;
        refreshTab(this);
    }

    /** Shows the current tab's entries and, until the user has tapped, plans the next tab. */
    public static void refreshTab(ExploreCardRank rank) {
        for (int i = 0; i < rank.tabTexts.length; i++) {
            rank.tabTexts[i].setSelected(i == rank.currentIndex);
        }
        rank.entries.removeAllViews();
        // Guards against missing data or fewer lists than tabs. With two lists and currentIndex 2,
        // the rows are cleared and none are added.
        if (rank.rankData != null && rank.currentIndex < rank.rankData.size()) {
            LayoutInflater inflater = LayoutInflater.from(rank.getContext());
            for (ExploreRankEntry entry : rank.rankData.get(rank.currentIndex).entries) {
                TextView row = (TextView) inflater.inflate(R.layout.explore_rank_entry, rank.entries, false);
                row.setText(entry.title);
                // The tag carries the entry to the shared click listener, which receives only the
                // clicked view.
                row.setTag(entry);
                row.setOnClickListener(rank.entryClickListener);
                rank.entries.addView(row);
            }
        }
        // Cancels any pending switch first, so each refresh restarts the four-second wait instead
        // of stacking timers.
        rank.removeCallbacks(rank.nextTab);
        if (!rank.userInteracted)
            rank.postDelayed(rank.nextTab, TAB_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextTab);
        super.onDetachedFromWindow();
    }
}
