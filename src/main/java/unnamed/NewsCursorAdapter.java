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
import com.wellatro.beauty.image.YdNetworkImageView;

/**
 * Cursor-backed news list with keyword highlighting, an edit mode with selection icons, and light
 * or dark layouts chosen by night mode.
 */
public class NewsCursorAdapter extends CursorListAdapter {

  public NewsCursorAdapter(Context context, Cursor cursor) {
    super(context, cursor);
    setFilterQueryProvider(new NewsFilterQueryProvider(this));
  }

  @Override
  public ArticleItem getArticle(int index) {
    return NewsCursorHelper.fromCursor((Cursor) getItem(index));
  }

  @Override
  protected void reloadCursor() {
    // Re-queries using the current filter text; the second argument is always 1 here.
    changeCursor(NewsCursorHelper.query(keyword, 1));
  }

  @Override
  protected void updateSelectIcon(View v,
      boolean isEditMode) {
    if (isEditMode) {
      ((ImageView) v.findViewById(2131230983)).setImageResource(2130837655);
    } else {
      ((ImageView) v.findViewById(2131230983)).setImageResource(2130837654);
    }
  }

  @Override
  public void bindView(View v, Context context, Cursor cursor) {
    ArticleItem articleItem = NewsCursorHelper.fromCursor(cursor);
    if (articleItem != null) {
      TextView newsTextView = ((TextView) v.findViewById(2131230846));
      // With no keywords the title is shown plain; otherwise each matched range is coloured from
      // its start up to, but not including, its end.
      if (keywords.isEmpty()) {
        newsTextView.setText(articleItem.title);
      } else {
        SpannableStringBuilder result = new SpannableStringBuilder(articleItem.title);
        for (Pair pair : findHighlightRanges(articleItem.title)) {
          ForegroundColorSpan span = new ForegroundColorSpan(context
              .getResources().getColor(2131427361));
          result.setSpan(span, (Integer) pair.first, (Integer) pair.second,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        newsTextView.setText(result);
      }
      ((TextView) v.findViewById(2131230815)).setText(TimeFormatter.formatTime(
          articleItem.date, context, AppState.getInstance().timeOffset));
      TextView commentTextView = ((TextView) v.findViewById(2131230813));
      // Counts of 0 or 1 hide the comment counter; it only shows from 2 upward.
      if (articleItem.commentCount > 1) {
        commentTextView.setText(String.valueOf(articleItem.commentCount));
        commentTextView.setVisibility(View.VISIBLE);
      } else {
        commentTextView.setVisibility(View.GONE);
      }
      TextView likeTextView = ((TextView) v.findViewById(2131230814));
      // The like counter stays visible when the user liked the item, even at a count of 0. The
      // liked icon takes priority over the night-mode icon.
      if (articleItem.likeCount < 1 && !articleItem.liked) {
        likeTextView.setVisibility(View.GONE);
      } else {
        likeTextView.setVisibility(View.VISIBLE);
        likeTextView.setText(String.valueOf(articleItem.likeCount));
        if (articleItem.liked) {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              2130837878, 0, 0, 0);
        } else if (HipuApplication.getInstance().nightMode) {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              2130837879, 0, 0, 0);
        } else {
          likeTextView.setCompoundDrawablesWithIntrinsicBounds(
              2130837877, 0, 0, 0);
        }
      }
      ((TextView) v.findViewById(2131230812)).setText(articleItem.source);

      View newsImageContainer = v.findViewById(2131230842);
      YdNetworkImageView thumbnailView = (YdNetworkImageView) v
          .findViewById(2131230843);
      // Images load only when network settings allow and the display type is not 0 or 10. Type 20
      // always shows the image area, using a placeholder when the URL is missing, plus an extra
      // overlay view.
      if (NetworkUtil.shouldLoadImages()
          && articleItem.displayType != 0
          && articleItem.displayType != 10) {
        if (articleItem.displayType == 20) {
          newsImageContainer.setVisibility(View.VISIBLE);
          thumbnailView.setDefaultImageResId(2130837903);
          if (articleItem.imageUrl != null) {
            thumbnailView.setImageUrl(articleItem.imageUrl, 3, false);
          } else {
            thumbnailView.setImageResource(2130837903);
          }
          v.findViewById(2131230844).setVisibility(View.VISIBLE);
        } else {
          v.findViewById(2131230844).setVisibility(View.GONE);
          if (articleItem.imageUrl != null) {
            newsImageContainer.setVisibility(View.VISIBLE);
            thumbnailView.setImageUrl(articleItem.imageUrl, 3, false);
          } else {
            newsImageContainer.setVisibility(View.GONE);
          }
        }
      } else {
        newsImageContainer.setVisibility(View.GONE);
      }

      ImageView selectionButton = (ImageView) v.findViewById(2131230983);
      // The selection icon appears only in edit mode, and its state depends on whether the docId
      // is among the selected items.
      if (editMode) {
        selectionButton.setVisibility(View.VISIBLE);
        if (selectedIds.containsKey(articleItem.docId)) {
          selectionButton.setImageResource(2130837655);
        } else {
          selectionButton.setImageResource(2130837654);
        }
      } else {
        selectionButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (HipuApplication.getInstance().nightMode) {
      return inflater.inflate(2130903225, viewGroup,
          false);
    }
    return inflater.inflate(2130903224, viewGroup, false);
  }

}
