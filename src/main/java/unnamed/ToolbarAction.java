package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.R;

/** The buttons of the reader's toolbar (or its action bar tabs), each with its icon and label. */
public enum ToolbarAction {
    Back(R.drawable.action_back, -1, R.string.action_back),
    Like(R.drawable.selector_news_unlike, R.drawable.selector_news_like, R.string.action_like),
    Dislike(R.drawable.action_dislike, -1, R.string.action_dislike),
    Comment(R.drawable.action_comment, -1, R.string.action_comment),
    CommentView(R.drawable.action_comment_view, -1, R.string.action_comment_view),
    Share(R.drawable.action_share, -1, R.string.action_share),
    More(R.drawable.action_more, -1, R.string.action_more);

    /**
     * A shared zero-length array, so a caller with no actions needs no allocation.
     */
    public static final ToolbarAction[] EMPTY = new ToolbarAction[0];

    public final int iconRes;
    /** -1 when the item has no icon of its own for the selected state. */
    public final int selectedIconRes;
    public final int labelRes;

    ToolbarAction(int iconRes, int selectedIconRes, int labelRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.labelRes = labelRes;
    }

    /** Inflates the item into the toolbar; the count item (comments) starts without text. */
    public View createView(LayoutInflater inflater, ViewGroup parent, boolean nightMode) {
        // Inflated without attaching, so that the item itself is returned; it is added to parent
        // below.
        View view = inflater.inflate(R.layout.toolbar_action_item, parent, false);
        ((ImageView) view.findViewById(R.id.actionIcon)).setImageResource(iconRes);
        TextView text = (TextView) view.findViewById(R.id.actionText);
        // Night mode takes the light text colour, day mode the dark one.
        text.setTextColor(parent.getResources().getColor(nightMode ? R.color.text_light : R.color.text_dark));
        // CommentView leaves its text for a count set elsewhere; every other item shows labelRes.
        if (this != CommentView) {
            text.setText(labelRes);
        }
        parent.addView(view);
        return view;
    }

    /** Runs the reader's handler of this item. */
    public void perform(com.wellatro.beauty.ui.content.BaseContentActivity activity, View view) {
        // Every constant needs a case here, or a click on it does nothing.
        switch (this) {
            case Back: activity.onBackClicked(view); break;
            case Like: activity.onLikeClicked(view); break;
            case Dislike: activity.onDislikeClicked(view); break;
            case Comment: activity.onCommentWrite(view); break;
            case CommentView: activity.onCommentClicked(view); break;
            case Share: activity.onShareClicked(view); break;
            case More: activity.onMoreClicked(view); break;
        }
    }
}
