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
  public void onOpen(ArticleItem item, int action) {
    LocalDBListFragment.openArticle(fragment, item, action, true);
  }

  @Override
  public void onShare(ArticleItem item) {
    Intent pickIntent = new Intent(fragment.getActivity(), ShareAppActivity.class);
    pickIntent.putExtra("newsData", new ArticleShareData(item));
    ShareRequest fdCall = new ShareRequest(null);
    fdCall.setParams(item.docId, item.impressionId, "newsContentView", item.shareLogExtra);
    fdCall.execute();
    fragment.startActivity(pickIntent);
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bot, 0);
    LocalDBListFragment.onShareStarted(fragment);
  }

}
