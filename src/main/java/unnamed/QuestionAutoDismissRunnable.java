package unnamed;

import com.wellatro.beauty.ui.content.BaseContentActivity;

/** Closes the question popup 10 s after it shows; the answer then stays "ignore". */
public class QuestionAutoDismissRunnable implements Runnable {

    final BaseContentActivity activity;

    public QuestionAutoDismissRunnable(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The popup may already be gone by then. Dismissing it sends "ignore" through
        // QuestionDismissListener.
        if (activity.questionPopup != null && activity.questionPopup.isShowing()) {
            activity.questionPopup.dismiss();
        }
    }
}
