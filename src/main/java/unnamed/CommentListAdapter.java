/*
 * Feeds a joke screen's comment list straight from the activity's comment and hot-comment lists,
 * building the row order again on every call rather than keeping a copy. Each row's thumb-up and
 * delete buttons build a request, register it with the activity and run it. The activity's shared
 * request listener then handles the answer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.JokeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a joke: those just written here first, then the hot comments, then the others.
 * The user's own comments have a delete button, every comment a thumb-up.
 */
public class CommentListAdapter extends BaseAdapter {

    final JokeActivity activity;

    public CommentListAdapter(JokeActivity activity, Object unused) {
        this.activity = activity;
    }

    /**
     * Pending comments go first, in their own order, then the hot list, then the remaining
     * comments; e.g. comments [A pending, B, C pending] and hot [H] give [A, C, H, B].
     */
    List<Comment> rows() {
        List<Comment> rows = new ArrayList<Comment>();
        List<Comment> others = new ArrayList<Comment>();
        for (int i = 0; activity.comments != null && i < activity.comments.size(); i++) {
            Comment c = (Comment) activity.comments.get(i);
            (c.pending ? rows : others).add(c);
        }
        if (activity.hotComments != null) {
            rows.addAll(activity.hotComments);
        }
        rows.addAll(others);
        return rows;
    }

    @Override
    public int getCount() {
        // Count and item both come from a fresh rows(), so they match the activity's lists at the
        // moment of the call.
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a comment when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Comment comment = (Comment) getItem(position);
        // A recycled view is reused, and every field below is set again, so nothing from the
        // earlier row shows.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.txtName)).setText(comment.nickName);
        ((TextView) view.findViewById(R.id.txtComment)).setText(comment.comment);
        ((TextView) view.findViewById(R.id.txtDate)).setText(comment.date);
        TextView like = (TextView) view.findViewById(R.id.btnLike);
        like.setText(String.valueOf(comment.likeCount));
        like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                JokeActivity.setLikedCommentId(activity, comment.id);
                CommentLikeRequest task = new CommentLikeRequest(activity.requestListener);
                task.setCommentId(comment.id);
                JokeActivity.registerRequest(activity, task);
                task.execute();
            }
        });
        View delete = view.findViewById(R.id.btnDelete);
        // The delete button shows only when the comment's user id equals the logged-in account's;
        // its click listener is attached either way.
        delete.setVisibility(comment.userId == AccountManager.getInstance().getAccount().userId
                ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommentDeleteRequest request = new CommentDeleteRequest(activity.requestListener);
                request.delete(comment);
                JokeActivity.registerRequest(activity, request);
                request.execute();
            }
        });
        return view;
    }
}
