/*
 * Handles the two buttons of the push-news dialog in NavibarHomeActivity. The left button only
 * dismisses and logs. The right button opens the pushed content, cancels its system notification,
 * then dismisses and logs.
 */
package unnamed;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;

public class PushNewsDialogListener implements ConfirmDialogButtonListener
{
    final NavibarHomeActivity activity;
    final PushMessage message;

    public PushNewsDialogListener(final NavibarHomeActivity activity, final PushMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onLeftButton(Dialog dialog)
    {
        dialog.dismiss();
        Analytics.logEvent("pushDialogCancel");
    }

    @Override
    public void onRightButton(Dialog dialog)
    {
        Intent intent = PushIntents.build(activity, message);
        activity.startActivity(intent);
        // The notification id is the hash of the news, or of the notice when there is no news, and
        // 0 when there is neither; it must equal the id the notification was posted with to cancel
        // it.
        int notificationId = 0;
        if (message.news != null)
            notificationId = message.news.hashCode();
        else if (message.notice != null)
            notificationId = message.notice.hashCode();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        dialog.dismiss();
        Analytics.logEvent("pushDialogReadNews");
    }
}
