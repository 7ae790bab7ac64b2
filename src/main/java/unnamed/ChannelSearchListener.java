/*
 * Handles the result of a channel search for SearchChannelForGroupActivity. Every response first
 * goes to the activity's handleRequestFinished. A successful ChannelListRequest then replaces the
 * activity's shared results list with the returned channels, leaving out those the account already
 * subscribes to. It adds or removes the list header, and finally tells the adapter that the data
 * changed. onStart and onCancel do nothing.
 */
package unnamed;

import com.wellatro.beauty.ui.navibar.SearchChannelForGroupActivity;

import java.util.LinkedList;

public class ChannelSearchListener implements RequestCallback
{
    final SearchChannelForGroupActivity activity;

    public ChannelSearchListener(final SearchChannelForGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(ApiRequest request)
    {

    }

    @Override
    public void onResponse(ApiRequest request)
    {
        // This runs before the type and status checks, so the activity hears about failed and
        // non-list requests too.
        activity.handleRequestFinished(request);
        if (request instanceof ChannelListRequest)
        {
            ChannelListRequest listRequest = (ChannelListRequest) request;
            if (listRequest.getStatus().getCode() == 0)
            {
                LinkedList<ChannelInfo> channels = listRequest.getChannels();
                // The old results are cleared before the loop, so a successful response with a
                // null channel list leaves an empty list.
                SearchChannelForGroupActivity.getResults(activity).clear();
                ChannelSubscriptions subscriptions = AccountManager.getInstance().getChannelStore();
                if (channels != null)
                {
                    for (ChannelInfo info : channels)
                    {
                        // Channels already in the account's channel store are skipped, so only
                        // unsubscribed channels can be picked.
                        if (subscriptions.containsChannel(info))
                            continue;
                        // Each kept channel starts unselected, whatever state the response object
                        // carried.
                        info.selected = false;
                        SearchChannelForGroupActivity.getResults(activity).add(info);
                    }
                }

                // With no results or no search input, the header is left exactly as it was.
                if (SearchChannelForGroupActivity.getResults(activity).size() > 0 && SearchChannelForGroupActivity.getSearchInput(activity) != null)
                {
                    ChannelInfo firstInfo = (ChannelInfo) SearchChannelForGroupActivity.getResults(activity).get(0);
                    // The header shows only when the first result's name differs from the typed
                    // text, ignoring case. For example, input "news" with a first result "News"
                    // removes the header, while a first result "Newsroom" keeps it.
                    if (!firstInfo.name.equalsIgnoreCase(SearchChannelForGroupActivity.getSearchInput(activity).getText().toString()))
                    {
                        if (SearchChannelForGroupActivity.getListView(activity).getHeaderViewsCount() == 0)
                        {
                            // The adapter is detached before the header is added, because older
                            // ListView versions refuse addHeaderView once an adapter is set.
                            SearchChannelForGroupActivity.getListView(activity).setAdapter(null);
                            SearchChannelForGroupActivity.getListView(activity).addHeaderView(SearchChannelForGroupActivity.getHeaderView(activity));
                            SearchChannelForGroupActivity.getListView(activity).setAdapter(SearchChannelForGroupActivity.getAdapter(activity));
                            SearchChannelForGroupActivity.getListView(activity).requestLayout();
                        }
                    }
                    else
                    {
                        SearchChannelForGroupActivity.getListView(activity).removeHeaderView(SearchChannelForGroupActivity.getHeaderView(activity));
                        SearchChannelForGroupActivity.getListView(activity).requestLayout();
                    }
                }
                SearchChannelForGroupActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancel()
    {

    }
}
