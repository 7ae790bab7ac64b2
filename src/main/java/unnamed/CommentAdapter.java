/*
 * Feeds a RecyclerView whose row 0 is the article header, so row i shows comments[i-1]. setData
 * resets the list and starts one comment-list request registered with the activity. onResponse is
 * that request's callback: it unregisters the request and, while the adapter is active, appends
 * the loaded comments, reports the total to the activity and scrolls to the requested comment.
 * addComment puts a locally written comment ahead of the loaded ones.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.comment.HipuBasedCommentActivity;
import com.wellatro.beauty.ui.widgets.CommentRecyclerView;
import com.wellatro.beauty.ui.widgets.NewsContentRecyclerView;

import java.util.ArrayList;

/**
 * The rows of an article page: the article (title, source, text) on top, then its comments,
 * loaded from the server when the article is set. Once loaded, the comment asked for (by id) is
 * scrolled to.
 */
public class CommentAdapter extends RecyclerView.Adapter<BaseViewHolder> implements RequestCallback {

    /**
     * Indexed by the application's font size setting; for example, setting 2 shows the article
     * text at 1.2 times its base size.
     */
    private static final float[] FONT_SCALES = { 0.9f, 1.0f, 1.2f, 1.4f };

    final HipuBasedCommentActivity activity;
    final CommentRecyclerView view;
    private ContentType contentType;
    private NewsItem news;
    private String commentId;
    /**
     * Loaded comments are applied only while this is true; a response arriving otherwise is
     * dropped.
     */
    private boolean active;
    private final ArrayList<Comment> comments = new ArrayList<Comment>();

    public CommentAdapter(HipuBasedCommentActivity activity, CommentRecyclerView view, ContentType contentType) {
        this.activity = activity;
        this.view = view;
        this.contentType = contentType;
    }

    public void setData(NewsItem news, String commentId, ContentType contentType) {
        this.news = news;
        this.commentId = commentId;
        this.contentType = contentType;
        // Cleared before the new request, so comments of the previous article do not mix with the
        // next one's.
        comments.clear();
        notifyDataSetChanged();
        // Without a document id no request is made, and only the header row shows.
        if (news != null && news.docId != null) {
            CommentListRequest request = new CommentListRequest(this);
            request.load(news.docId, null, 30);
            activity.addRequest(request);
            request.execute();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The row of the comment, or -1 when it is not shown. */
    public int indexOf(Comment comment) {
        for (int i = 0; i < comments.size(); i++) {
            // Matches by identity or by an equal non-null id; the result is shifted by one for the
            // header, so the first comment gives row 1.
            if (comments.get(i) == comment || comment.id != null && comment.id.equals(comments.get(i).id)) {
                return i + 1;
            }
        }
        return -1;
    }

    /** A comment just written here goes first. */
    public void addComment(Comment comment) {
        // Index 0 makes it row 1, just below the header.
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    @Override
    public void onStart(ApiRequest request) {
    }

    @Override
    public void onResponse(ApiRequest request) {
        // Unregistered first, so the activity drops the request even when its result is ignored.
        activity.removeRequest(request);
        CommentListRequest list = (CommentListRequest) request;
        if (!active || !list.getStatus().isSuccess() || !list.getResult().isSuccess()) {
            return;
        }
        comments.addAll(list.getComments());
        notifyDataSetChanged();
        activity.updateCommentCount(list.getTotalCount());
        // Every comment with the requested id is scrolled to; with no id set, none matches.
        for (Comment comment : comments) {
            if (comment.id != null && comment.id.equals(commentId)) {
                view.scrollToComment(comment);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public int getItemCount() {
        // No article means no rows at all; otherwise there is the header plus one row per comment.
        return news == null ? 0 : 1 + comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layout = viewType == 0 ? R.layout.news_content_header : R.layout.comment_list_item;
        return new BaseViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        View row = holder.itemView;
        if (position > 0) {
            Comment comment = comments.get(position - 1);
            ((TextView) row.findViewById(R.id.txtName)).setText(comment.nickName);
            ((TextView) row.findViewById(R.id.txtComment)).setText(comment.comment);
            ((TextView) row.findViewById(R.id.txtDate)).setText(comment.date);
            row.findViewById(R.id.btnLike).setVisibility(View.GONE);
            row.findViewById(R.id.btnDelete).setVisibility(View.GONE);
            return;
        }
        TextView title = (TextView) row.findViewById(R.id.txtNewsTitle);
        title.setText(news.title);
        title.setVisibility(contentType == ContentType.Joke ? View.GONE : View.VISIBLE);
        TextView source = (TextView) row.findViewById(R.id.txtNewsSource);
        source.setText(news.source);
        source.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The source only responds on a NewsContentRecyclerView; on other views the click
                // does nothing.
                if (view instanceof NewsContentRecyclerView) {
                    ((NewsContentRecyclerView) view).contentCallback.openSource(news.url);
                }
            }
        });
        TextView content = (TextView) row.findViewById(R.id.txtNewsContent);
        content.setText(news.content);
        int step = HipuApplication.getInstance().fontSize;
        // A setting outside 0 to 3 falls back to a scale of 1.0.
        float scale = step >= 0 && step < FONT_SCALES.length ? FONT_SCALES[step] : 1.0f;
        // getDimension gives pixels, and setTextSize takes sp, so dividing by scaledDensity
        // converts back. For example, 16sp at density 2.0 is 32px, which returns to 16, and times
        // 1.2 gives 19.2sp.
        float base = activity.getResources().getDimension(R.dimen.ft_news_content)
                / activity.getResources().getDisplayMetrics().scaledDensity;
        content.setTextSize(base * scale);
    }
}
