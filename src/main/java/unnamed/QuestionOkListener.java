package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** The question popup's Ok button: answers "yes" and closes the popup, which reports the answer. */
public class QuestionOkListener implements View.OnClickListener {

    final BaseContentActivity activity;

    public QuestionOkListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Must come before dismiss, because the dismiss listener sends whatever questionAction
        // holds then.
        activity.questionAction = "yes";
        // The popup may already have been closed and cleared.
        if (activity.questionPopup != null) {
            activity.questionPopup.dismiss();
        }
    }
}
