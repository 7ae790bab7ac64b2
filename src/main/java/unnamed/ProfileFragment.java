/*
 * Shows the navigation profile page. It holds the account name and avatar, shortcuts to other
 * screens, and badges for pushes, offline downloads, activities and feedback. onCreateView fixes
 * the content padding, inflates a night or day layout and calls bindViews, which wires the clicks
 * and then fills the profile through refreshProfile. onClick routes each tapped view to its
 * screen. onResume binds the offline download service and recomputes every badge, and onPause
 * unbinds it. Login results come back through onActivityResult with request code 101 or through
 * ProfileLoginCallback, and both end by calling refreshProfile again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.push.GetuiPushReceiver;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.guide.NormalLoginActivity;
import com.wellatro.beauty.ui.message.MessageCenterFragmentActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;
import com.wellatro.beauty.ui.offline.OfflineDownloadService;
import com.wellatro.beauty.ui.settings.AppRecommendationActivity;
import com.wellatro.beauty.ui.settings.FavoriteSearchActivity;
import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;
import com.wellatro.beauty.ui.settings.HuoDongActivity;
import com.wellatro.beauty.ui.settings.ProfilePageActivity;
import com.wellatro.beauty.ui.settings.PushNewsListActivity;
import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;
import com.wellatro.beauty.ui.settings.SettingsActivity;
import com.wellatro.beauty.ui.widgets.OfflineProgressView;

import java.io.File;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, DownloadCallback
{
    private static final String logTag = ProfileFragment.class.getSimpleName();

    /**
     * Set in onCreateView; bindViews looks every widget up in it, so it must be inflated first.
     */
    View rootView = null;
    ImageView avatar = null;
    TextView nameView = null;
    TextView subtitleView = null;
    ImageView coverImage = null;
    OfflineProgressView offlineProgress = null;
    /**
     * The profile image URL last applied; onResume compares it with the account's URL to decide
     * whether refreshProfile is needed.
     */
    String avatarUrl = null;
    ProgressBar loadingBar = null;
    /**
     * ProfileLoginCallback counts a login as successful only while this is non-null.
     */
    LoginTask pendingLogin = null;

    ImageView offlineBadge = null;
    TextView label = null;
    ImageView pushBadge = null;
    ImageView downloadBadge = null;
    TextView offlineSummary = null;
    Button webLoginButton = null;
    /**
     * The feedback row; its view tag holds the badge ImageView added by addBadge, so removeBadge
     * can find it again.
     */
    RelativeLayout badgeContainer;
    /**
     * The user id recorded when the profile row is tapped, -1 before that; ProfileLoginCallback
     * compares the logged-in id with it to detect an account switch.
     */
    int accountId = -1;

    private LoginCallback loginCallback = new ProfileLoginCallback(this);
    /**
     * onPause replaces this service's listener only when it is non-null.
     */
    OfflineDownloadService downloadService = null;
    /**
     * The same connection instance is used in onResume's bindService and onPause's unbindService,
     * so the unbind matches the bind.
     */
    ServiceConnection serviceConnection = new DownloadServiceConnection(this);

    /**
     * Removes any previous badge first, so the layout never holds two. The new badge is pinned to
     * the top, right of the feedback label.
     */
    private void addBadge(final RelativeLayout layout)
    {
        removeBadge(layout);
        ImageView badge = new ImageView(getActivity());
        badge.setImageResource(R.drawable.badge);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.feedback_label);
        // 20 dp converted to pixels, e.g. density 2.0 gives a 40 px top margin; the cast truncates
        // fractions.
        int topMargin = (int) (20 * HipuApplication.getInstance().getDisplayMetrics().density);
        params.setMargins(0, topMargin, 0, 0);
        layout.addView(badge, params);
        // The tag is the only record of the badge; removeBadge relies on it.
        layout.setTag(badge);
    }

    private void loadAvatar(final String url)
    {
        // The cache path comes from the avatarUrl field; refreshProfile sets that field to the
        // same URL just before calling here.
        String cachedFileName = ImageUrlUtil.getCachePath(avatarUrl, 0);
        new ImageLoadTask(url, new AvatarLoadCallback(this), null, cachedFileName);
    }

    /**
     * Registers this fragment as the click listener for every row that onClick handles, and caches
     * the widgets used later.
     */
    private void bindViews()
    {
        rootView.findViewById(R.id.favorite).setOnClickListener(this);
        rootView.findViewById(R.id.message).setOnClickListener(this);
        rootView.findViewById(R.id.offline).setOnClickListener(this);
        rootView.findViewById(R.id.history).setOnClickListener(this);
        rootView.findViewById(R.id.cover).setOnClickListener(this);
        rootView.findViewById(R.id.more).setOnClickListener(this);
        rootView.findViewById(R.id.download).setOnClickListener(this);
        rootView.findViewById(R.id.toggle).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);
        rootView.findViewById(R.id.profile).setOnClickListener(this);
        badgeContainer = (RelativeLayout) rootView.findViewById(R.id.layout_badge);
        badgeContainer.setOnClickListener(this);
        coverImage = (ImageView) rootView.findViewById(R.id.cover_image);
        avatar = (ImageView) rootView.findViewById(R.id.profile_pic);
        nameView = (TextView) rootView.findViewById(R.id.profile_name);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.big_progress);
        offlineProgress = (OfflineProgressView) rootView.findViewById(R.id.progress_small);
        subtitleView = (TextView) rootView.findViewById(R.id.badge);
        pushBadge = (ImageView) rootView.findViewById(R.id.push_badge);
        offlineBadge = (ImageView) rootView.findViewById(R.id.badge_offline);
        label = (TextView) rootView.findViewById(R.id.profile_label);
        downloadBadge = (ImageView) rootView.findViewById(R.id.download_badge);
        offlineSummary = (TextView) rootView.findViewById(R.id.offline_summary);
        webLoginButton = (Button) rootView.findViewById(R.id.profile_web_login);
        webLoginButton.setOnClickListener(this);
        // Must come last, because refreshProfile writes to nameView, avatar and webLoginButton,
        // which are only assigned above.
        refreshProfile();
    }

    /**
     * Acts only when the tag is an ImageView, and clears the tag, so repeated calls are harmless.
     */
    private void removeBadge(final RelativeLayout layout)
    {
        Object tag = layout.getTag();
        if (tag instanceof ImageView)
        {
            layout.removeView((View) tag);
            layout.setTag(null);
        }
    }

    private void openMessageCenter()
    {
        Intent intent = new Intent(getActivity(), MessageCenterFragmentActivity.class);
        startActivity(intent);
        Analytics.logEvent("profileV2Message");
    }

    /**
     * Does nothing when there is no account. User names beginning "HG_" get the login prompt text
     * and the placeholder avatar. For other accounts, a cached avatar file is decoded,
     * circle-cropped and shown; a missing file starts a download instead.
     */
    final void refreshProfile()
    {
        boolean usePlaceHolder = true;
        Account account = AccountManager.getInstance().getAccount();
        if (account != null)
        {
            // user names starting with "HG_" belong to accounts that have not logged in
            if (account.userName != null && account.userName.startsWith("HG_"))
                nameView.setText(R.string.profile_login_label4);
            else
            {
                nameView.setText(account.nickName);
                if (!TextUtils.isEmpty(account.profileImageUrl))
                {
                    avatarUrl = account.profileImageUrl;
                    Bitmap bm = null;
                    String cachedFileName = ImageUrlUtil.getCachePath(avatarUrl, 0);
                    File file = new File(cachedFileName);
                    try
                    {
                        if (file.exists())
                            bm = BitmapFactory.decodeFile(cachedFileName);
                        else
                            loadAvatar(account.profileImageUrl);
                        // Returning early here, after a download starts or a decode yields null,
                        // skips both the placeholder and the web login button update.
                        if (bm == null)
                            return;
                    }
                    catch (Exception e)
                    {
                        // A file that throws while decoding is deleted, so the next refresh
                        // downloads it again instead of failing on it.
                        file.delete();
                        return;
                    }
                    bm = BitmapUtils.toCircle(bm);
                    avatar.setImageBitmap(bm);
                    usePlaceHolder = false;
                }
            }

            // Only reached when no avatar bitmap was set, including for "HG_" accounts and
            // accounts with an empty image URL.
            if (usePlaceHolder)
            {
                if (HipuApplication.getInstance().nightMode)
                    avatar.setImageResource(R.drawable.defaultavatar_dark);
                else
                    avatar.setImageResource(R.drawable.defaultavatar);
            }

            // The web login button follows the account's canWebLogin on every full refresh.
            if (account != null && account.canWebLogin())
                webLoginButton.setVisibility(View.VISIBLE);
            else
                webLoginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Records the current user id before any login starts, so ProfileLoginCallback can tell
     * whether the account changed.
     */
    private void openProfile()
    {
        Account account = AccountManager.getInstance().getAccount();
        accountId = account.userId;
        // An empty user name, or one without the "HG_" prefix, counts as signed in and opens the
        // profile page; "HG_" accounts go down one of the login branches.
        if (TextUtils.isEmpty(account.userName) || !account.userName.startsWith("HG_"))
        {
            Intent intent = new Intent(getActivity(), ProfilePageActivity.class);
            intent.putExtra("hideExtraOption", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        else if (HipuApplication.getInstance().nightMode)
        {
            // The loading bar stays visible until ProfileLoginCallback hides it.
            loadingBar.setVisibility(View.VISIBLE);
            onXiaomiLogin();
            Analytics.logEvent(getActivity(), "xiaomiLogin", "pageNaviProfile");
        }
        else
        {
            openLogin();
            Analytics.logEvent(getActivity(), "profileLogin", "pageNaviProfile");
        }
    }

    public void onXiaomiLogin()
    {

    }

    private void openLogin()
    {
        Intent intent = new Intent(getActivity(), NormalLoginActivity.class);
        // Request code 101 is the one onActivityResult checks for.
        startActivityForResult(intent, 101);

    }

    private void toggleNightMode()
    {
        FragmentActivity activity = getActivity();
        // Night mode is toggled only when the host is NavibarHomeActivity, but the event is logged
        // in every case.
        if (activity instanceof NavibarHomeActivity)
            ((NavibarHomeActivity) activity).toggleNightMode();
        Analytics.logEvent("nightModeSwitch");
    }

    private void openOfflineDownload()
    {
        Intent intent = new Intent(getActivity(), OfflineDownloadActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void showError()
    {
        ToastUtil.showText(getString(R.string.connect_failed), false);
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(int code, String message)
    {
        ToastUtil.showText(message, false);
    }

    @Override
    public void onProgress(String progressType, int progress)
    {
        // Only the "tp" progress type, matched ignoring case, moves the small progress view; other
        // types are ignored.
        if ("tp".equalsIgnoreCase(progressType))
            offlineProgress.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 101, RESULT_OK and non-null data; anything else is ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null)
        {
            // On an account change, the profile, user data, channels and push client id are
            // refreshed, and push is restarted.
            if (data.getBooleanExtra("AccountChanged", false))
            {
                refreshProfile();
                HipuApplication.getInstance().refreshUserData();
                new ChannelRefreshTask(null).start();
                HipuApplication.getInstance().reloadChannels();
                GetuiPushReceiver.refreshClientId();
                HipuApplication.getInstance().restartPush();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Branches that build an intent have it started at the end with the slide animation.
        // Branches that navigate on their own leave it null.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.favorite)
        {
            intent = new Intent(getActivity(), FavoriteSearchActivity.class);
            Analytics.logEvent("profileV2Favorite");
        }
        else if (id == R.id.more)
        {
            intent = new Intent(getActivity(), AppRecommendationActivity.class);
            Analytics.logEvent("profileV2AppRec");
        }
        else if (id == R.id.message)
        {
            // Tapping the message row hides the push badge at once; onResume shows it again only
            // while hasNewPush is set.
            pushBadge.setVisibility(View.GONE);
            intent = new Intent(getActivity(), PushNewsListActivity.class);
            Analytics.logEvent("profileV2Push");
        }
        else if (id == R.id.offline)
        {
            // The offline row hides its badge and opens the message center.
            offlineBadge.setVisibility(View.GONE);
            openMessageCenter();
        }
        else if (id == R.id.history)
        {
            intent = new Intent(getActivity(), ReadingHistoryActivity.class);
            Analytics.logEvent("profileV2History");
        }
        else if (id == R.id.toggle)
        {
            toggleNightMode();
        }
        else if (id == R.id.download)
        {
            openOfflineDownload();
        }
        else if (id == R.id.settings)
        {
            intent = new Intent(getActivity(), SettingsActivity.class);
        }
        else if (id == R.id.profile)
        {
            openProfile();
        }
        else if (id == R.id.cover)
        {
            String url = ActivityUrlManager.getInstance().getUrl();
            // URLs shorter than 8 characters are rejected, e.g. a 7-character string falls to the
            // warning branch.
            if (!TextUtils.isEmpty(url) && url.length() >= 8)
            {
                intent = new Intent(getActivity(), HuoDongActivity.class);
                intent.putExtra("url", url);
                // Opening the activity page zeroes the new-activity count and clears the stored
                // URL, so onResume hides the download badge afterward.
                UnreadBadgeManager.getInstance().setNewActivityCount(0);
                ActivityUrlManager.getInstance().clear();
            }
            else
            {
                AppLogger.logWarn(logTag, "Invalid activity page url");
                // The "page does not exist" toast appears only when no new activity is counted.
                if (UnreadBadgeManager.getInstance().getNewActivityCount() < 1)
                    ToastUtil.show(R.string.page_not_exist, false);
            }
        }
        else if (id == R.id.layout_badge)
        {
            FeedbackMessageActivity.open(getActivity());
            FeedbackNotifier.getInstance().markRead();
        }
        else if (id == R.id.profile_web_login)
        {
            Intent webLoginIntent = new Intent(getActivity(), HipuWebViewActivity.class);
            String sessionId = AccountManager.getInstance().getSessionId();
            if (sessionId != null)
            {
                // Strips a leading "JSESSIONID=", so "JSESSIONID=abc" becomes "abc" before it goes
                // into the sid parameter.
                if (sessionId.startsWith("JSESSIONID="))
                    sessionId = sessionId.substring("JSESSIONID=".length());
            }
            else
            {
                sessionId = null;
            }
            String url = String.format("https://www.newsportal.example/mp?sid=%s&f=android", sessionId);
            // The logged copy has the sid value replaced with "***".
            AppLogger.logDebug(logTag, "url=" + url.replaceAll("sid=[^&]*", "sid=***"));
            webLoginIntent.putExtra("url", url);
            startActivity(webLoginIntent);
        }

        if (intent != null)
        {
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        this.pageName = "uiNaviProfile";
        // Applies only above API 14 and not on tablets. The content view gets no top padding in
        // full screen and the status bar height otherwise, and the rule is the same in both
        // night-mode branches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            if (DeviceUtils.isTablet())
            {
                // do nothing here
            }
            else
            {
                int resultPadding;
                View parentLayout;
                if (HipuApplication.getInstance().nightMode)
                {
                    if (HipuApplication.isFullScreen(getActivity(), false))
                    {
                        parentLayout = getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content);
                        parentLayout.setPadding(0, 0, 0, 0);
                    }
                    else
                    {
                        resultPadding = HipuApplication.getInstance().getStatusBarHeight();
                        parentLayout = getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content);
                        parentLayout.setPadding(0, resultPadding, 0, 0);
                    }
                }
                else
                {
                    if (HipuApplication.isFullScreen(getActivity(), false))
                    {
                        parentLayout = getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content);
                        parentLayout.setPadding(0, 0, 0, 0);
                    }
                    else
                    {
                        resultPadding = HipuApplication.getInstance().getStatusBarHeight();
                        parentLayout = getActivity().getWindow().getDecorView()
                                .findViewById(android.R.id.content);
                        parentLayout.setPadding(0, resultPadding, 0, 0);
                    }
                }
            }
        }

        // Night mode chooses the dark or light layout; bindViews must follow the inflation.
        if (HipuApplication.getInstance().nightMode)
            rootView = inflater.inflate(R.layout.frame_profile_dark, parent, false);
        else
            rootView = inflater.inflate(R.layout.frame_profile_light, parent, false);
        bindViews();
        Analytics.logEvent("pageNaviProfile");
        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Before unbinding, the service gets a fresh OfflineDownloadCallback built on this
        // fragment as its listener.
        if (downloadService != null)
            downloadService.setListener(new OfflineDownloadCallback(this));
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Intent service = new Intent(getActivity(), OfflineDownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running.
        getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        Account account = AccountManager.getInstance().getAccount();

        // A refresh runs only when the avatar URL changed, e.g. two nulls compare equal under
        // TextUtils.equals and skip it.
        if (account != null && !TextUtils.equals(avatarUrl, account.profileImageUrl))
            refreshProfile();
        if (pushBadge != null)
        {
            if (AccountManager.getInstance().hasNewPush)
                pushBadge.setVisibility(View.VISIBLE);
            else
                pushBadge.setVisibility(View.GONE);
        }
        if (offlineBadge != null)
        {
            // The offline badge shows while a download is running or has failed, or while there
            // are unread messages.
            if ((HipuApplication.getInstance().hasDownloading) || (HipuApplication.getInstance().hasFailed)
                    || (UnreadBadgeManager.getInstance().getNewMessageCount() > 0))
                offlineBadge.setVisibility(View.VISIBLE);
            else
                offlineBadge.setVisibility(View.GONE);
        }
        // A positive new-activity count shows the download badge and asks ActivityUrlManager to
        // refresh the URL the cover row opens.
        if (UnreadBadgeManager.getInstance().getNewActivityCount() > 0)
        {
            downloadBadge.setVisibility(View.VISIBLE);
            ActivityUrlManager.getInstance().refresh();
        }
        else
            downloadBadge.setVisibility(View.GONE);
        offlineSummary.setText(UnreadBadgeManager.getInstance().getNewActivityName());
        // The feedback badge follows FeedbackNotifier on every resume; addBadge and removeBadge
        // keep at most one.
        if (FeedbackNotifier.getInstance().hasUnread())
            addBadge(badgeContainer);
        else
            removeBadge(badgeContainer);
    }
}
