/*
 * The activity's news is read at click time, so the link follows whatever joke the activity holds
 * when tapped.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.JokeActivity;

/** The joke's source line opens the source's page. */
public class SourceClickListener implements View.OnClickListener {

    final JokeActivity activity;

    public SourceClickListener(JokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Before news is set a tap does nothing, as there is no URL to open.
        if (activity.news != null) {
            activity.openSourceLink(activity.news.url);
        }
    }
}
