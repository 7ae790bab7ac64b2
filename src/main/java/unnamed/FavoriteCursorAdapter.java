/*
 * Binds news cursor rows, converted to ArticleItem by NewsCursorHelper, into day or night favorite
 * row layouts. The inherited keyword, keywords, editMode and selectedIds fields drive rendering.
 * keywords turns title matches into coloured spans, and editMode swaps click handlers for a
 * visible checkbox. selectedIds decides whether that checkbox is checked. Filtering goes through
 * NewsFilterQueryProvider, and reloadCursor requeries with the current keyword and swaps in the
 * new cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

public class FavoriteCursorAdapter extends CursorListAdapter {

  public FavoriteCursorAdapter(Context context, Cursor cursor) {
    super(context, cursor);
    // The filter provider is set in the constructor, so getFilter().filter calls go through it
    // from the first keystroke.
    setFilterQueryProvider(new NewsFilterQueryProvider(this));
  }

  @Override
  public ArticleItem getArticle(int position) {
    // getItem returns the cursor moved to position, and fromCursor reads that row; bindView guards
    // against a null result.
    return NewsCursorHelper.fromCursor((Cursor) getItem(position));
  }

  @Override
  protected void reloadCursor() {
    // changeCursor replaces the current cursor and closes the old one; the fixed value 10 is
    // passed as is.
    changeCursor(NewsCursorHelper.query(keyword, 10));
  }

  /**
   * Lets the base class flip one row's checkbox without rebinding the row; the drawables match the
   * ones bindView uses in edit mode.
   */
  @Override
  protected void updateSelectIcon(View rowView, boolean isSelected) {
    if (isSelected) {
      ((ImageView) rowView.findViewById(R.id.select_icon)).setImageResource(R.drawable.checkbox_after);
    } else {
      ((ImageView) rowView.findViewById(R.id.select_icon)).setImageResource(R.drawable.checkbox_before);
    }
  }

  @Override
  public void bindView(View convertView, Context context, Cursor cursor) {
    ArticleItem item = NewsCursorHelper.fromCursor(cursor);
    // A row that yields no article is left unbound.
    if (item == null) {
      return;
    }

    View gap = convertView.findViewById(R.id.gap);
    // The gap separates rows, so it is hidden only on the first: position 0 gets no gap and
    // position 1 gets one.
    if (cursor.isFirst()) {
      gap.setVisibility(View.GONE);
    } else {
      gap.setVisibility(View.VISIBLE);
    }

    TextView title = (TextView) convertView.findViewById(R.id.feedsource);
    if (keywords.isEmpty()) {
      title.setText(item.title);
    } else {
      SpannableStringBuilder sb = new SpannableStringBuilder(item.title);
      // Each pair is a start and end index with the end excluded; for example, (2, 5) colours
      // title characters 2, 3 and 4.
      List<Pair<Integer, Integer>> highlightpos = findHighlightRanges(item.title);
      for (Pair<Integer, Integer> pos : highlightpos) {
        // A new span object is created for each range, because setting one span instance again
        // would move it rather than add a second range.
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.highlight)),
            pos.first, pos.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      title.setText(sb);
    }

    TextView commentCnt = (TextView) convertView.findViewById(R.id.comment);
    commentCnt.setText("" + item.commentCount);
    if (editMode) {
      // In edit mode the listener is removed, because a recycled view may still carry one from an
      // earlier normal-mode bind.
      commentCnt.setOnClickListener(null);
    } else {
      // The article and its cursor position are stored as tags, because one shared
      // itemClickListener serves every row and needs them to know which row was clicked.
      commentCnt.setTag(R.string.tag_article, item);
      commentCnt.setTag(R.string.tag_position, cursor.getPosition());
      commentCnt.setOnClickListener(itemClickListener);
    }

    TextView upCnt = (TextView) convertView.findViewById(R.id.comment_up);
    upCnt.setText("" + item.likeCount);
    // Four icon variants result from night mode combined with the liked state.
    if (HipuApplication.getInstance().nightMode) {
      if (item.liked) {
        upCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_highlight_pressed_night, 0, 0, 0);
      } else {
        upCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_highlight_night, 0, 0, 0);
      }
    } else {
      if (item.liked) {
        upCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_highlight_pressed, 0, 0, 0);
      } else {
        upCnt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_highlight, 0, 0, 0);
      }
    }

    ImageView share = (ImageView) convertView.findViewById(R.id.list_share);
    if (editMode) {
      share.setOnClickListener(null);
    } else {
      // A new listener is created on each bind so it captures this row's item rather than one from
      // a recycled view.
      share.setOnClickListener(new FavoriteShareClickListener(this, item));
    }

    ImageView selectIcon = (ImageView) convertView.findViewById(R.id.select_icon);
    // The checkbox state comes from selectedIds keyed by docId, so selections survive scrolling
    // and view reuse.
    if (editMode) {
      selectIcon.setVisibility(View.VISIBLE);
      if (selectedIds.containsKey(item.docId)) {
        selectIcon.setImageResource(R.drawable.checkbox_after);
      } else {
        selectIcon.setImageResource(R.drawable.checkbox_before);
      }
    } else {
      selectIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Night mode is read only when a row view is created, so views already inflated keep their
    // layout until the list creates new ones.
    if (HipuApplication.getInstance().nightMode) {
      return inflater.inflate(R.layout.favorite_item_night, parent, false);
    } else {
      return inflater.inflate(R.layout.favorite_item, parent, false);
    }
  }

  /**
   * One instance serves all rows, which is why bindView tags each comment view with its article
   * and position.
   */
  private View.OnClickListener itemClickListener = new FavoriteCommentClickListener(this);

}
