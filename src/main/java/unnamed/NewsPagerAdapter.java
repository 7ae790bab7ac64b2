package unnamed;

import com.wellatro.beauty.ui.content.NewsActivity;

public class NewsPagerAdapter extends ViewHolderPool {

    final NewsActivity activity;

    public NewsPagerAdapter(NewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public BaseViewHolder getRecycledView(int itemType) {
        return super.getRecycledView(itemType);
    }
}
