/*
 * List adapter showing the activity's offlineItems, one row per item, with a title, a checkbox
 * image and a progress bar. A recycled row is reused as is; otherwise the dark or light layout is
 * inflated according to the activity's theme. On every bind, the row and its checkbox are tagged
 * with the position, and the checkbox gets the activity's selectClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;

public class OfflineListAdapter extends BaseAdapter {

    final OfflineDownloadActivity activity;

    public OfflineListAdapter(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.offlineItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled view keeps the layout it was first inflated with, so a theme change only
        // reaches newly inflated rows.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (OfflineDownloadActivity.isDarkTheme(activity))
                view = inflater.inflate(R.layout.offline_item_dark, parent, false);
            else
                view = inflater.inflate(R.layout.offline_item, parent, false);

        }

        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView selected = (ImageView) view.findViewById(R.id.selected);
        TextView progressText = (TextView) view.findViewById(R.id.progresstext);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);

        OfflineItem info = activity.offlineItems.get(position);
        title.setText(info.name);
        if (info.selected)
            selected.setImageResource(R.drawable.checkbox_after);
        else
            selected.setImageResource(R.drawable.checkbox_before);

        // Progress of 0 or less clears the text and hides the bar while keeping its space; 45
        // shows "45%" and a bar at 45.
        if (info.progress > 0) {
            progressText.setText(String.valueOf(info.progress) + "%");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(info.progress);
        } else {
            progressText.setText("");
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Tags and listener are set on every bind because a recycled row may have held another
        // position.
        selected.setTag(position);
        selected.setOnClickListener(activity.selectClickListener);

        view.setTag(position);

        return view;
    }
}
