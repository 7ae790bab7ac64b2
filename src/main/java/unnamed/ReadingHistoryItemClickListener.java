/*
 * Tap handler for the reading history list. It reads the cursor row at the tapped position, maps
 * it to an ArticleItem through ReadingHistoryMapper and asks the activity to open it, passing the
 * position along.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.ui.settings.ReadingHistoryActivity;

public class ReadingHistoryItemClickListener implements AdapterView.OnItemClickListener {

  final ReadingHistoryActivity activity;

  public ReadingHistoryItemClickListener(ReadingHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Cursor cursor = (Cursor) ReadingHistoryActivity.getAdapter(activity).getItem(position);
    ArticleItem articleItem = ReadingHistoryMapper.fromCursor(cursor);
    ReadingHistoryActivity.openArticle(activity, articleItem, position);
  }

}
