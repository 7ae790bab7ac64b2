/*
 * Reacts to each text change in the channel search of SearchChannelForGroupActivity. Non-empty
 * text shows the hint and mirrors the text into the search input. It makes sure the header is
 * present, runs the search and refreshes the adapter. Empty or null text hides the hint, clears
 * the results and input, removes the header and refreshes the adapter. beforeTextChanged and
 * afterTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellatro.beauty.ui.navibar.SearchChannelForGroupActivity;

public class SearchTextWatcher implements TextWatcher
{
    final SearchChannelForGroupActivity activity;

    public SearchTextWatcher(final SearchChannelForGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        if (sequence != null && sequence.length() > 0)
        {
            // The hint toggles between VISIBLE and INVISIBLE, so it keeps its layout space when
            // hidden.
            SearchChannelForGroupActivity.getHintView(activity).setVisibility(View.VISIBLE);
            if (SearchChannelForGroupActivity.getSearchInput(activity) != null)
            {
                SearchChannelForGroupActivity.getSearchInput(activity).setText(sequence.toString());
                // The header is added only if the list has none, so repeated typing never stacks
                // headers.
                if (SearchChannelForGroupActivity.getListView(activity).getHeaderViewsCount() == 0)
                {
                    // The adapter is detached first because older ListView versions refuse
                    // addHeaderView once an adapter is set.
                    SearchChannelForGroupActivity.getListView(activity).setAdapter(null);
                    SearchChannelForGroupActivity.getListView(activity).addHeaderView(SearchChannelForGroupActivity.getHeaderView(activity));
                    SearchChannelForGroupActivity.getListView(activity).setAdapter(SearchChannelForGroupActivity.getAdapter(activity));
                    SearchChannelForGroupActivity.getListView(activity).requestLayout();
                }
            }

            SearchChannelForGroupActivity.search(activity, sequence);
            SearchChannelForGroupActivity.getAdapter(activity).notifyDataSetChanged();
        }
        else
        {
            SearchChannelForGroupActivity.getHintView(activity).setVisibility(View.INVISIBLE);
            // The results are cleared even when the search input is null, so the list empties on
            // any empty text.
            SearchChannelForGroupActivity.getResults(activity).clear();
            if (SearchChannelForGroupActivity.getSearchInput(activity) != null)
            {
                SearchChannelForGroupActivity.getSearchInput(activity).setText("");
                SearchChannelForGroupActivity.getListView(activity).removeHeaderView(SearchChannelForGroupActivity.getHeaderView(activity));
                SearchChannelForGroupActivity.getListView(activity).requestLayout();
            }
            SearchChannelForGroupActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
