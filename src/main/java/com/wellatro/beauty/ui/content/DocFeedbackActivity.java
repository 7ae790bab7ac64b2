package com.wellatro.beauty.ui.content;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import unnamed.FeedbackScrollRunnable;

/** Feedback form of an article; it scrolls to its text field when it opens. */
public class DocFeedbackActivity extends HipuBaseActivity {

    public ScrollView scrollView;
    EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_feedback_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        feedbackEdit = (EditText) findViewById(R.id.et_feedback);
        // Posted so it runs after layout, when the scroll view has its size.
        scrollView.post(new FeedbackScrollRunnable(this));
    }

    /** After the scroll: the field takes the focus and the keyboard. */
    public static void afterScroll(DocFeedbackActivity activity) {
        // Focus comes first because showSoftInput acts on the focused view.
        activity.feedbackEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.feedbackEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
