/*
 * Shows one news article at a time inside a swipable view switcher, with like, comment, share,
 * dislike and display-option actions in a bottom toolbar or in action-bar tabs. Subclasses supply
 * the page views, the toolbar items and the fetchNewsData and refreshViews steps. onCreate fills
 * the article state from a saved bundle, a browser VIEW link, or intent extras, where the push
 * source also clears the notification and prefetches the article. Swiping forward walks newsList,
 * which is built from a list loader handed over through AppState, and asks the loader for more
 * items near the end. Child screens report back through onActivityResult by request code, and read
 * time is added up across onPause and onResume and sent with the docId when the user leaves an
 * article.
 */
package com.wellatro.beauty.ui.content;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.comment.HipuBasedCommentActivity;
import com.wellatro.beauty.ui.guide.CommentLoginActivity;
import com.wellatro.beauty.ui.share.ShareAppActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.widgets.NewsListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.AppLogger;
import unnamed.AppState;
import unnamed.AppWarmer;
import unnamed.ApiRequest;
import unnamed.ChannelHelper;
import unnamed.ContentHandler;
import unnamed.DataLoadListener;
import unnamed.RequestCallback;
import unnamed.DislikeRequest;
import unnamed.FavoriteRequestListener;
import unnamed.FavoriteShareDialogListener;
import unnamed.FontSizeReceiver;
import unnamed.LikeRequest;
import unnamed.LikeStore;
import unnamed.ListItem;
import unnamed.LoginTipClickListener;
import unnamed.LoginTipDismissRunnable;
import unnamed.NewsDataSource;
import unnamed.NewsItem;
import unnamed.NewsPrefetcher;
import unnamed.NewsTabListener;
import unnamed.ContentViewFactory;
import unnamed.PreferenceStore;
import unnamed.QuestionAutoDismissRunnable;
import unnamed.QuestionCloseListener;
import unnamed.QuestionDismissListener;
import unnamed.QuestionItem;
import unnamed.QuestionOkListener;
import unnamed.QuestionTextFormatter;
import unnamed.ReadReporter;
import unnamed.ReadTracker;
import unnamed.ShareChannel;
import unnamed.ShareDialogBuilder;
import unnamed.ShareRequest;
import unnamed.ShareUtils;
import unnamed.SwipeBackTipClickListener;
import unnamed.SwipeNavigationListener;
import unnamed.TencentWeiboShareHelper;
import unnamed.ThemeHelper;
import unnamed.TipPreferences;
import unnamed.AccountManager;
import unnamed.TipToaster;
import unnamed.ToolbarAction;
import unnamed.ToolbarActionClickListener;
import unnamed.Account;
import unnamed.WeiboShareHelper;

public abstract class BaseContentActivity extends HipuBasedCommentActivity implements SwipeNavigationListener, DataLoadListener {
   /**
    * Built around this activity; onResume posts message 1000 to it after 100 ms when the night
    * mode has to flip.
    */
   Handler handler;
   /**
    * Position of the current article in newsList; findNextNewsItem moves it forward, it survives
    * saved state, and onBackPressed copies it into AppState for non-push sources.
    */
   protected int index;
   /**
    * -1 when no source was given; 10 takes the push path in onCreate and onNewIntent, 11 is set
    * for browser links, and 1 and 4 get fixed sourceIds.
    */
   protected int sourceType;
   protected String sourceId;
   public String channelId;
   protected String keywords;
   protected String sourceName;
   public String docId;
   public NewsItem news;
   public SwipableViewSwitcher viewSwitcher;
   protected NewsDataSource newsListLoader;
   /**
    * Holds ListItem entries built by NewsListView.buildListItems, so it can contain entries that
    * are not articles; it is replaced whenever the loader reports a change.
    */
   protected ArrayList newsList;
   protected boolean loading;
   public boolean nightMode;
   protected boolean refineView;
   /**
    * Set to true at start and each time showNextNews switches articles.
    */
   protected boolean fetchPending;
   /**
    * -1 means the screen was not opened from a notification, so handlePushNotification cancels
    * nothing.
    */
   private int notifyId;
   private TextView commentCountView;
   private ImageView likeIconView;
   private Bundle params;
   /**
    * Starts as true so showSwipeBackTip does nothing until onCreate loads the app-wide flag; false
    * there means the tip is still owed.
    */
   private boolean swipeBackTipShown;
   /**
    * Milliseconds read on the current article so far; onPause adds to it, and showNextNews sends
    * it and then resets it.
    */
   private long readTime;
   /**
    * Wall-clock start of the current reading stretch, reset in onResume and when switching
    * articles.
    */
   private long readStartTime;
   private boolean hasStickyDateHeader;
   /**
    * actionItems become action-bar tabs, optionItems become bottom toolbar views; both default to
    * EMPTY so the loops that build them work when a subclass returns null.
    */
   private ToolbarAction[] actionItems;
   private ToolbarAction[] optionItems;
   private View maskView;
   /**
    * A single listener shared by every like, dislike and prefetch request this screen starts.
    */
   private RequestCallback dataListener;
   public View swipeBackTipView;
   View likeTipView;
   public WindowManager windowManager;
   public PopupWindow questionPopup;
   View questionView;
   /**
    * Set to "ignore" each time a question popup is shown and handed on by questionDismissListener.
    */
   public String questionAction;
   public String questionId;
   PopupWindow.OnDismissListener questionDismissListener;
   private ViewGroup toolbarContainer;
   private PopupWindow loginTipPopup;
   private PopupWindow secondaryPopup;
   private BroadcastReceiver fontSizeReceiver;
   /**
    * True once FEATURE_ACTION_BAR was requested; updateLikeIcon then does nothing and the share
    * screen is asked to show its own like button.
    */
   private boolean useActionBar;
   /**
    * Set when a night mode change is reported on API 11 or later, and handled on the next
    * onResume.
    */
   private boolean nightModeChangePending;

   public BaseContentActivity() {
      this.handler = new ContentHandler(this);
      this.index = 0;
      this.sourceType = -1;
      this.viewSwitcher = null;
      this.newsListLoader = null;
      this.newsList = new ArrayList();
      this.loading = false;
      this.nightMode = false;
      this.refineView = false;
      this.fetchPending = true;
      this.notifyId = -1;
      this.commentCountView = null;
      this.likeIconView = null;
      this.params = null;
      this.swipeBackTipShown = true;
      this.readTime = 0L;
      this.readStartTime = 0L;
      this.hasStickyDateHeader = false;
      this.actionItems = ToolbarAction.EMPTY;
      this.optionItems = ToolbarAction.EMPTY;
      this.maskView = null;
      this.dataListener = new FavoriteRequestListener(this);
      this.swipeBackTipView = null;
      this.likeTipView = null;
      this.windowManager = null;
      this.questionPopup = null;
      this.questionView = null;
      this.questionAction = "yes";
      this.questionId = null;
      this.questionDismissListener = new QuestionDismissListener(this);
      this.fontSizeReceiver = null;
      this.useActionBar = false;
      this.nightModeChangePending = false;
   }

   /**
    * Builds the view for one article page.
    */
   public abstract View createItemView(LayoutInflater inflater, ViewGroup parent);

   /**
    * Only likeIconView is updated; the argument is just checked for null. Nothing happens in
    * action-bar mode or when no Like item was built. The drawable comes from liked and the
    * app-wide night flag, so liked in night mode gives selector_news_like_nt.
    */
   private void updateLikeIcon(ImageView iconView, boolean liked) {
      if(iconView != null && !this.useActionBar && this.likeIconView != null) {
         if(liked) {
            if(HipuApplication.getInstance().nightMode) {
               this.likeIconView.setImageResource(R.drawable.selector_news_like_nt);
            } else {
               this.likeIconView.setImageResource(R.drawable.selector_news_like);
            }
         } else if(HipuApplication.getInstance().nightMode) {
            this.likeIconView.setImageResource(R.drawable.selector_news_unlike_nt);
         } else {
            this.likeIconView.setImageResource(R.drawable.selector_news_unlike);
         }
      }

   }

   /**
    * Acts only when both the transport status and the server result report success. The new count
    * goes to the current article if the docIds match, otherwise to the list loader's copy, and
    * then any question waiting in AppState is shown.
    */
   private void onLikeRequestFinished(ApiRequest request) {
      LikeRequest likeRequest = (LikeRequest)request;
      String requestDocId = likeRequest.getDocId();
      if(likeRequest.getStatus().isSuccess() && likeRequest.getResult().isSuccess()) {
         if(this.news != null && TextUtils.equals(this.news.docId, requestDocId)) {
            this.news.likeCount = likeRequest.getLikeCount();
         } else if(this.newsListLoader != null) {
            this.newsListLoader.updateLikeCount(requestDocId, likeRequest.getLikeCount(), true);
         }

         if(AppState.getInstance().pendingQuestion != null && !this.isFinishing()) {
            this.showQuestionPopup();
         }
      }

   }

   /**
    * Static entry points like this one let the activity's helper classes reach private members.
    */
   public static void removeFinishedRequest(BaseContentActivity activity, ApiRequest request) {
      activity.removeRequest(request);
   }

   public static ToolbarAction[] getToolbarItems(BaseContentActivity activity) {
      return activity.actionItems;
   }

   public static void dismissLoginTip(BaseContentActivity activity) {
      activity.hideLoginTip();
   }

   /**
    * On success, clears the liked flag of the current article when the request's docId matches it.
    */
   private void onDislikeRequestFinished(ApiRequest request) {
      DislikeRequest dislikeRequest = (DislikeRequest)request;
      String requestDocId = dislikeRequest.getDocId();
      if(dislikeRequest.getStatus().isSuccess() && dislikeRequest.getResult().isSuccess()) {
         if(this.news != null && TextUtils.equals(this.news.docId, requestDocId)) {
            this.news.liked = false;
         } else if(this.newsListLoader != null) {
         }
      }

   }

   public static void notifyFavoriteStatus(BaseContentActivity activity, ApiRequest request) {
      activity.onLikeRequestFinished(request);
   }

   public static void shareFavorite(BaseContentActivity activity) {
      activity.shareFavoriteToWeibo();
   }

   public static void notifyDislikeStatus(BaseContentActivity activity, ApiRequest request) {
      activity.onDislikeRequestFinished(request);
   }

   /**
    * updateCounters reads news fields, so news must be non-null before this runs.
    */
   private void reloadNewsData() {
      this.refreshViews();
      this.updateCounters();
   }

   @TargetApi(14)
   private void setupActionBarTabs() {
      // Tabs are set up only when both layout frames exist.
      View toolbarFrame = this.findViewById(R.id.toolbar_container_frame);
      View contentContainer = this.findViewById(R.id.content_container);
      if(toolbarFrame != null && contentContainer != null) {
         ActionBar actionBar = this.getActionBar();
         if(actionBar == null) {
            AppLogger.logInfo("BaseContentActivity", "Smartbar not found.");
         } else {
            // The bottom toolbar is hidden and the content padding that made room for it is
            // removed.
            toolbarFrame.setVisibility(View.GONE);
            contentContainer.setPadding(0, 0, 0, 0);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            NewsTabListener tabListener = new NewsTabListener(this);
            ToolbarAction[] items = this.actionItems;
            int count = items.length;

            for(int position = 0; position < count; ++position) {
               ToolbarAction item = items[position];
               int iconRes = item.selectedIconRes;
               // -1 means the item has no separate selected icon, so its normal icon is used.
               if(iconRes == -1) {
                  iconRes = item.iconRes;
               }

               actionBar.addTab(actionBar.newTab().setIcon(iconRes).setTabListener(tabListener));
            }

            // The tabs added above stay hidden until this is set.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            ThemeHelper.enableActionBarTabs(actionBar, true);
         }
      }

   }

   /**
    * Cancels the notification that opened the screen, then looks for a copy of the article that
    * ReadTracker already holds, so the content can appear without a fetch.
    */
   private void handlePushNotification() {
      AppLogger.logInfo("BaseContentActivity", "handlePushNews");
      NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
      if(this.notifyId != -1) {
         AppLogger.logInfo("BaseContentActivity", "clear push notification");
         // When this notification id is the same one recorded last time app-wide, every
         // notification is cleared first; the id is then recorded so a repeat open is detected.
         if(HipuApplication.getInstance().lastNotifyId == this.notifyId) {
            notificationManager.cancelAll();
         }

         HipuApplication.getInstance().lastNotifyId = this.notifyId;
         notificationManager.cancel(this.notifyId);
      }

      // This can be null; then the prefetched path is skipped and a placeholder article is built
      // below.
      this.news = ReadTracker.loadNews(this.docId);
      boolean prefetched = false;
      if(this.news != null) {
         AppLogger.logInfo("BaseContentActivity", "push news read news content");
         NewsItem cachedNews = ReadTracker.loadNewsContent(this.docId);
         if(cachedNews != null) {
            this.news.content = cachedNews.content;
            prefetched = true;
         }
      }

      (new ReadReporter(null)).execute();
      Analytics.logView(this, this.docId, "news", "baseContentView");
      ShareRequest shareRequest = new ShareRequest(null);
      shareRequest.setParams(this.docId, null, "newsContentView");
      shareRequest.execute();
      // The stored copy is cleared after use, so the next push open of the same docId has to fetch
      // again.
      if(prefetched) {
         AppLogger.logInfo("BaseContentActivity", "going to call set news data");
         this.fetchNewsData(true);
         ReadTracker.clearNews(this.docId);
      } else {
         // fetchNewsData is given a placeholder article that has only the docId; the prefetch
         // keeps the article in ReadTracker for later.
         this.news = new NewsItem();
         this.news.docId = this.docId;
         AppLogger.logInfo("BaseContentActivity", "push news not prefetched");
         this.fetchNewsData(true);
         AppLogger.logInfo("BaseContentActivity", "going to prefetch push news");
         // The prefetch result comes back through dataListener, and addRequest registers the
         // request with the activity.
         NewsPrefetcher prefetcher = new NewsPrefetcher(this.dataListener);
         prefetcher.prefetch(new String[]{this.docId}, true, true);
         this.addRequest(prefetcher);
         prefetcher.execute();
      }

   }

   /**
    * Only one tip exists at a time because the old one is hidden first. It is 40 dp tall, as wide
    * as the decor view, and drops 14 dp up under toolbarContainer; at density 2 that is 80 px tall
    * with a -28 px offset. A runnable is posted to fire after 3 seconds.
    */
   private void showLoginTip() {
      this.hideLoginTip();
      Analytics.logEvent("ShowLoginTips");
      float density = HipuApplication.getInstance().getDisplayMetrics().density;
      TextView tipView = new TextView(this);
      tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(40.0F * density)));
      tipView.setBackgroundResource(R.drawable.notice);
      tipView.setText(this.getText(R.string.tip_favorite_login));
      tipView.setTextColor(this.getResources().getColor(R.color.text_white));
      tipView.setTextSize(14.0F);
      tipView.setGravity(Gravity.CENTER);
      tipView.setOnClickListener(new LoginTipClickListener(this));
      this.loginTipPopup = new PopupWindow(tipView, this.getWindow().getDecorView().getWidth(), (int)(40.0F * density));
      this.loginTipPopup.setOutsideTouchable(true);
      this.loginTipPopup.showAsDropDown(this.toolbarContainer, 0, (int)(-14.0F * density));
      (new Handler()).postDelayed(new LoginTipDismissRunnable(this), 3000L);
   }

   private void hideLoginTip() {
      if(this.loginTipPopup != null) {
         this.loginTipPopup.dismiss();
         this.loginTipPopup = null;
      }

   }

   private void showFavoriteShareDialog() {
      Analytics.logEvent("favorite_share_dialog_popup");
      (new ShareDialogBuilder()).setMessage(this.getString(R.string.tip_favorite_share)).setCancelText(this.getString(R.string.tip_favorite_share_cancel)).setConfirmText(this.getString(R.string.tip_favorite_share_confirm)).setCallback(new FavoriteShareDialogListener(this)).create(this).show();
   }

   /**
    * Both services are tried in turn, and a share event is logged only for each one whose helper
    * returns true.
    */
   private void shareFavoriteToWeibo() {
      if(WeiboShareHelper.shareToWeibo(this.buildShareMessage(0), ShareUtils.getShareUrl(this.news.docId), null)) {
         Analytics.logShare(this, this.news.docId, this.channelId, null, ShareChannel.WEIBO.value, this.news.logMeta);
      }

      if(TencentWeiboShareHelper.shareToTencentWeibo(this.buildShareMessage(2), ShareUtils.getShareUrl(this.news.docId), null)) {
         Analytics.logShare(this, this.news.docId, this.channelId, null, ShareChannel.TENCENT_WEIBO.value, this.news.logMeta);
      }

   }

   // Advances the index, skipping list entries that are not news articles.
   private NewsItem findNextNewsItem() {
      ++this.index;
      if(this.index >= this.newsList.size()) {
         return null;
      } else {
         ListItem item = (ListItem)this.newsList.get(this.index);
         // Only entries of type 0, 2 or 14 that carry a NewsItem count as articles.
         if(item != null && (item.type == 0 || item.type == 2 || item.type == 14) && item.data instanceof NewsItem) {
            return (NewsItem)item.data;
         } else {
            // A null entry ends the walk and returns null, while other non-article entries are
            // skipped by recursion. From index 3 with entry 4 a header and entry 5 an article, the
            // result is entry 5 and index ends at 5.
            return item == null?null:this.findNextNewsItem();
         }
      }
   }

   private void reportPageView() {
      // The source type is turned into a channel name for the read event.
      String channelName = ChannelHelper.getSourceTypeName(this.sourceType);
      Analytics.logNewsRead(this, this.docId, this.channelId, this.keywords, channelName, null, this.news != null?this.news.logMeta:null);
   }

   private void updateCounters() {
      if(this.commentCountView != null) {
         if(this.news.commentCount > 0) {
            String displayText = String.valueOf(this.news.commentCount);
            // Counts above 9999 are shown in units of 万 using integer division, so 12345 is shown
            // as "1万" and 9999 stays "9999".
            if(this.news.commentCount > 9999) {
               displayText = String.format("%d万", this.news.commentCount / 10000);
            }

            this.commentCountView.setText(displayText);
            this.commentCountView.setVisibility(View.VISIBLE);
         } else {
            this.commentCountView.setVisibility(View.GONE);
         }
      }

      this.updateLikeIcon(this.likeIconView, this.news.liked);
   }

   /**
    * Adds the swipe-back tip as a full-screen overlay window. It runs only while swipeBackTipShown
    * is false, and it records right away that the tip has been shown so it appears once.
    */
   private void showSwipeBackTip() {
      if(!this.swipeBackTipShown) {
         this.swipeBackTipShown = true;
         HipuApplication.getInstance().swipeBackTipShown = true;
         PreferenceStore.putFlag("tip_swipeback", true);
         WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
         layoutParams.gravity = Gravity.TOP;
         layoutParams.x = 0;
         layoutParams.y = 0;
         layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
         layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
         // The overlay never takes key focus.
         layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
         layoutParams.format = PixelFormat.TRANSLUCENT;
         layoutParams.windowAnimations = 0;
         this.swipeBackTipView = LayoutInflater.from(this).inflate(R.layout.tip_swipeback, null);
         this.swipeBackTipView.setOnClickListener(new SwipeBackTipClickListener(this));
         this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

         try {
            // If the window token is invalid the overlay is not shown, but swipeBackTipView stays
            // set and onDestroy catches the failed removal.
            this.windowManager.addView(this.swipeBackTipView, layoutParams);
         } catch (WindowManager.BadTokenException e) {
            ;
         }
      }

   }

   /**
    * Takes the pending question out of AppState and clears it so it is shown once, replacing any
    * popup already open. Callers must make sure a question is pending, because its id is read. The
    * popup is 103 dp tall, spans the visible frame, sits just under the top of the visible
    * display, and a runnable is posted on viewSwitcher to run after 10 seconds.
    */
   private void showQuestionPopup() {
      if(!this.isFinishing()) {
         if(this.questionPopup != null) {
            this.questionPopup.dismiss();
            this.questionPopup = null;
         }

         QuestionItem question = AppState.getInstance().pendingQuestion;
         AppState.getInstance().pendingQuestion = null;
         int popupHeight = (int)(103.0F * HipuApplication.getInstance().getDisplayMetrics().density);
         this.questionView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.channel_question_layout, null);
         Rect frame = new Rect();
         this.viewSwitcher.getWindowVisibleDisplayFrame(frame);
         this.questionPopup = new PopupWindow(this.questionView, frame.width(), popupHeight);
         this.questionPopup.setAnimationStyle(R.style.PopupAnimation);
         this.questionPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.question_bg));
         this.questionPopup.setFocusable(false);
         this.questionPopup.setTouchable(true);
         this.questionPopup.setOutsideTouchable(false);
         ((TextView)this.questionView.findViewById(R.id.txtQuestion)).setText(QuestionTextFormatter.formatQuestion(question));
         this.questionView.findViewById(R.id.btnClose).setOnClickListener(new QuestionCloseListener(this));
         this.questionView.findViewById(R.id.btnOk).setOnClickListener(new QuestionOkListener(this));
         this.questionId = question.id;
         this.questionAction = "ignore";
         this.questionPopup.setOnDismissListener(this.questionDismissListener);
         Rect decorFrame = new Rect();
         this.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
         int top = decorFrame.top;

         try {
            this.questionPopup.showAtLocation(this.viewSwitcher, Gravity.TOP, 0, top + 1);
            this.viewSwitcher.postDelayed(new QuestionAutoDismissRunnable(this), 10000L);
         } catch (WindowManager.BadTokenException e) {
            // If the popup cannot be shown the reference is dropped, but the show event below is
            // still logged.
            this.questionPopup = null;
         }

         Analytics.logEvent(this, "showQuestion", "newsListView");
      }

   }

   private void dismissSecondaryPopup() {
      if(this.secondaryPopup != null) {
         this.secondaryPopup.dismiss();
         this.secondaryPopup = null;
      }

   }

   /**
    * Paired with unregisterFontSizeReceiver in onDestroy; registering twice without that call
    * would leave the first receiver registered.
    */
   private void registerFontSizeReceiver() {
      this.fontSizeReceiver = new FontSizeReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.wellatro.beauty.news_activity.font_size_changed");
      this.registerReceiver(this.fontSizeReceiver, filter);
   }

   private void unregisterFontSizeReceiver() {
      if(this.fontSizeReceiver != null) {
         this.unregisterReceiver(this.fontSizeReceiver);
         this.fontSizeReceiver = null;
      }

   }

   /**
    * Target 0 builds the Sina Weibo link and any other value builds the Tencent link;
    * shareFavoriteToWeibo passes 0 and 2. The message is the share_favorite_message resource with
    * the title and link filled in.
    */
   protected String buildShareMessage(int target) {
      String shareUrl;
      if(target == 0) {
         shareUrl = ShareUtils.getShareLink(this.news.docId, "com.sina.weibo", "weibo");
      } else {
         shareUrl = ShareUtils.getShareLink(this.news.docId, "com.tencent.weibo", "weibo");
      }

      return this.getString(R.string.share_favorite_message, this.news.title, shareUrl);
   }

   /**
    * position and count are ignored; the whole list is rebuilt with the same sticky-header setting
    * used in onCreate.
    */
   @Override
   public void onNewsListChanged(int position, boolean changed, int count) {
      if(changed) {
         this.newsList = NewsListView.buildListItems(this.newsListLoader.getNewsList(), this.hasStickyDateHeader, false);
      }

   }

   protected abstract void fetchNewsData(boolean fromPush);

   protected abstract void refreshViews();

   /**
    * Null or empty links are ignored. Like every launch here, it registers a fresh random UUID
    * with the application and passes it as the "uuid" extra.
    */
   public void openSourceLink(String url) {
      Log.v("BaseContentActivity", "show source linkage:" + url);
      if(!TextUtils.isEmpty(url)) {
         Intent intent = new Intent(this, HipuWebViewActivity.class);
         intent.putExtra("url", url);
         String uuid = UUID.randomUUID().toString();
         HipuApplication.getInstance().registerUuid(uuid);
         intent.putExtra("uuid", uuid);
         this.startActivity(intent);
      }

   }

   /**
    * The request is sent and the docId is marked disliked in AppState. For sources other than 10
    * and 6 the index and docId are also recorded app-wide and the local like is removed, which
    * reads news.contentType and so needs news to be set. Both paths then leave through
    * onBackPressed.
    */
   public void submitDislikeOption(int option) {
      if(!HipuApplication.getInstance().isNetworkAvailable()) {
         Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
      }

      DislikeRequest dislikeRequest = new DislikeRequest(this.dataListener);
      dislikeRequest.request(this.docId, this.channelId, this.sourceType, option, true, null);
      this.addRequest(dislikeRequest);
      dislikeRequest.execute();
      AppState.getInstance().markDisliked(this.docId);
      String logMeta;
      if(this.news != null) {
         logMeta = this.news.logMeta;
      } else {
         logMeta = null;
      }

      Analytics.logDislike(this, this.docId, this.channelId, "baseContentView", option, logMeta);
      if(this.sourceType != 10 && this.sourceType != 6) {
         AppState.getInstance().dislikedIndex = this.index;
         HipuApplication.getInstance().lastDocId = this.docId;
         LikeStore.removeLike(this.docId, this.news.contentType);
         this.onBackPressed();
      } else {
         this.onBackPressed();
      }
   }

   protected abstract void onNewsChanged();

   /**
    * Unlike updateCounters, this shows the raw number with no 万 abbreviation.
    */
   public void updateCommentCount(int count) {
      if(this.commentCountView != null) {
         if(count > 0) {
            this.commentCountView.setVisibility(View.VISIBLE);
         } else {
            this.commentCountView.setVisibility(View.GONE);
         }

         this.commentCountView.setText(String.valueOf(count));
      }

   }

   public abstract void onFontSizeChanged();

   protected abstract ToolbarAction[] getOptionItems();

   protected abstract ToolbarAction[] getActionItems();

   /**
    * Swipe gestures act only while the app-wide swipe navigation flag is on.
    */
   @Override
   public void goBackOnSwipe() {
      if(HipuApplication.getInstance().swipeNavigationEnabled) {
         this.onBackPressed();
      }

   }

   /**
    * Sends the read time of the article being left, then moves on to the next article, slides it
    * in from the right and refreshes the page. With no further article a last-page toast is shown
    * and nothing changes.
    */
   @Override
   public void showNextNews() {
      if(HipuApplication.getInstance().swipeNavigationEnabled) {
         AppLogger.logDebug("BaseContentActivity", "current index:" + this.index);
         NewsItem nextNews = this.findNextNewsItem();
         if(nextNews == null) {
            Toast.makeText(this, R.string.last_page_notice, Toast.LENGTH_SHORT).show();
         } else {
            long now = System.currentTimeMillis();
            ShareRequest shareRequest = new ShareRequest(null);
            // Read time is added and sent under the old docId before docId moves on, and the clock
            // then restarts for the new article.
            this.readTime += now - this.readStartTime;
            shareRequest.setParams(this.docId, this.channelId, "contentView", this.news != null?this.news.logMeta:null, this.readTime);
            shareRequest.execute();
            this.readStartTime = now;
            this.readTime = 0L;
            this.docId = nextNews.docId;
            this.fetchPending = true;
            NewsItem previousNews = this.news;
            this.news = nextNews;
            this.viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            this.viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
            this.viewSwitcher.showNext();
            this.reloadNewsData();
            // Load more items when getting close to the end of the list.
            if(this.newsListLoader != null && this.index > this.newsList.size() - 10 && !this.newsListLoader.isLoading()) {
               this.newsListLoader.loadMore();
            }

            this.onNewsChanged();
            this.reportPageView();
            AppWarmer.warmUp();
         }
      }
   }

   /**
    * The mask is shown only in day mode. The current article goes along to the comment editor,
    * which opens for result with code 111.
    */
   protected void openCommentEditor() {
      Analytics.logEvent(this, "addComment");
      if(!this.nightMode) {
         this.maskView.setVisibility(View.VISIBLE);
      }

      Intent intent = new Intent(this, AddCommentActivity.class);
      intent.putExtra("docid", this.docId);
      String uuid = UUID.randomUUID().toString();
      HipuApplication.getInstance().registerUuid(uuid);
      intent.putExtra("uuid", uuid);
      intent.putExtra("news", this.news);
      this.startActivityForResult(intent, 111);
      this.overridePendingTransition(R.anim.slide_in_from_bot, 0);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request codes are 109 for share, 201 for dislike options, 203 for font and night mode
      // options, and 1001 for login after a like.
      if(requestCode == 109 && resultCode == RESULT_OK) {
         if(data != null) {
            String name = data.getStringExtra("name");
            // The share screen can report a like or unlike choice; either one goes to
            // onLikeClicked, which toggles the current state.
            if(name != null && (name.equals(ShareChannel.SHARE_LIKE.value) || name.equals(ShareChannel.SHARE_UNLIKE.value))) {
               this.onLikeClicked(null);
            }
         }
      } else if(requestCode == 201 && resultCode == RESULT_OK) {
         if(data != null) {
            int option = data.getIntExtra("option", -1);
            // Option 1 gets the dislike tip and other positive options get the thanks tip; -1 or 0
            // does nothing.
            if(option > 0) {
               this.submitDislikeOption(option);
               if(option == 1) {
                  TipToaster.showTip(this, R.string.feedback_dislike_tip);
               } else {
                  TipToaster.showTip(this, R.string.feedback_thanks_tip);
               }
            }
         }
      } else {
         if(requestCode == 203 && resultCode == RESULT_OK && data != null) {
            // A font-size change returns at once, so a night mode change reported in the same
            // result is not handled.
            if(data.getIntExtra("fontSizeChanged", 0) == 1) {
               this.onFontSizeChanged();
               return;
            }

            if(data.getIntExtra("nightModeChanged", 0) == 1) {
               // On API 11 or later the change waits for onResume. Older versions restart this
               // activity with the same extras and close the current one.
               if(Build.VERSION.SDK_INT > 10) {
                  this.nightModeChangePending = true;
               } else {
                  Intent restartIntent = new Intent(this, this.getClass());
                  restartIntent.putExtra("docid", this.docId);
                  restartIntent.putExtra("index", this.index);
                  restartIntent.putExtra("source_type", this.sourceType);
                  restartIntent.putExtra("channelid", this.channelId);
                  restartIntent.putExtra("keywords", this.keywords);
                  restartIntent.putExtra("sourcename", this.sourceName);
                  this.startActivity(restartIntent);
                  this.finish();
               }

               return;
            }
         }

         if(requestCode == 1001 && this.news != null) {
            boolean accountChanged;
            if(data != null) {
               accountChanged = data.getBooleanExtra("accountChanged", false);
            } else {
               accountChanged = false;
            }

            // Only when the login actually changed the account is the like sent again and the
            // article marked liked locally.
            if(accountChanged) {
               LikeRequest likeRequest = new LikeRequest(this.dataListener);
               likeRequest.setParams(this.docId, this.channelId, this.news.contentType, this.sourceType, true, null);
               this.addRequest(likeRequest);
               likeRequest.execute();
               this.news.liked = true;
               ++this.news.likeCount;
               this.updateLikeIcon(this.likeIconView, this.news.liked);
               // Keeps the count from going below zero.
               if(this.news.likeCount < 0) {
                  this.news.likeCount = 0;
               }
            }

            if(PreferenceStore.getBoolean("favorite_share", false)) {
               this.shareFavoriteToWeibo();
            }
         }
      }

   }

   public void onBackClicked(View view) {
      this.onBackPressed();
   }

   @Override
   @TargetApi(11)
   public void onBackPressed() {
      // Sources 10 and 11 can open this screen without the app's own screens behind it, so on API
      // 11 or later the code looks for an app task to return to.
      if((this.sourceType == 10 || this.sourceType == 11) && Build.VERSION.SDK_INT > 10) {
         ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
         // Up to 100 running tasks are checked.
         List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
         if(runningTasks != null) {
            Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();
            ActivityManager.RunningTaskInfo taskInfo;
            String packageName;
            String className;
            // Look for a task of this app that holds more than a lone news activity.
            do {
               if(!iterator.hasNext()) {
                  taskInfo = null;
                  break;
               }

               taskInfo = iterator.next();
               packageName = taskInfo.baseActivity.getPackageName();
               className = taskInfo.baseActivity.getClassName();
            } while(packageName == null || !packageName.equals("com.wellatro.beauty") || className.endsWith("NewsActivity") && taskInfo.numActivities <= 1);

            // With no such task, the home screen is started as a new task and this activity
            // finishes, returning before the read time is sent.
            if(taskInfo == null) {
               Intent homeIntent = new Intent(this, NavibarHomeActivity.class);
               // Home becomes a fresh root task.
               homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               String uuid = UUID.randomUUID().toString();
               HipuApplication.getInstance().registerUuid(uuid);
               homeIntent.putExtra("uuid", uuid);
               this.startActivity(homeIntent);
               this.finish();
               return;
            }

            // The found task is brought to the front before this activity closes.
            activityManager.moveTaskToFront(taskInfo.id, 0);
         }
      } else {
         // Other sources leave their position in AppState and clear the handed-over news list.
         AppState.getInstance().lastReadIndex = this.index;
         AppState.getInstance().pendingNewsList = null;
      }

      super.onBackPressed();
      this.overridePendingTransition(0, R.anim.slide_out_right);
      Analytics.logEvent(this, "closeNewsContentUI", "action", "backKey");
      ShareRequest shareRequest = new ShareRequest(null);
      // The last reading stretch is added before the total is sent.
      this.readTime += System.currentTimeMillis() - this.readStartTime;
      shareRequest.setParams(this.docId, this.channelId, "contentView", this.news != null?this.news.logMeta:null, this.readTime);
      shareRequest.execute();
   }

   /**
    * Does nothing until an article is loaded.
    */
   public void onCommentClicked(View view) {
      Intent intent = new Intent(this, NewsCommentsListActivity.class);
      if(this.news != null) {
         intent.putExtra("news", this.news);
         String uuid = UUID.randomUUID().toString();
         HipuApplication.getInstance().registerUuid(uuid);
         intent.putExtra("uuid", uuid);
         this.startActivity(intent);
         Analytics.logComments(this, this.docId, this.channelId, this.keywords);
      }

   }

   /**
    * Account type 0 is sent to the login screen first with request code 113, and other accounts
    * open the editor straight away.
    */
   public void onCommentWrite(View view) {
      if(AccountManager.getInstance().getAccount().type == 0) {
         if(!this.nightMode) {
            this.maskView.setVisibility(View.VISIBLE);
         }

         this.startActivityForResult(new Intent(this, CommentLoginActivity.class), 113);
         this.overridePendingTransition(R.anim.slide_in_from_bot, 0);
      } else {
         this.openCommentEditor();
      }

   }

   /**
    * The window features must be requested before setContentView. Action bar mode or no title
    * decides which toolbar is built later.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A null result from the subclass keeps the EMPTY default.
      ToolbarAction[] items = this.getOptionItems();
      if(items != null) {
         this.optionItems = items;
      }

      items = this.getActionItems();
      if(items != null) {
         this.actionItems = items;
      }

      boolean actionBarSupported = ThemeHelper.isActionBarSupported();
      if(actionBarSupported) {
         this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
         this.useActionBar = true;
      } else {
         this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      }

      this.nightMode = HipuApplication.getInstance().nightMode;
      if(this.nightMode) {
         this.setContentView(R.layout.news_view_base_layout_night);
      } else {
         this.setContentView(R.layout.news_view_base_layout);
      }

      Account account = AccountManager.getInstance().getAccount();
      // The user is set up when there is no account or its userId is negative.
      if(account == null || account.userId < 0) {
         HipuApplication.initializeUser(this);
      }

      AppWarmer.warmUp();
      this.viewSwitcher = (SwipableViewSwitcher)this.findViewById(R.id.viewSwitcher);
      this.viewSwitcher.setFactory(new ContentViewFactory(this));
      this.viewSwitcher.setOnSwipingListener(this);
      // Action-bar tabs need API 14 and action bar support. Otherwise the bottom toolbar is built,
      // and the Like icon and the comment count text are kept for later updates.
      if(Build.VERSION.SDK_INT >= 14 && actionBarSupported) {
         this.setupActionBarTabs();
      } else {
         this.toolbarContainer = (ViewGroup)this.findViewById(R.id.toolbar_container);
         LayoutInflater inflater = LayoutInflater.from(this);
         items = this.optionItems;
         int count = items.length;

         for(int position = 0; position < count; ++position) {
            ToolbarAction item = items[position];
            View itemView = item.createView(inflater, this.toolbarContainer, this.nightMode);
            if(item == ToolbarAction.Like) {
               this.likeIconView = (ImageView)itemView.findViewById(R.id.actionIcon);
            } else if(item == ToolbarAction.CommentView || item == ToolbarAction.Comment) {
               this.commentCountView = (TextView)itemView.findViewById(R.id.actionText);
            }

            itemView.setOnClickListener(new ToolbarActionClickListener(this, item));
         }
      }

      this.maskView = this.findViewById(R.id.mask);
      // At this point swipeBackTipShown still has its start value. It is then replaced with the
      // stored "tip shown" flag.
      this.showSwipeBackTip();
      this.swipeBackTipShown = HipuApplication.getInstance().swipeBackTipShown;
      this.registerFontSizeReceiver();
      // On restore, every field saved in onSaveInstanceState is read back under the same keys and
      // the page is redrawn from the saved article.
      if(savedInstanceState != null) {
         this.docId = savedInstanceState.getString("docid");
         this.news = (NewsItem)savedInstanceState.getSerializable("news");
         this.index = savedInstanceState.getInt("index", 0);
         AppLogger.logDebug("BaseContentActivity", "initial index = " + this.index);
         this.sourceType = savedInstanceState.getInt("source_type", -1);
         this.channelId = savedInstanceState.getString("channelid");
         this.keywords = savedInstanceState.getString("keywords");
         this.sourceName = savedInstanceState.getString("sourcename");
         this.params = savedInstanceState.getBundle("params");
         this.hasStickyDateHeader = savedInstanceState.getBoolean("has_sticky_date_header");
         this.reloadNewsData();
      } else {
         Intent intent = this.getIntent();
         if(intent == null) {
            this.finish();
            return;
         }

         String action = intent.getAction();
         // A browser link carries the docid as a query parameter. Without data the method returns
         // without finishing and without drawing.
         if(action != null && action.equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if(data == null) {
               return;
            }

            this.docId = data.getQueryParameter("docid");
            AppLogger.logNotice("BaseContentActivity", "browser open app, docid = " + this.docId);
            if(this.docId == null) {
               this.finish();
               return;
            }

            // Links from the browser never show the swipe-back tip.
            this.swipeBackTipShown = true;
            this.sourceType = 11;
            this.fetchNewsData(false);
            PreferenceStore.putFlag("Network_Connection_Warning", true);
            Analytics.logEvent(this, "open_news_from_browser");
            HipuApplication.getInstance().markNewsOpened();
         } else {
            this.docId = intent.getStringExtra("docid");
            AppLogger.logNotice("BaseContentActivity", "docid=" + this.docId);
            this.index = this.getIntent().getIntExtra("index", 0);
            AppLogger.logDebug("BaseContentActivity", "initial index = " + this.index);
            this.sourceType = this.getIntent().getIntExtra("source_type", -1);
            this.channelId = this.getIntent().getStringExtra("channelid");
            // Source types 1 and 4 use fixed source ids, and every other source uses the channel
            // id.
            if(this.sourceType == 1) {
               this.sourceId = "-999";
            } else if(this.sourceType == 4) {
               this.sourceId = "-998";
            } else {
               this.sourceId = this.channelId;
            }

            this.keywords = this.getIntent().getStringExtra("keywords");
            this.sourceName = this.getIntent().getStringExtra("sourcename");
            this.params = this.getIntent().getBundleExtra("params");
            this.refineView = this.getIntent().getBooleanExtra("refineView", false);
            this.hasStickyDateHeader = this.getIntent().getBooleanExtra("has_sticky_date_header", false);
            // The list loader is passed through AppState by the list screen and taken only once.
            // This activity listens to it until onDestroy or a new intent.
            this.newsListLoader = AppState.getInstance().pendingListLoader;
            AppState.getInstance().pendingListLoader = null;
            if(this.newsListLoader != null) {
               this.newsList = NewsListView.buildListItems(this.newsListLoader.getNewsList(), this.hasStickyDateHeader, false);
               this.newsListLoader.addListener(this);
            }

            // Clears the shared list so a later screen does not pick it up.
            AppState.getInstance().pendingNewsList = null;
            this.notifyId = this.getIntent().getIntExtra("notifyId", -1);
            // For source 10, handlePushNotification already calls fetchNewsData, so the
            // reloadNewsData below is skipped.
            if(this.sourceType == 10) {
               Analytics.logPushOpen(this, this.docId, null, null, "push", null, null, null, null);
               this.handlePushNotification();
               AppState.getInstance().pendingDocId = this.docId;
               HipuApplication.getInstance().markNewsOpened();
            }
         }
      }

      if(this.sourceType != 10) {
         this.reloadNewsData();
      }

   }

   /**
    * Undoes everything the screen attached: the loader listener, both overlay windows (failed
    * removals are ignored), the question popup, the font receiver and the other popups.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      if(this.newsListLoader != null) {
         this.newsListLoader.removeListener(this);
      }

      if(this.swipeBackTipView != null) {
         try {
            this.windowManager.removeView(this.swipeBackTipView);
         } catch (Exception e) {
            ;
         }

         this.swipeBackTipView = null;
      }

      if(this.questionPopup != null) {
         this.questionPopup.dismiss();
         this.questionPopup = null;
      }

      if(this.likeTipView != null) {
         try {
            this.windowManager.removeView(this.likeTipView);
         } catch (Exception e) {
            ;
         }

         this.likeTipView = null;
      }

      this.unregisterFontSizeReceiver();
      this.hideLoginTip();
      this.dismissSecondaryPopup();
   }

   /**
    * The dislike options screen opens with request code 201, and its choice comes back to
    * submitDislikeOption.
    */
   public void onDislikeClicked(View view) {
      if(this.news != null) {
         this.maskView.setVisibility(View.VISIBLE);
         Intent intent = new Intent(this, DislikeOptionDialog.class);
         String uuid = UUID.randomUUID().toString();
         HipuApplication.getInstance().registerUuid(uuid);
         intent.putExtra("uuid", uuid);
         intent.putExtra("docId", this.docId);
         intent.putExtra("channelId", this.channelId);
         this.startActivityForResult(intent, 201);
         this.overridePendingTransition(R.anim.slide_in_from_bot, 0);
         Analytics.logEvent(this, "clickDislikeInDoc");
      }

   }

   /**
    * Removes the like tip overlay, sends a like request, then flips the liked flag and count
    * locally. Liking may show the login tip or the share dialog in place of the toast, and may
    * share to Weibo. The count is kept at zero or more, and the article is saved through
    * ReadTracker.
    */
   public void onLikeClicked(View view) {
      boolean showLikeToast = true;
      if(this.likeTipView != null) {
         try {
            this.windowManager.removeView(this.likeTipView);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.likeTipView = null;
      }

      if(this.news != null) {
         LikeRequest likeRequest = new LikeRequest(this.dataListener);
         // The same request parameters are sent whether liking or unliking; the toggle itself
         // happens locally below.
         likeRequest.setParams(this.docId, this.channelId, this.news.contentType, this.sourceType, true, null);
         this.addRequest(likeRequest);
         likeRequest.execute();
         if(this.news.liked) {
            this.updateLikeIcon(this.likeIconView, false);
            Analytics.logUnfavorite(this, this.docId, this.channelId, "baseContentView", this.news != null?this.news.logMeta:null);
            this.news.liked = false;
            --this.news.likeCount;
            LikeStore.removeLike(this.docId, this.news.contentType);
         } else {
            Analytics.logFavorite(this, this.docId, this.channelId, "baseContentView", this.news != null?this.news.logMeta:null);
            this.news.liked = true;
            ++this.news.likeCount;
            LikeStore.addLike(this.news);
            // The login tip shows only for guest accounts and only while the tip preference still
            // allows it.
            if(AccountManager.getInstance().getAccount().isGuest() && TipPreferences.getInstance().shouldShow("tip_login_when_favorite")) {
               this.showLoginTip();
               showLikeToast = false;
            }

            // The share dialog is offered when the favorite_share flag is unset or neither Weibo
            // service is authorised, and only while the tip is still allowed; it is then marked
            // shown so it appears once.
            if((!PreferenceStore.isFlagSet("favorite_share") || !TencentWeiboShareHelper.isAuthorized() && !WeiboShareHelper.isAuthorized()) && TipPreferences.getInstance().shouldShow("favorite_share")) {
               this.showFavoriteShareDialog();
               TipPreferences.getInstance().markShown("favorite_share");
               showLikeToast = false;
            }

            if(showLikeToast) {
               TipToaster.showTip(this, R.string.feedback_like_tip);
            }

            if(PreferenceStore.getBoolean("favorite_share", false)) {
               this.shareFavoriteToWeibo();
            }
         }

         this.updateLikeIcon(this.likeIconView, this.news.liked);
         if(this.news.likeCount < 0) {
            this.news.likeCount = 0;
         }

         ReadTracker.saveNews(this.news);
      }

   }

   /**
    * The display options screen opens with request code 203; its font and night mode flags are
    * handled in onActivityResult.
    */
   public void onMoreClicked(View view) {
      this.maskView.setVisibility(View.VISIBLE);
      if(!this.isFinishing()) {
         this.startActivityForResult(new Intent(this, FontOptionDialog.class), 203);
         this.overridePendingTransition(R.anim.slide_in_from_bot, 0);
      }

   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      AppLogger.logDebug("BaseContentActivity", "** news activity onNewIntent called");
      // A browsable VIEW intent reloads the page from the docid in its link and finishes if there
      // is none.
      if(Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
         AppLogger.logDebug("BaseContentActivity", "on NewIntent called");
         this.docId = intent.getData().getQueryParameter("docid");
         if(this.docId == null) {
            this.finish();
         } else {
            this.sourceType = 11;
            this.fetchNewsData(false);
            HipuApplication.getInstance().markNewsOpened();
         }
      } else {
         AppLogger.logNotice("BaseContentActivity", "new activity get push news");
         this.docId = intent.getStringExtra("docid");
         this.index = intent.getIntExtra("index", 0);
         this.sourceType = intent.getIntExtra("source_type", -1);
         this.channelId = intent.getStringExtra("channelid");
         this.keywords = intent.getStringExtra("keywords");
         this.sourceName = intent.getStringExtra("sourcename");
         this.notifyId = intent.getIntExtra("notifyId", -1);
         // The list loader is dropped, so later swipes have no list to move through.
         if(this.newsListLoader != null) {
            this.newsListLoader.removeListener(this);
         }

         this.newsListLoader = null;
         AppLogger.logNotice("BaseContentActivity", "going to handlePushNews");
         if(this.sourceType == 10) {
            this.handlePushNotification();
            HipuApplication.getInstance().markNewsOpened();
         }

         // This runs for every intent that is not a browser link, whatever the source type.
         AppState.getInstance().pendingDocId = this.docId;
         Analytics.logPushOpen(this, this.docId, null, null, "push", null, null, null, null);
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      // Closes the current reading stretch; onResume starts the next one.
      this.readTime += System.currentTimeMillis() - this.readStartTime;
   }

   @Override
   @TargetApi(11)
   protected void onResume() {
      super.onResume();
      this.maskView.setVisibility(View.GONE);
      // The tip is shown here only once swipeBackTipShown has been set to false in onCreate.
      this.showSwipeBackTip();
      this.readStartTime = System.currentTimeMillis();
      // && binds before ||, so this runs when the app flag differs on API 11 or later, or whenever
      // a change is pending.
      if(HipuApplication.getInstance().nightMode != this.nightMode && Build.VERSION.SDK_INT > 10 || this.nightModeChangePending) {
         this.nightMode = !this.nightMode;
         this.nightModeChangePending = false;
         this.handler.sendMessageDelayed(this.handler.obtainMessage(1000), 100L);
      }

      this.updateCounters();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // These keys must match the ones onCreate reads back on restore.
      super.onSaveInstanceState(outState);
      outState.putString("docid", this.docId);
      outState.putString("sourcename", this.sourceName);
      outState.putString("channelid", this.channelId);
      outState.putString("keywords", this.keywords);
      outState.putInt("source_type", this.sourceType);
      outState.putInt("index", this.index);
      outState.putSerializable("news", this.news);
      outState.putBundle("params", this.params);
      outState.putBoolean("has_sticky_date_header", this.hasStickyDateHeader);
   }

   public void onShareClicked(View view) {
      this.maskView.setVisibility(View.VISIBLE);
      Intent intent = new Intent(this, ShareAppActivity.class);
      intent.putExtra("newsData", this.news);
      intent.putExtra("channelId", this.channelId);
      String uuid = UUID.randomUUID().toString();
      HipuApplication.getInstance().registerUuid(uuid);
      intent.putExtra("uuid", uuid);
      // In action-bar mode the share screen also gets the current like state; its like choice
      // comes back under request code 109.
      if(this.useActionBar) {
         intent.putExtra("showLikeButton", true);
         intent.putExtra("isLike", this.news.liked);
      }

      ShareRequest shareRequest = new ShareRequest(null);
      shareRequest.setParams(this.docId, this.channelId, "newsContentView", this.news != null?this.news.logMeta:null);
      shareRequest.execute();
      this.startActivityForResult(intent, 109);
      this.overridePendingTransition(R.anim.slide_in_from_bot, 0);
   }
}
