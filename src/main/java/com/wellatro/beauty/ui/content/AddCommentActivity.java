/*
 * The comment editor for one document. onCreate reads the document id and the optional news item
 * from the extras and wires the keyboard's back key and the Weibo toggle. onSend starts a
 * CommentAddRequest whose callback ends in onCommentResult. There the stored comment goes back to
 * the caller, after an optional Weibo post. The static helpers take the activity as an argument
 * and read or change its toggle and Weibo state; the toggle's listener, the login listener and the
 * request callback are all built with this activity.
 */
package com.wellatro.beauty.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;
import com.wellatro.beauty.ui.widgets.CusEditText;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.CommentCallback;
import unnamed.CommentAddRequest;
import unnamed.CommentLoginListener;
import unnamed.CommentToggleListener;
import unnamed.NewsItem;
import unnamed.PreImeKeyListener;
import unnamed.ShareUtils;
import unnamed.ToastUtil;
import unnamed.WeiboShareHelper;

/**
 * The comment editor (extras {@code docid}, {@code uuid}, {@code news}). Send posts the text;
 * the stored comment goes back to the caller in the result extra {@code comment}. The toggle
 * also posts the comment to Weibo, which needs a Weibo login first.
 */
public class AddCommentActivity extends HipuBaseActivity {

    /**
     * Shown and disabled by onSend while the comment is being posted.
     */
    public View progressView;
    public View sendButton;
    View toggleView;
    CusEditText input;
    String docId;
    NewsItem news;
    /**
     * Starts false, so the toggle is unselected until the user turns it on.
     */
    boolean toggleOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment_layout);
        docId = getIntent().getStringExtra("docid");
        news = (NewsItem) getIntent().getSerializableExtra("news");
        input = (CusEditText) findViewById(R.id.edtComment);
        // The back key goes to the field before the keyboard sees it, so one back press closes the
        // editor, not just the keyboard.
        input.setCusKeyListener(new PreImeKeyListener() {
            public boolean onPreImeKey(KeyEvent event) {
                // Only the key-up is acted on, so one press finishes the activity once; the
                // key-down and other keys are left to the keyboard.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        progressView = findViewById(R.id.progress);
        sendButton = findViewById(R.id.btnSend);
        toggleView = findViewById(R.id.btnWeiboToggle);
        toggleView.setOnClickListener(new CommentToggleListener(this));
        // Sets the toggle's first state: off, since toggleOn is still false.
        updateToggleView(this);
    }

    /** Send: an empty text is not sent. */
    public void onSend(View v) {
        // Trimmed first, so text of spaces only, such as "   ", counts as empty and gets the
        // toast.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(R.string.comment_empty, false);
            return;
        }
        CommentAddRequest request = new CommentAddRequest(new CommentCallback(this));
        request.post(docId, text);
        // Registered with the base activity, so leaving the screen cancels the post.
        addRequest(request);
        progressView.setVisibility(View.VISIBLE);
        // Disabling send keeps a second tap from posting the same comment twice while the first
        // request runs.
        sendButton.setEnabled(false);
        request.execute();
    }

    public void onCancel(View v) {
        finish();
    }

    public static void onCommentResult(AddCommentActivity activity, CommentAddRequest request) {
        // Taken off the list first, because it has finished and no longer needs cancelling on
        // destroy.
        activity.removeRequest(request);
        // Both checks must pass: the request itself must complete and the server's answer must
        // report success.
        if (!request.getStatus().isSuccess() || !request.getResult().isSuccess()) {
            ToastUtil.show(R.string.comment_send_failed, false);
            return;
        }
        // The Weibo post needs all three: the toggle on, Weibo signed in right now, and a news
        // item from the extras for the share link.
        if (activity.toggleOn && isLoggedIn(activity) && activity.news != null) {
            WeiboShareHelper.shareToWeibo(request.getComment().comment,
                    ShareUtils.getShareLink(activity.news.docId, "com.sina.weibo", "weibo"), null);
        }
        // The caller gets the comment as the request returns it, not the raw typed text.
        activity.setResult(RESULT_OK, new Intent().putExtra("comment", request.getComment()));
        activity.finish();
    }

    public static Account getAccount(AddCommentActivity activity) {
        // The activity argument is not used; the account comes from AccountManager.
        return AccountManager.getInstance().getAccount();
    }

    public static boolean isToggleOn(AddCommentActivity activity) {
        return activity.toggleOn;
    }

    public static void setToggleOn(AddCommentActivity activity, boolean on) {
        activity.toggleOn = on;
    }

    /** Whether Weibo posting is signed in. */
    public static boolean isLoggedIn(AddCommentActivity activity) {
        return WeiboShareHelper.isAuthorized();
    }

    /** The toggle shows on only while it is on and Weibo is signed in. */
    public static void updateToggleView(AddCommentActivity activity) {
        activity.toggleView.setSelected(activity.toggleOn && isLoggedIn(activity));
    }

    /** Signs in to Weibo; the result goes to a CommentLoginListener. */
    public static void startLogin(AddCommentActivity activity) {
        // A successful authorize() is passed to the listener as 0 and any failure as -1.
        new CommentLoginListener(activity).onLoginFinished(WeiboShareHelper.authorize() ? 0 : -1);
    }
}
