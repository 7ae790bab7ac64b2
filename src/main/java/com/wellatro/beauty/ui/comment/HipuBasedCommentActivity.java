package com.wellatro.beauty.ui.comment;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * A screen that shows an article or a joke with its comments (the readers): the comment list
 * (CommentRecyclerView and its CommentAdapter) tells it the count and asks it to open the editor.
 */
public abstract class HipuBasedCommentActivity extends HipuBaseActivity {

    /**
     * Called with the comment count to show. onCommentWrite gets the view that was tapped.
     */
    public abstract void updateCommentCount(int count);

    public abstract void onCommentWrite(android.view.View view);
}
