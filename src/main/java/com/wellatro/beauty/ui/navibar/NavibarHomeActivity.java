/*
 * Shows the subscribed channels as tabs over a pager of news lists, beside a profile page that the
 * bottom bar switches to. The `channels` list feeds both the pager adapter and the tab strip.
 * `reloadChannels` rebuilds both from `ChannelSubscriptionManager` when `onCreate` runs, when a
 * local broadcast arrives or when `onResume` finds the flag set. The channel to show rides in the
 * intent's "channelid" extra: `openChannel` sets it, and `showChannel` reads it after each reload
 * and removes it once used. The receiver is live from `onCreate` to `onDestroy`.
 */
package com.wellatro.beauty.ui.navibar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.push.GetuiPushReceiver;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;
import com.wellatro.beauty.ui.widgets.NewsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUrlManager;
import unnamed.ChannelInfo;
import unnamed.ChannelSubscriptionManager;
import unnamed.CheckUpdateTask;
import unnamed.ClearCacheTask;
import unnamed.ConfirmDialogButtonListener;
import unnamed.ProfileFragment;
import unnamed.PushMessage;
import unnamed.PushNewsDialogListener;
import unnamed.RecreateActivityTask;
import unnamed.StatusListener;

/**
 * The home screen: the subscribed channels as tabs over a pager of their news lists, and the
 * profile tab. At start it syncs the channels and checks for an update; a pushed article that
 * comes while it shows is offered in a dialog.
 */
public class NavibarHomeActivity extends HipuBaseActivity {

  public View maskView;
  PagerSlidingTabStrip tabs;
  ViewPager pager;
  /**
   * Shared by the adapter, the tab strip and `showChannel`, so indexes here are pager positions.
   * Only `reloadChannels` changes it, and it tells the adapter and the strip straight after.
   */
  final List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

  /**
   * Registered in `onCreate` for exactly two actions, so anything that is not a push is a
   * channel-list change.
   */
  final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (GetuiPushReceiver.ACTION_PUSH.equals(intent.getAction())) {
        // The `PushMessage` arrives as a Serializable extra named "message".
        showPushDialog((PushMessage) intent.getSerializableExtra("message"));
      } else {
        reloadChannels();
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyTheme();
    setContentView(R.layout.navibar_home);
    maskView = findViewById(R.id.mask);
    tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    pager = (ViewPager) findViewById(R.id.pager);
    // The adapter must be set before `setViewPager`, because the strip builds its tabs from the
    // adapter's titles.
    pager.setAdapter(new ChannelPagerAdapter());
    tabs.setViewPager(pager);
    // The first fill of channels and tabs; it also shows the channel named by the launching
    // intent, if there is one.
    reloadChannels();
    // On a recreate the fragment manager restores the `ProfileFragment` itself, so adding it again
    // would stack a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.profile_page, new ProfileFragment())
          .commit();
    }
    findViewById(R.id.nav_news).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        showProfile(false);
      }
    });
    findViewById(R.id.nav_profile).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        showProfile(true);
      }
    });
    findViewById(R.id.btn_channels).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent(NavibarHomeActivity.this, ChannelListActivity.class);
        // With no channels the extra is left out, since `getCurrentItem` would have no channel to
        // index.
        if (!channels.isEmpty()) {
          intent.putExtra("channelid", channels.get(pager.getCurrentItem()).id);
        }
        startActivity(intent);
      }
    });
    showProfile(false);
    IntentFilter filter = new IntentFilter(ChannelSubscriptionManager.ACTION_CHANNELS_CHANGED);
    filter.addAction(GetuiPushReceiver.ACTION_PUSH);
    // Unregistered in `onDestroy`; `LocalBroadcastManager` holds the receiver until then.
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    ChannelSubscriptionManager.getInstance().sync();
    // Posted to this thread's looper, so the check runs after `onCreate` has returned.
    new Handler().post(new CheckUpdateTask(this));
    ActivityUrlManager.getInstance().refresh();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the intent so that the next `reloadChannels` reads these extras rather than the old
    // ones.
    setIntent(intent);
    // Covers the case where the channels are already loaded; an id that is no tab, without
    // fromSearch, changes nothing.
    showChannel(intent.getStringExtra("channelid"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // `reloadChannels` clears this flag itself, so one change causes one reload.
    if (HipuApplication.getInstance().channelsChanged) {
      reloadChannels();
    }
    // another user signed in: the cache and the reading history were the last user's
    if (HipuApplication.getInstance().needRefresh) {
      HipuApplication.getInstance().needRefresh = false;
      new ClearCacheTask(this, null).execute();
    }
    // back from the reader: the current page shows the row read, as ContentListActivity does
    for (int i = 0; i < pager.getChildCount(); i++) {
      NewsListView list = (NewsListView) pager.getChildAt(i).findViewById(R.id.newsList);
      if (channels.get(pager.getCurrentItem()).id.equals(NewsListView.getChannelId(list))) {
        list.showLastRead();
      }
    }
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 119: back from the share screen that a news list opened with the mask shown.
    if (requestCode == 119) {
      maskView.setVisibility(View.GONE);
    }
  }

  /** Brings the home forward on the given channel. */
  public static void openChannel(Context context, String channelId, boolean fromSearch) {
    // `showChannel` then passes a null "channelname" to a list opened from search.
    openChannel(context, channelId, null, fromSearch);
  }

  /** The name titles the list of a searched channel that is no tab. */
  public static void openChannel(Context context, String channelId, String channelName, boolean fromSearch) {
    Intent intent = new Intent(context, NavibarHomeActivity.class);
    intent.putExtra("channelid", channelId);
    intent.putExtra("channelname", channelName);
    intent.putExtra("fromSearch", fromSearch);
    // `CLEAR_TOP` with `SINGLE_TOP` brings a running home forward, closes what is above it and
    // delivers the intent to `onNewIntent` instead of making a second home.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  public void toggleNightMode() {
    // The flag is application-wide; the recreate posted next rebuilds the screen, whose `onCreate`
    // calls `applyTheme` again.
    HipuApplication.getInstance().nightMode = !HipuApplication.getInstance().nightMode;
    new Handler().post(new RecreateActivityTask(this));
  }

  /**
   * true shows the profile page and selects its button; false shows the news page and selects the
   * news button. Exactly one page is visible after each call.
   */
  void showProfile(boolean profile) {
    findViewById(R.id.news_page).setVisibility(profile ? View.GONE : View.VISIBLE);
    findViewById(R.id.profile_page).setVisibility(profile ? View.VISIBLE : View.GONE);
    findViewById(R.id.nav_news).setSelected(!profile);
    findViewById(R.id.nav_profile).setSelected(profile);
  }

  /** Takes the subscribed channels as the tabs again, and shows the channel asked for. */
  void reloadChannels() {
    HipuApplication.getInstance().channelsChanged = false;
    channels.clear();
    channels.addAll(ChannelSubscriptionManager.getInstance().getChannels());
    // Because `getItemPosition` returns `POSITION_NONE`, this makes the pager drop and rebuild
    // every page, so no page keeps a removed channel.
    pager.getAdapter().notifyDataSetChanged();
    tabs.notifyDataSetChanged();
    // after the strip's own reset to the first tab
    tabs.post(new Runnable() {
      public void run() {
        showChannel(getIntent().getStringExtra("channelid"));
      }
    });
  }

  /**
   * Looks the id up among the tabs; a null or unknown id matches none.
   */
  void showChannel(String channelId) {
    for (int i = 0; i < channels.size(); i++) {
      if (channels.get(i).id.equals(channelId)) {
        // Removed once handled, so later reloads do not jump back to this tab.
        getIntent().removeExtra("channelid");
        showProfile(false);
        pager.setCurrentItem(i);
        return;
      }
    }
    // a searched channel that is no tab opens in its own list
    if (channelId != null && getIntent().getBooleanExtra("fromSearch", false)) {
      getIntent().removeExtra("channelid");
      startActivity(new Intent(this, ContentListActivity.class).putExtra("channelid", channelId)
          .putExtra("channelname", getIntent().getStringExtra("channelname")));
    }
  }

  void showPushDialog(PushMessage message) {
    // The cancel button only closes the dialog; the read button hands the message to
    // `PushNewsDialogListener`.
    ConfirmDialogButtonListener.show(this, message.title, getString(R.string.account_cancel),
        getString(R.string.push_read), new PushNewsDialogListener(this, message));
  }

  /** One news list (NewsListView) per subscribed channel. */
  class ChannelPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return channels.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
      // Every page counts as changed, so `notifyDataSetChanged` rebuilds all pages from the
      // current channels.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      final View page = getLayoutInflater().inflate(R.layout.content_list, container, false);
      // The page reuses the `content_list` layout; its own title is hidden because the tab already
      // names the channel.
      page.findViewById(R.id.txtTitle).setVisibility(View.GONE);
      final NewsListView list = (NewsListView) page.findViewById(R.id.newsList);
      list.emptyView = page.findViewById(R.id.emptyView);
      // Routes the list's status to this page's own views: the message text, the progress spinner
      // and the empty view.
      list.setStatusListener(new StatusListener() {
        public void showMessage(String message) {
          ((TextView) page.findViewById(R.id.txtMessage)).setText(message);
          page.findViewById(R.id.txtMessage).setVisibility(View.VISIBLE);
        }

        public void setLoading(boolean loading) {
          page.findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        public void setEmpty(boolean empty) {
          list.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
      });
      Bundle params = new Bundle();
      // The list loads the channel that these params name.
      params.putString("channelid", channels.get(position).id);
      params.putString("channelname", channels.get(position).name);
      list.setParams(0, params);
      container.addView(page);
      return page;
    }

    /**
     * The page's `NewsListView` is destroyed before its view leaves the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((NewsListView) ((View) object).findViewById(R.id.newsList)).destroy();
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The key object `instantiateItem` returns is the page view itself.
      return view == object;
    }
  }
}
