/*
 * Cursor-backed list adapter for news articles with search-term highlighting and an edit mode for
 * multi-selection. Each row becomes an ArticleItem through NewsCursorHelper, both when binding and
 * in getArticle, and reloading re-runs the helper's query with the current keyword. The keyword,
 * keywords, editMode and selectedIds fields come from the CursorListAdapter base and steer how
 * bindView draws the title and the select icon. Night mode picks the row layout when a row is
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.image.YdNetworkImageView;

public class NewsCursorAdapter extends CursorListAdapter {

  public NewsCursorAdapter(Context context, Cursor cursor) {
    super(context, cursor);
    // Filter queries go through a NewsFilterQueryProvider that is given this adapter.
    setFilterQueryProvider(new NewsFilterQueryProvider(this));
  }

  @Override
  public ArticleItem getArticle(int index) {
    return NewsCursorHelper.fromCursor((Cursor) getItem(index));
  }

  @Override
  protected void reloadCursor() {
    // The helper is queried with the current keyword and 1, and the resulting cursor replaces the
    // adapter's cursor.
    changeCursor(NewsCursorHelper.query(keyword, 1));
  }

  @Override
  protected void updateSelectIcon(View v,
      boolean isEditMode) {
    // Edit mode shows the checked box on the given row, otherwise the unchecked one.
    if (isEditMode) {
      ((ImageView) v.findViewById(R.id.select_icon)).setImageResource(R.drawable.checkbox_after);
    } else {
      ((ImageView) v.findViewById(R.id.select_icon)).setImageResource(R.drawable.checkbox_before);
    }
  }

  @Override
  public void bindView(View v, Context context, Cursor cursor) {
    // If the row maps to null, nothing in the view is set, so it keeps whatever it showed before.
    ArticleItem articleItem = NewsCursorHelper.fromCursor(cursor);
    if (articleItem != null) {
      TextView newsTextView = ((TextView) v.findViewById(R.id.news_title));
      // With no search keywords the plain title is shown; otherwise each range from
      // findHighlightRanges is coloured.
      if (keywords.isEmpty()) {
        newsTextView.setText(articleItem.title);
      } else {
        SpannableStringBuilder result = new SpannableStringBuilder(articleItem.title);
        for (Pair pair : findHighlightRanges(articleItem.title)) {
          // A fresh span is made per range because setting one span object again would move it
          // instead of adding a second highlight.
          ForegroundColorSpan span = new ForegroundColorSpan(context
              .getResources().getColor(R.color.highlight));
          // first is the start offset and second the exclusive end, so (0, 3) colours the first
          // three characters.
          result.setSpan(span, (Integer) pair.first, (Integer) pair.second,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        newsTextView.setText(result);
      }
      ((TextView) v.findViewById(R.id.news_time)).setText(TimeFormatter.formatTime(
          articleItem.date, context, AppState.getInstance().timeOffset));
      TextView commentTextView = ((TextView) v.findViewById(R.id.txtCommentCount));
      // The comment count appears only above 1; a count of 0 or 1 hides the view.
      if (articleItem.commentCount > 1) {
        commentTextView.setText(String.valueOf(articleItem.commentCount));
        commentTextView.setVisibility(View.VISIBLE);
      } else {
        commentTextView.setVisibility(View.GONE);
      }
      TextView likeTextView = ((TextView) v.findViewById(R.id.txtLikeCount));
      // Hidden only when there are no likes and the user has not liked the item; a liked item with
      // 0 likes still shows 0.
      if (articleItem.likeCount < 1 && !articleItem.liked) {
        likeTextView.setVisibility(View.GONE);
      } else {
        likeTextView.setVisibility(View.VISIBLE);
        likeTextView.setText(String.valueOf(articleItem.likeCount));
        // The user's own like takes the highlighted icon regardless of night mode.
        if (articleItem.liked) {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.list_like_small_h, 0, 0, 0);
        } else if (HipuApplication.getInstance().nightMode) {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.list_like_small_nt, 0, 0, 0);
        } else {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.list_like_small, 0, 0, 0);
        }
      }
      ((TextView) v.findViewById(R.id.news_source)).setText(articleItem.source);

      View newsImageContainer = v.findViewById(R.id.news_image_frame);
      YdNetworkImageView thumbnailView = (YdNetworkImageView) v
          .findViewById(R.id.news_image);
      // No image frame when image loading is off or displayType is 0 or 10.
      if (NetworkUtil.shouldLoadImages()
          && articleItem.displayType != 0
          && articleItem.displayType != 10) {
        // displayType 20 always shows the frame with a video tag, using the video placeholder when
        // there is no URL.
        if (articleItem.displayType == 20) {
          newsImageContainer.setVisibility(View.VISIBLE);
          thumbnailView.setDefaultImageResId(R.drawable.list_video_empty);
          if (articleItem.imageUrl != null) {
            thumbnailView.setImageUrl(articleItem.imageUrl, 3, false);
          } else {
            thumbnailView.setImageResource(R.drawable.list_video_empty);
          }
          v.findViewById(R.id.video_tag).setVisibility(View.VISIBLE);
        } else {
          // The video tag is cleared here because a reused row may have shown it for a video item.
          v.findViewById(R.id.video_tag).setVisibility(View.GONE);
          if (articleItem.imageUrl != null) {
            newsImageContainer.setVisibility(View.VISIBLE);
            thumbnailView.setImageUrl(articleItem.imageUrl, 3, false);
          } else {
            // Non-video items without an image URL hide the frame entirely instead of showing a
            // placeholder.
            newsImageContainer.setVisibility(View.GONE);
          }
        }
      } else {
        newsImageContainer.setVisibility(View.GONE);
      }

      ImageView selectionButton = (ImageView) v.findViewById(R.id.select_icon);
      // In edit mode the checkbox reflects whether the item's docId is a key in selectedIds.
      if (editMode) {
        selectionButton.setVisibility(View.VISIBLE);
        if (selectedIds.containsKey(articleItem.docId)) {
          selectionButton.setImageResource(R.drawable.checkbox_after);
        } else {
          selectionButton.setImageResource(R.drawable.checkbox_before);
        }
      } else {
        selectionButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The night layout is chosen only at inflation, so rows that already exist keep the layout
    // they were created with.
    if (HipuApplication.getInstance().nightMode) {
      return inflater.inflate(R.layout.favorite_news_item_night, viewGroup,
          false);
    }
    return inflater.inflate(R.layout.favorite_news_item, viewGroup, false);
  }

}
