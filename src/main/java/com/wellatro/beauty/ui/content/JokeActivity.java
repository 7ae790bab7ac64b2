/*
 * Shows one joke item inside the view switcher inherited from BaseContentActivity, with its text
 * and source in a list header and the item's comments as rows below it. createItemView builds each
 * page and stores the header on its ListView as a tag. reloadNewsData then reads the current
 * page's header widgets into fields, and refreshViews fills them from newsList at index before
 * starting a CommentListRequest. Results go to requestListener, a CommentRequestCallback, and the
 * public static bridges let such helpers reach the private handlers. The liked-comment share flow
 * does something only after setLikedCommentId has stored an id.
 */
package com.wellatro.beauty.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.AppState;
import unnamed.Analytics;
import unnamed.ApiRequest;
import unnamed.Comment;
import unnamed.CommentCountUpdater;
import unnamed.CommentDeleteRequest;
import unnamed.CommentListAdapter;
import unnamed.CommentListRequest;
import unnamed.CommentLikeRequest;
import unnamed.CommentRequestCallback;
import unnamed.RequestCallback;
import unnamed.ListItem;
import unnamed.NewsItem;
import unnamed.PreferenceStore;
import unnamed.ReadTracker;
import unnamed.ShareChannel;
import unnamed.ShareDialogBuilder;
import unnamed.ShareDialogCallback;
import unnamed.ShareUtils;
import unnamed.SourceClickListener;
import unnamed.ToolbarAction;
import unnamed.TencentWeiboShareHelper;
import unnamed.WeiboShareHelper;

public class JokeActivity extends BaseContentActivity {

	/**
	 * Read from the display metrics on the first font-size change and kept after that; -1 marks it
	 * as not yet read.
	 */
	float scaledDensity = -1;
	View contentView;

	TextView contentText;
	TextView sourceText;

	public int commentCount = 0;
	/**
	 * Set once a comment page comes back empty and never reset in this class, so it stays true
	 * across later refreshes.
	 */
	boolean noMoreComments = false;

	TextView titleView = null;
	public ArrayList comments = null;
	public ArrayList hotComments = null;
	/**
	 * Created up front, unlike comments and hotComments, and emptied on every refresh.
	 */
	public ArrayList pendingComments = new ArrayList();
	public ListView listView = null;
	public View emptyTipView = null;
	public View loadingView = null;
	TextView emptyTextView = null;

	/**
	 * Read from the "scroll_to_comment" extra in onCreate; when true, every comment result,
	 * successful or failed, moves the list to its first row after the header.
	 */
	public boolean scrollToComment = false;

	View.OnClickListener clickListener = new SourceClickListener(this);
	public RequestCallback requestListener = new CommentRequestCallback(
			this);

	/**
	 * Set only through the static setLikedCommentId bridge; while it is null, the 1001 result
	 * neither repeats the like nor shares.
	 */
	private String likedCommentId = null;

	@Override
	protected ToolbarAction[] getOptionItems() {
		// Option items offer Like, while getActionItems puts CommentView in its place; both keep
		// Comment, Share and More in the same order.
		return new ToolbarAction[] { ToolbarAction.Like, ToolbarAction.Comment,
				ToolbarAction.Share, ToolbarAction.More };
	}

	@Override
	protected ToolbarAction[] getActionItems() {
		return new ToolbarAction[] { ToolbarAction.Comment, ToolbarAction.CommentView,
				ToolbarAction.Share, ToolbarAction.More };
	}

	@Override
	public View createItemView(LayoutInflater inflater, ViewGroup container) {
		View view;

		if (this.nightMode) {
			view = inflater.inflate(R.layout.news_view_joke_layout_night,
					container, false);
		} else {
			view = inflater.inflate(R.layout.news_view_joke_layout, container,
					false);
		}

		// This local list belongs to the new page, so the header and adapter go onto it rather
		// than onto the listView field, which points at whichever page reloadNewsData last read.
		ListView listView = (ListView) view.findViewById(R.id.listview);

		View headView;
		if (nightMode) {
			headView = inflater.inflate(R.layout.news_view_joke_header_night,
					this.listView, false);
		} else {
			headView = inflater.inflate(R.layout.news_view_joke_header,
					this.listView, false);
		}

		// The header is added before setAdapter and is marked not selectable; the tag is how
		// reloadNewsData and onFontSizeChanged find it again.
		listView.addHeaderView(headView, "header", false);
		listView.setTag(R.id.content_header, headView);
		listView.setAdapter(adapter);
		TextView itemSource = (TextView) headView.findViewById(R.id.sourceBtn);

		itemSource.setOnClickListener(this.clickListener);
		return view;

	}

	private void reloadNewsData() {
		// Fields are taken from the switcher's current page, so they must be read again whenever
		// the page changes; the empty tip starts hidden until a comment result decides.
		contentView = this.viewSwitcher.getCurrentView();

		listView = (ListView) contentView.findViewById(R.id.listview);
		// the header view is stored as a tag on the list
		View headerView = (View) listView.getTag(R.id.content_header);

		contentText = (TextView) headerView.findViewById(R.id.tvContent);
		sourceText = (TextView) headerView.findViewById(R.id.sourceBtn);
		loadingView = headerView.findViewById(R.id.loadingAnimation);
		emptyTextView = (TextView) headerView.findViewById(R.id.txtEmpty);
		emptyTipView = headerView.findViewById(R.id.emptyTip);
		emptyTipView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.nightMode) {
			if (HipuApplication.prepareWindow(this, false)) {
				getWindow().getDecorView().setBackgroundColor(
						getResources().getColor(R.color.panel_bg_nt));
			}
		} else {
			if (HipuApplication.prepareWindow(this, true)) {
				getWindow().getDecorView().setBackgroundColor(
						getResources().getColor(R.color.panel_bg));
			}
		}

		// reloadNewsData must run before onFontSizeChanged, which reads the header tag from the
		// listView field that reloadNewsData sets.
		reloadNewsData();

		scrollToComment = getIntent().getBooleanExtra("scroll_to_comment",
				false);
		this.onFontSizeChanged();

		Analytics.logPage(this, "PageJokeActivity");
	}

	private CommentListAdapter adapter = new CommentListAdapter(this, null);

	@Override
	protected void refreshViews() {
		reloadNewsData();
		int itemIndex = this.index;

		// An index outside newsList leaves news as it was, so the previous item's content is shown
		// again.
		if (itemIndex < newsList.size() && itemIndex >= 0)
			news = (NewsItem) ((ListItem) newsList.get(itemIndex)).data;

		if (news != null) {
			contentText.setText(news.content);
			sourceText.setText(this.getString(R.string.joke_content_source,
					news.source));
		}

		// The lists are emptied in place and the adapter is notified before the new request, so
		// old comments vanish while new ones load.
		if (comments != null) {
			comments.clear();
		}
		if (hotComments != null) {
			hotComments.clear();
		}
		if (pendingComments != null) {
			pendingComments.clear();
		}
		adapter.notifyDataSetChanged();

		// A null continuation id asks for the first page; loadComments reads news.docId, so news
		// must be set by this point.
		loadComments(null);

		AppState.getInstance().recordDocView(docId, sourceId);
		ReadTracker.record(news);
	}

	@Override
	protected void fetchNewsData(boolean fromPush) {
		refreshViews();
	}

	@Override
	public void onFontSizeChanged() {
		View headerView = (View) this.listView.getTag(R.id.content_header);
		TextView jokeTextView = (TextView) headerView
				.findViewById(R.id.tvContent);
		TextView titleTextView = (TextView) headerView.findViewById(R.id.tvTitle);
		float titleSize = getResources().getDimension(
				R.dimen.ft_joke_content_title);
		float contentSize = getResources().getDimension(R.dimen.ft_joke_content);
		if (scaledDensity == -1)
			scaledDensity = getResources().getDisplayMetrics().scaledDensity;

		// getDimension returns pixels and setTextSize(float) takes sp, hence the division by
		// scaledDensity. fontSize 0 gives 0.9, 2 gives 1.2, 3 gives 1.4 and any other value 1.0;
		// for example, a 32 px content size with fontSize 2 and scaledDensity 2 gives 32 × 1.2 / 2
		// = 19.2 sp.
		float scale = 1.0f;
		switch (HipuApplication.getInstance().fontSize) {
		case 2:
			scale = 1.2f;
			break;
		case 3:
			scale = 1.4f;
			break;
		case 0:
			scale = 0.9f;
			break;
		}

		jokeTextView.setTextSize(contentSize * scale / scaledDensity);
		titleTextView.setTextSize(titleSize * scale / scaledDensity);
	}

	@Override
	protected void onNewsChanged() {
	}

	protected String buildShareMessage(int type) {
		String link;
		// Type 0 builds the Sina Weibo link and every other type the Tencent Weibo one; this class
		// passes 0 and 2.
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
	 * Does nothing until likedCommentId has been set through setLikedCommentId. A share event is
	 * logged only for the channels whose share call returns true.
	 */
	private void shareToWeiboChannels() {
		// Each channel is tried on its own, so a failure on Weibo does not stop the Tencent
		// attempt; both use ShareUtils.getShareUrl for the link.
		if (likedCommentId != null) {
			if (WeiboShareHelper.shareToWeibo(buildShareMessage(0),
					ShareUtils.getShareUrl(news.docId), null)) {
				Analytics.logShare(news.docId, news.channelName, null,
						likedCommentId, ShareChannel.WEIBO.value, news.refer);
			}

			if (TencentWeiboShareHelper.shareToTencentWeibo(
					buildShareMessage(2), ShareUtils.getShareUrl(news.docId),
					null)) {
				Analytics.logShare(news.docId, news.channelName, null,
						likedCommentId, ShareChannel.TENCENT_WEIBO.value,
						news.refer);
			}

		}
	}

	private void showShareDialog() {
		Analytics.logEvent("thumb_up_comment_share_dialog_popup");

		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setMessage(getString(R.string.tip_favorite_share))
				.setCancelText(getString(R.string.tip_favorite_share_cancel))
				.setConfirmText(getString(R.string.tip_favorite_share_confirm))
				.setCallback(new ShareDialogCallback(this)).create(this).show();
	}

	private void handleCommentsResult(CommentListRequest request) {
		// An error code of 0 means success; new comments are appended to any list already held, or
		// become the list when there was none.
		if (request.getResult().getErrorCode() == 0) {
			ArrayList newComments = request.getComments();
			if (comments != null)
				comments.addAll(newComments);
			else
				comments = newComments;

			hotComments = request.getHotComments();
			// This local shadows the field: the field takes only positive totals, so a total of 0
			// keeps the earlier count, while the updater below is handed the raw total.
			int commentCount = request.getTotalCount();
			if (commentCount > 0)
				this.commentCount = commentCount;
			if (newComments == null || newComments.size() == 0) {
				noMoreComments = true;
			}
			// Because noMoreComments turns true whenever this page is empty, the tip shows exactly
			// when the hot and new lists are both empty; for example, 0 hot and 0 new shows it,
			// and 1 hot and 0 new hides it.
			if ((hotComments != null && hotComments.size() > 0)
					|| (newComments != null && newComments.size() > 0)
					|| !noMoreComments) {
				emptyTipView.setVisibility(View.GONE);
			} else {
				emptyTipView.setVisibility(View.VISIBLE);
			}
			commentCount = request.getTotalCount();
			this.runOnUiThread(new CommentCountUpdater(this, commentCount));
		} else {
			emptyTextView.setText(R.string.fetch_comments_failed);
			emptyTipView.setVisibility(View.VISIBLE);
		}

		// Runs on both outcomes; position 1 is the first row after the header at position 0.
		loadingView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		if (scrollToComment) {
			listView.setSelection(1);
		}
	}

	private void loadComments(String commentContinueid) {
		// The request is registered with addRequest before it executes; the spinner shows and the
		// empty tip hides until handleCommentsResult runs.
		CommentListRequest request = new CommentListRequest(requestListener);
		this.addRequest(request);
		request.load(news.docId, commentContinueid, 100);
		request.execute();
		loadingView.setVisibility(View.VISIBLE);
		emptyTipView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 111 returns a posted comment, which is marked pending, put first and counted
		// without a server reload.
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
				if (commentCount > 0) {
				}
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 113) {
			// Code 113 returns from login, and the editor opens only if the account is no longer a
			// guest.
			if (!AccountManager.getInstance().getAccount().isGuest()) {
				openCommentEditor();
			}
		} else if (requestCode == 1001) {
			boolean accountChanged = false;
			if (data != null)
				accountChanged = data.getBooleanExtra("accountChanged", false);

			// After an account change, the remembered like is sent again with no callback; the
			// Weibo share then runs whenever the "thumb_up_comment_share" preference is on,
			// changed account or not.
			if (accountChanged) {
				if (this.likedCommentId != null) {
					CommentLikeRequest task = new CommentLikeRequest(null);
					task.setCommentId(this.likedCommentId);
					task.execute();
				}
			}

			if (PreferenceStore.getBoolean("thumb_up_comment_share",
					false)) {
				shareToWeiboChannels();
			}

		}
	}

	/**
	 * These static bridges let the callback and helper classes reach private members.
	 */
	public static void handleDeleteResult(JokeActivity activity,
			CommentDeleteRequest deleteResult) {
		activity.handleDeleteResult(deleteResult);
	}

	public static void invokeShareDialog(JokeActivity activity) {
		activity.showShareDialog();
	}

	public static CommentListAdapter getAdapter(JokeActivity activity) {
		return activity.adapter;
	}

	public static void shareToWeiboChannels(JokeActivity activity) {
		activity.shareToWeiboChannels();
	}

	/**
	 * Returns the id it stores, so a caller can assign it and pass it on in one expression.
	 */
	public static String setLikedCommentId(JokeActivity activity, String commentId) {
		activity.likedCommentId = commentId;
		return commentId;
	}

	public static void removeFinishedRequest(JokeActivity activity, ApiRequest request) {
		activity.removeRequest(request);
	}

	public static void registerRequest(JokeActivity activity, ApiRequest request) {
		activity.addRequest(request);
	}

	public static void handleCommentsResult(JokeActivity activity,
			CommentListRequest request) {
		activity.handleCommentsResult(request);
	}

	private void handleDeleteResult(CommentDeleteRequest deleteResult) {
		// Both the request status and the server result must succeed; the count is floored at 0,
		// so a delete at a count of 0 leaves 0.
		if (deleteResult.getStatus().isSuccess()
				&& deleteResult.getResult().isSuccess()) {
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

		// The empty tip appears once the adapter reports fewer than 3 items, whatever the delete
		// outcome.
		if (adapter.getCount() < 3) {
			emptyTipView.setVisibility(View.VISIBLE);
		}
	}

}
