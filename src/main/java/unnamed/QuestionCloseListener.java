package unnamed;

import android.view.View;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** The question popup's Close button: answers "no" and closes the popup, which reports the answer. */
public class QuestionCloseListener implements View.OnClickListener {

    final BaseContentActivity activity;

    public QuestionCloseListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before dismiss, because the dismiss listener sends whatever questionAction holds at
        // that moment.
        activity.questionAction = "no";
        // The popup may already have been closed and cleared.
        if (activity.questionPopup != null) {
            activity.questionPopup.dismiss();
        }
    }
}
