package unnamed;

import android.widget.PopupWindow;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** The question popup closed: its answer (yes, no, or ignore when it closed by itself) goes to the server. */
public class QuestionDismissListener implements PopupWindow.OnDismissListener {

    final BaseContentActivity activity;

    public QuestionDismissListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Clearing questionId means the answer is sent once, even if a dismiss is heard twice.
        if (activity.questionId != null) {
            new QuestionAnswerRequest(activity.questionId, activity.questionAction).execute();
            activity.questionId = null;
        }
        // Clearing the field lets the auto-dismiss and the buttons see the popup as gone.
        activity.questionPopup = null;
    }
}
