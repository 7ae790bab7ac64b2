/*
 * Lists the comments of one news item that arrives as a serialized "news" extra, and closes at
 * once if that extra is missing. onCreate wires the views and starts a CommentListRequest whose
 * results go to requestListener, a NewsCommentRequestCallback; the public static bridges let such
 * helpers call the private handlers and read nightMode. Adding a comment passes through a guest
 * check, a login screen returning code 113, and AddCommentActivity returning code 111, which
 * inserts the new comment locally. In day mode, a mask view covers the screen while a child screen
 * opens and is hidden again in onResume.
 */
package com.wellatro.beauty.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.guide.CommentLoginActivity;
import com.wellatro.beauty.ui.widgets.SwipableVerticalLinearLayout;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.Comment;
import unnamed.CommentDeleteRequest;
import unnamed.CommentListRequest;
import unnamed.CommentLikeRequest;
import unnamed.CommentViewCallback;
import unnamed.NewsCommentRequestCallback;
import unnamed.NewsCommentListAdapter;
import unnamed.NewsItem;
import unnamed.NewsShareDialogCallback;
import unnamed.PreferenceStore;
import unnamed.ShareChannel;
import unnamed.ShareDialogBuilder;
import unnamed.ShareUtils;
import unnamed.SwipeController;
import unnamed.SwipingListener;
import unnamed.TencentWeiboShareHelper;
import unnamed.WeiboShareHelper;
import unnamed.RequestCallback;

public class NewsCommentsListActivity extends HipuBaseActivity implements CommentViewCallback, SwipingListener {

	public ArrayList comments = null;
	public ArrayList hotComments = null;
	ListView commentListView = null;
	TextView titleView = null;
	public View loadingView = null;
	TextView emptyTextView = null;
	ImageView emptyImageView = null;
	public View emptyTipView = null;
	TextView commentCountView = null;

	public NewsItem news = null;
	public String docId = null;
	public int commentCount = 0;
	public ArrayList emptyList = new ArrayList();

	String pageTitle = null;
	
	SwipeController swipeController = null;

	boolean noComments = false;

	/**
	 * Shown only in day mode when a child screen opens, and hidden again in onResume.
	 */
	View maskView = null;

	public RequestCallback requestListener = new NewsCommentRequestCallback(this);

	/**
	 * Set only through setLikedCommentId; the 1001 branch of onActivityResult reads it.
	 */
	private String likedCommentId = null;
	private BaseAdapter adapter = new NewsCommentListAdapter(this);

	
	private void handleDeleteResult(CommentDeleteRequest deleteResult) {
		// Success needs both the request status and the server result; the count never drops below
		// 0.
		if (deleteResult.getStatus().isSuccess() && deleteResult.getResult().isSuccess()) {
			commentCount -= 1;
			if (commentCount < 0) {
				commentCount = 0;
			}
			Toast.makeText(this, R.string.operation_succ, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, R.string.delete_comment_failed,
					Toast.LENGTH_SHORT).show();
		}
		// With fewer than 3 adapter items, the list is hidden and the empty tip is shown in its
		// place, whatever the delete outcome.
		if (adapter.getCount() < 3) {
			commentListView.setVisibility(View.GONE);
			emptyTipView.setVisibility(View.VISIBLE);
		}
	}
	
	private String buildShareMessage(int type) {
		String link;
		// Type 0 selects the Sina Weibo link and any other type the Tencent Weibo one.
		if (type == 0) {
			link = ShareUtils.getShareLink(news.docId, "com.sina.weibo",
					"weibo");
		} else {
			link = ShareUtils.getShareLink(news.docId, "com.tencent.weibo",
					"weibo");
		}

		return this.getString(R.string.share_thumb_up_message, news.title,
				link);
	}
	/**
	 * Returns the stored id, so a caller can store it and use it in one expression.
	 */
	public static String setLikedCommentId(NewsCommentsListActivity activity,
			String commentId) {
		activity.likedCommentId = commentId;
		return commentId;
	}


	/**
	 * Does nothing until setLikedCommentId has been called. Unlike JokeActivity, this version shares
	 * news.url.
	 */
	private void shareToWeiboChannels() {
		// Each channel is tried on its own, and a share is logged only when that channel's call
		// returns true.
		if (likedCommentId != null) {
			if (WeiboShareHelper.shareToWeibo(buildShareMessage(0),
					news.url, null)) {
				Analytics.logShare(news.docId, news.channelName, null,
						likedCommentId, ShareChannel.WEIBO.value, news.refer);
			}

			if (TencentWeiboShareHelper.shareToTencentWeibo(buildShareMessage(2),
					news.url, null)) {
				Analytics.logShare(news.docId, news.channelName, null,
						likedCommentId, ShareChannel.TENCENT_WEIBO.value,
						news.refer);
			}

		}
	}

	private void handleCommentsResult(CommentListRequest request) {
		// Error code 0 means success; new comments extend any list already held.
		if (request.getResult().getErrorCode() == 0) {
			ArrayList newComments = request.getComments();
			if (comments != null)
				comments.addAll(newComments);
			else
				comments = newComments;
			
			hotComments = request.getHotComments();

			// A total of 0 leaves both the field and the label as they were; a total of 12 shows
			// "(12)".
			int commentCount = request.getTotalCount();
			if (commentCount > 0) {
				this.commentCount = commentCount;
				commentCountView.setText("(" + commentCount + ")");
			}

			if (newComments == null || newComments.size() < 1)
				noComments = true;

			// The list, invisible since onCreate, becomes visible only once hot or new comments
			// arrive; otherwise the empty tip shows and the list stays invisible.
			if ((hotComments != null && hotComments.size() > 0) || (newComments != null && newComments.size() > 0)) {
				commentListView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				emptyTipView.setVisibility(View.VISIBLE);
			}

		} else {
			// On failure, the label falls back to the count already held from the news item or
			// earlier updates.
			emptyTextView.setText(R.string.fetch_comments_failed);
			emptyTipView.setVisibility(View.VISIBLE);
			
			if (commentCount > 0)
				commentCountView.setText("(" + commentCount + ")");
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyTheme();

		if (nightMode) {
			if (HipuApplication.prepareWindow(this, false))
				getWindow().getDecorView().setBackgroundColor(
						getResources().getColor(R.color.panel_bg_nt));
		} else {
			if (HipuApplication.prepareWindow(this, true))
				getWindow().getDecorView().setBackgroundColor(
						getResources().getColor(R.color.panel_bg));
		}

		if (HipuApplication.getInstance().nightMode)
			setContentView(R.layout.doc_comment_list_layout_night);
		else
			setContentView(R.layout.doc_comment_list_layout);

		((SwipableVerticalLinearLayout) findViewById(R.id.rootView))
				.setOnSwipingListener(this);

		// This value is replaced by news.docId once the news item is found, so loads and new
		// comments use the news item's id.
		docId = getIntent().getStringExtra("docid");

		news = (NewsItem) getIntent().getSerializableExtra("news");
		if (news == null) {
			finish();
			return;
		}

		docId = news.docId;
		// The starting count comes from the news item, so the label can show a number before any
		// request returns.
		commentCount = news.commentCount;

		commentListView = (ListView) findViewById(R.id.listview);
		// INVISIBLE keeps the list's space in the layout while the first load runs.
		commentListView.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.txtTitle);
		
		loadingView = findViewById(R.id.loadingAnimation);
		emptyTextView = (TextView) findViewById(R.id.txtEmpty);
		emptyImageView = (ImageView) findViewById(R.id.imgEmpty);
		emptyTipView = findViewById(R.id.emptyTip);
		commentCountView = (TextView) findViewById(R.id.txtCommentCount);
		if(commentCount>0)
			commentCountView.setText("("+commentCount+")");

		titleView.setText(getString(R.string.weibo_comment_view_title));
		// The adapter is attached before loadComments, so the result handler's
		// notifyDataSetChanged reaches it.
		commentListView.setAdapter(adapter);

		loadComments();

		maskView = findViewById(R.id.mask);

		Analytics.logPage(this, "PageNewsCommentList");
	}

	private void loadComments() {
		// The request is registered with addRequest before it executes, and the loading view is
		// shown while it runs.
		CommentListRequest request = new CommentListRequest(requestListener);
		this.addRequest(request);
		request.load(docId, null, 400);
		request.execute();

		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// The listener is cleared only when a controller exists, and before the superclass
		// teardown.
		if (swipeController != null)
			swipeController.setSwipingListener(null);
		super.onDestroy();
	}

	private void openAddComment() {
		Analytics.logPage(this, "addComment");

		if (!nightMode)
			maskView.setVisibility(View.VISIBLE);

		Intent intent = new Intent(this, AddCommentActivity.class);
		intent.putExtra("docid", docId);

		// A fresh random UUID is registered with the application and sent as the "uuid" extra with
		// the doc id and news item; the result returns with code 111.
		String uuid = UUID.randomUUID().toString();
		HipuApplication.getInstance().registerUuid(uuid);

		intent.putExtra("uuid", uuid);
		intent.putExtra("news", news);
		startActivityForResult(intent, 111);

		// The editor slides in from the bottom, with no exit animation for this screen.
		overridePendingTransition(R.anim.slide_in_from_bot, 0);

	}

	public void onAddComment(View v) {
		// An account type of 0 (a guest) sends the user to login first. The result comes back through
		// request code 113.
		if (AccountManager.getInstance().getAccount().type == 0) {

			if (!nightMode)
				maskView.setVisibility(View.VISIBLE);

			// ask for login first; the result arrives with request code 113
			startActivityForResult(new Intent(this, CommentLoginActivity.class),
					113);

			overridePendingTransition(R.anim.slide_in_from_bot, 0);
			return;
		}

		openAddComment();
	}

	public void onBack(View v) {
		onBackPressed();
	}
	

	@Override
	public void onBackPressed() {
		// The animation override comes after super.onBackPressed, which finishes the activity.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	@Override
	public void onLoginResult(int result) {
		// Result 0 calls onAddComment again, which checks the account type once more; any other
		// result shows a failure toast.
		if (result == 0) {
			onAddComment(null);
		} else {
			Toast.makeText(this, R.string.operation_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void closeWithTransition() {
		// The exit animation is set right after finish so it applies to this closing.
		finish();
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the mask set when a child screen opened; night mode never shows it.
		if (!nightMode)
			maskView.setVisibility(View.GONE);
	}

	@Override
	public void onSwipeStart() {
	}

	@Override
	public void onSwipeEnd() {
	}

	private void showShareDialog() {
		Analytics.logEvent("thumb_up_comment_share_dialog_popup");

		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setMessage(getString(R.string.tip_favorite_share))
				.setCancelText(getString(R.string.tip_favorite_share_cancel))
				.setConfirmText(getString(R.string.tip_favorite_share_confirm))
				.setCallback(new NewsShareDialogCallback(this)).create(this).show();
	}

	public static BaseAdapter getAdapter(NewsCommentsListActivity activity) {
		return activity.adapter;
	}

	public static void showShareDialog(NewsCommentsListActivity activity) {
		activity.showShareDialog();
	}

	public static void shareToWeiboChannels(NewsCommentsListActivity activity) {
		activity.shareToWeiboChannels();
	}

	public static void removeFinishedRequest(NewsCommentsListActivity activity,
			ApiRequest request) {
		activity.removeRequest(request);
	}

	public static void handleDeleteResult(NewsCommentsListActivity activity,
			CommentDeleteRequest deleteResult) {
		activity.handleDeleteResult(deleteResult);
	}

	/**
	 * Every isNightMode bridge returns the same nightMode flag.
	 */
	public static boolean isNightModeForRequest(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}

	public static boolean isNightModeForAdapter(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}

	public static boolean isNightModeForShare(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}

	public static boolean isNightModeForDialog(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}

	public static boolean isNightModeForLogin(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}

	public static boolean isNightModeForSwipe(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}
	
	
	public static void registerRequest(NewsCommentsListActivity activity,
			ApiRequest request) {
		activity.addRequest(request);
	}

	public static void handleCommentsResult(NewsCommentsListActivity activity,
			CommentListRequest request) {
		activity.handleCommentsResult(request);
	}

	public static boolean isNightMode(NewsCommentsListActivity activity) {
		return activity.nightMode;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 111 puts the returned comment first, marks it pending, shows the list, and raises
		// both count and label without reloading; for example, a count of 4 becomes "(5)".
		if (requestCode == 111 && data != null) {
			// a newly posted comment goes to the top of the list
			Comment comment = (Comment) data.getSerializableExtra("comment");
			if (comment != null) {
				comment.pending = true;
				if (comments == null) {
					comments = new ArrayList();
					comments.add(comment);
				} else {
					comments.add(0, comment);
				}
				commentCount++;
				emptyTipView.setVisibility(View.GONE);
				commentListView.setVisibility(View.VISIBLE);
				if (commentCount > 0) {
					commentCountView.setText("(" + commentCount + ")");
				}
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 113) {
			// A guest account maps to -1 and so to a failure toast; any other account maps to 0
			// and reopens onAddComment.
			onLoginResult(AccountManager.getInstance().getAccount().isGuest() ? -1 : 0);
		} else if (requestCode == 1001) {
			boolean accountChanged = false;
			if (data != null)
				accountChanged = data.getBooleanExtra("accountChanged", false);

			// After an account change, a remembered like is sent again with no callback; the Weibo
			// share then runs whenever the "thumb_up_comment_share" preference is on.
			if (accountChanged) {
				if (this.likedCommentId != null) {
					CommentLikeRequest task = new CommentLikeRequest(null);
					task.setCommentId(this.likedCommentId);
					task.execute();
				}
			}

			if (PreferenceStore.getBoolean(
					"thumb_up_comment_share", false)) {
				shareToWeiboChannels();
			}

		}
	}
}
