package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The view holder of the article pages' rows (article header, comments, cards). */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
