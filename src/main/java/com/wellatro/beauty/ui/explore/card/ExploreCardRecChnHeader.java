package com.wellatro.beauty.ui.explore.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.beauty.R;

import unnamed.ExploreCardRecChnHeaderClickListener;

/**
 * The title row of the recommended channels card; its refresh button asks the host (its
 * {@link #refreshHandler}) for other channels and spins once.
 */
public class ExploreCardRecChnHeader extends LinearLayout {

    /** The host's way to bring other recommended channels. */
    public interface RefreshHandler {
        void refresh();
    }

    /**
     * Set by the host. The refresh button's listener reaches the host through this field.
     */
    public RefreshHandler refreshHandler;
    public View refreshButton;

    public ExploreCardRecChnHeader(Context context) {
        this(context, null);
    }

    public ExploreCardRecChnHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.explore_card_rec_chn_header, this, true);
        refreshButton = findViewById(R.id.btnRefresh);
        // The listener gets this header, so it can reach refreshHandler and refreshButton.
        refreshButton.setOnClickListener(new ExploreCardRecChnHeaderClickListener(this));
    }
}
