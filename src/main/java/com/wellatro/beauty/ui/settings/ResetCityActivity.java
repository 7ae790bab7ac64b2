/*
 * Lets the user pick a city, which becomes the single local channel. The list starts with all
 * cities from CityStore.query(null) in a SearchSuggestAdapter. Typing goes to
 * CitySearchTextWatcher, the clear button to CitySearchClearClickListener, scrolling to
 * CityListScrollListener and taps to CityItemClickListener. Each of these gets only the activity
 * and reaches the adapter, input, clear button, filter listener and keyboard hiding through the
 * static accessors. selectCity updates the channel store, notifies the subscription manager and
 * finishes with RESULT_OK.
 */
package com.wellatro.beauty.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.util.Iterator;

import unnamed.AccountManager;
import unnamed.ChannelInfo;
import unnamed.ChannelSubscriptionManager;
import unnamed.ChannelSubscriptions;
import unnamed.City;
import unnamed.CityItemClickListener;
import unnamed.CityListScrollListener;
import unnamed.CitySearchTextWatcher;
import unnamed.CityStore;
import unnamed.CitySearchClearClickListener;
import unnamed.ResetCityBackListener;
import unnamed.SearchSuggestAdapter;

/**
 * The city picker: the provinces with their cities, filtered by the typed name; the city picked
 * becomes the local channel.
 */
public class ResetCityActivity extends HipuBaseActivity {

    /**
     * Built once in onCreate over the unfiltered city query. Filtering changes what it shows, not
     * the adapter itself.
     */
    private SearchSuggestAdapter cityAdapter;
    private ListView listView;
    private EditText searchInput;
    private View clearButton;
    /** A new filter result starts from the top. */
    private final Filter.FilterListener filterListener = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            listView.setSelection(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.city_title);
        setBackListener(new ResetCityBackListener(this));
        // The search hint shares list_layout with the other lists and is visible only on this
        // screen.
        findViewById(R.id.search_hint).setVisibility(View.VISIBLE);
        searchInput = (EditText) findViewById(R.id.search_input);
        // The view with id btn_done serves as the clear button of the search field here.
        clearButton = findViewById(R.id.btn_done);
        listView = (ListView) findViewById(R.id.listview);
        // A null argument asks CityStore for every city, so nothing is filtered at start.
        cityAdapter = new SearchSuggestAdapter(this, CityStore.query(null));
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        listView.setOnScrollListener(new CityListScrollListener(this));
        searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
        clearButton.setOnClickListener(new CitySearchClearClickListener(this));
    }

    public void onBack(View view) {
        finish();
    }

    public static SearchSuggestAdapter getCityAdapter(ResetCityActivity a) {
        return a.cityAdapter;
    }

    /** The city replaces the local channel of the subscriptions. */
    public static void selectCity(ResetCityActivity a, City city) {
        ChannelSubscriptions store = AccountManager.getInstance().getChannelStore();
        // Iterator.remove avoids a ConcurrentModificationException while deleting from the list it
        // walks. Every channel of type "local" goes, not just the first.
        for (Iterator<ChannelInfo> it = store.getChannels().iterator(); it.hasNext(); ) {
            // Comparing from the literal side lets channels with a null type pass without an
            // exception.
            if ("local".equals(it.next().type)) {
                it.remove();
            }
        }
        // The new local channel carries only a name and the type, taken from the picked city.
        ChannelInfo local = new ChannelInfo();
        local.name = city.name;
        local.type = "local";
        // Appended at the end, so after the loop above the list holds exactly one local channel.
        store.getChannels().add(local);
        // Saved before the notification so listeners that reload from the store see the new city.
        store.save();
        ChannelSubscriptionManager.getInstance().notifyChannelsChanged();
        // RESULT_OK tells the caller a city was chosen. Leaving by back gives no such result.
        a.setResult(RESULT_OK);
        a.finish();
    }

    public static void hideKeyboard(ResetCityActivity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the search field's window, and flag 0 hides the keyboard however it
        // was shown.
        imm.hideSoftInputFromWindow(a.searchInput.getWindowToken(), 0);
    }

    public static Filter.FilterListener getFilterListener(ResetCityActivity a) {
        return a.filterListener;
    }

    public static View getClearButton(ResetCityActivity a) {
        return a.clearButton;
    }

    public static EditText getSearchInput(ResetCityActivity a) {
        return a.searchInput;
    }
}
