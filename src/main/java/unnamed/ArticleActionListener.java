/*
 * Handles open and share actions on article rows of a LocalDBListFragment by delegating to the
 * fragment's static helpers and starting the share picker.
 */
package unnamed;

import android.content.Intent;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.LocalDBListFragment;
import com.wellatro.beauty.ui.share.ShareAppActivity;

public class ArticleActionListener implements ArticleItemListener {
  
  final LocalDBListFragment fragment;
  
  public ArticleActionListener(LocalDBListFragment frag) {
    this.fragment = frag;
  }
  
  @Override
  public void onOpen(ArticleItem item, int position) {
    // Opens with the last argument set to true, unlike ListItemClickListener, which passes false.
    LocalDBListFragment.openArticle(fragment, item, position, true);
  }

  @Override
  public void onShare(ArticleItem item) {
    Intent pickIntent = new Intent(fragment.getActivity(), ShareAppActivity.class);
    pickIntent.putExtra("newsData", new ArticleShareData(item));
    // The share request is built with a null argument and executed before the picker activity
    // starts, independent of which target the user later picks.
    ShareRequest shareRequest = new ShareRequest(null);
    shareRequest.setParams(item.docId, item.impressionId, "newsContentView", item.shareLogExtra);
    shareRequest.execute();
    fragment.startActivity(pickIntent);
    // The picker slides in from the bottom; this call must come right after startActivity to apply
    // to that transition.
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bot, 0);
    LocalDBListFragment.onShareStarted(fragment);
  }

}
