/*
 * Shows a tapped feedback image in a popup over the activity. showPreview copies the tapped view's
 * drawable into a new full-size ImageView and sizes the popup to 80% of the window. It then stores
 * the popup in the activity, configures it and shows it centered. A touch interceptor dismisses it
 * on any touch.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.FeedbackMessageActivity;

public class ImagePreviewHandler implements ImagePreviewCallback {

	final FeedbackMessageActivity activity;

	@Override
	public void showPreview(ImageView feedbackImage) {
		ImageView imageView = new ImageView(activity);
		// The same drawable object is reused rather than reloaded, so the preview shows what the
		// row currently displays.
		imageView.setImageDrawable(feedbackImage.getDrawable());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		View baseView = activity.getWindow().getDecorView();
		// For example, a 1080 by 1920 decor view gives an 864 by 1536 popup. The int cast
		// truncates any fraction.
		int borderWidth = (int)(0.8F * baseView.getWidth());
		int borderHeight = (int)(0.8F * baseView.getHeight());
		FeedbackMessageActivity.setPreviewWindow(activity, new PopupWindow(imageView, borderWidth, borderHeight));
		// The popup must be stored in the activity first, because every setter here reaches it
		// through getPreviewWindow.
		FeedbackMessageActivity.getPreviewWindow(activity).setOutsideTouchable(true);
		FeedbackMessageActivity.getPreviewWindow(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.feedback_preview_bg));
		FeedbackMessageActivity.getPreviewWindow(activity).setFocusable(false);
		FeedbackMessageActivity.getPreviewWindow(activity).setTouchable(true);
		FeedbackMessageActivity.getPreviewWindow(activity).setTouchInterceptor(new PreviewDismissListener(this));
		// preparePreview runs after the popup is fully configured and before it is shown.
		FeedbackMessageActivity.preparePreview(activity);
		FeedbackMessageActivity.getPreviewWindow(activity).showAtLocation(baseView, Gravity.CENTER, 0, 0);
	}

	public ImagePreviewHandler(FeedbackMessageActivity activity) {
		this.activity = activity;
	}
}
