/*
 * Builds the comment list's rows again from the activity's hot and all-comment lists on every
 * call, so positions, view types and views follow whatever those lists hold at that moment. Three
 * row kinds share recycling: comment rows, title rows, and an end row that reuses the title
 * layout. A tap on a row's thumb-up or delete button builds a request aimed at the activity's
 * request listener, registers it with the activity and then runs it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.NewsCommentsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the comment list: the hot comments under their title, then all comments under
 * theirs, then an end row. The user's own comments have a delete button, every comment a
 * thumb-up.
 */
public class NewsCommentListAdapter extends BaseAdapter {

    final NewsCommentsListActivity activity;

    public NewsCommentListAdapter(NewsCommentsListActivity activity) {
        this.activity = activity;
    }

    /** Rows: a title String, a Comment, or null for the end row. */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<Object>();
        if (activity.hotComments != null && !activity.hotComments.isEmpty()) {
            rows.add(activity.getString(R.string.comment_hot_title));
            rows.addAll(activity.hotComments);
        }
        // When only the hot list has loaded, the activity's empty list is used, so the "all" title
        // and the end row still show.
        List comments = activity.comments != null ? activity.comments : activity.emptyList;
        rows.add(activity.getString(R.string.comment_all_title));
        rows.addAll(comments);
        // null marks the end row; getItemViewType gives it type 2 and getView shows the end text
        // for it.
        rows.add(null);
        return rows;
    }

    @Override
    public int getCount() {
        // Nothing shows until one list has loaded. Example: hot list empty and three comments
        // gives the "all" title, three comments and the end row, 5 rows, with no hot title.
        if (activity.comments == null && activity.hotComments == null) {
            return 0;
        }
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        // rows() rebuilds the whole list on each call, so every lookup walks both comment lists.
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = getItem(position);
        // Comment maps to 0, a title String to 1, and null (the end row) to 2. Each value must
        // stay below getViewTypeCount's 3.
        return row instanceof Comment ? 0 : row instanceof String ? 1 : 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object row = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Title and end rows are a bare TextView at the layout root, which is why the view is cast
        // directly.
        if (!(row instanceof Comment)) {
            if (view == null) {
                view = inflater.inflate(R.layout.comment_list_title, parent, false);
            }
            ((TextView) view).setText(row != null ? (String) row
                    : activity.getString(R.string.comment_list_end));
            return view;
        }
        final Comment comment = (Comment) row;
        if (view == null) {
            view = inflater.inflate(R.layout.comment_list_item, parent, false);
            // The night background is applied only when a view is inflated; a recycled view keeps
            // the background it was inflated with.
            if (NewsCommentsListActivity.isNightModeForAdapter(activity)) {
                view.setBackgroundResource(R.color.comment_item_bg_night);
            }
        }
        ((TextView) view.findViewById(R.id.txtName)).setText(comment.nickName);
        ((TextView) view.findViewById(R.id.txtComment)).setText(comment.comment);
        ((TextView) view.findViewById(R.id.txtDate)).setText(comment.date);
        TextView like = (TextView) view.findViewById(R.id.btnLike);
        like.setText(String.valueOf(comment.likeCount));
        like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The liked comment's id is recorded on the activity before the request is built
                // and run.
                NewsCommentsListActivity.setLikedCommentId(activity, comment.id);
                CommentLikeRequest task = new CommentLikeRequest(activity.requestListener);
                task.setCommentId(comment.id);
                NewsCommentsListActivity.registerRequest(activity, task);
                task.execute();
            }
        });
        View delete = view.findViewById(R.id.btnDelete);
        // Visibility is set again on every bind because a recycled view may come from another
        // user's comment.
        boolean own = comment.userId == AccountManager.getInstance().getAccount().userId;
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden. It captures this row's comment,
        // so it is replaced on every bind.
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommentDeleteRequest request = new CommentDeleteRequest(activity.requestListener);
                request.delete(comment);
                NewsCommentsListActivity.registerRequest(activity, request);
                request.execute();
            }
        });
        return view;
    }
}
