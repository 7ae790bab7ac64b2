package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The view holder of the rows under an article. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to RecyclerView.ViewHolder but a common type.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
