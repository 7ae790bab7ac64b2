/*
 * Handles taps on LocalDBListFragment's list rows. In edit mode it toggles the row's selection and
 * updates the delete icon and count. Otherwise it opens the article.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.LocalDBListFragment;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

  final LocalDBListFragment fragment;

  public ListItemClickListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // header view is at index 0
    ArticleItem article = LocalDBListFragment.getAdapter(fragment).getArticle(position - 1);
    // The tap position is shifted down by one before the lookup, so a tap at list position 3 reads
    // adapter row 2; a null article stops here.
    if (article == null) {
      return;
    }
    if (LocalDBListFragment.isEditMode(fragment)) {
      // is editing mode
      LocalDBListFragment.getAdapter(fragment).toggleSelection(article.docId, view);
      int selectedCnt = LocalDBListFragment.getAdapter(fragment).getSelectedCount();
      // For example, three selected rows show the enabled delete icon and "(3)", while zero
      // selected shows the disabled icon and an empty count.
      if (selectedCnt > 0) {
        LocalDBListFragment.getDeleteIcon(fragment)
            .setImageResource(R.drawable.favorite_delete_icon);
        LocalDBListFragment.getDeleteCountView(fragment).setText("(" + selectedCnt + ")");
      } else {
        LocalDBListFragment.getDeleteIcon(fragment).setImageResource(R.drawable.favorite_delete_disabled_icon);
        LocalDBListFragment.getDeleteCountView(fragment).setText("");
      }
      return;
    }
    // Passes false as the last argument, where ArticleActionListener.onOpen passes true.
    LocalDBListFragment.openArticle(fragment, article, position - 1, false);
  }
}
