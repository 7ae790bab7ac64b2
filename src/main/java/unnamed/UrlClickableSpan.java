/*
 * Clickable span for links in feedback text. A tap opens the in-app web view activity with the
 * link under the "url" extra, and the span draws in the feedback_link color with an underline.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.content.HipuWebViewActivity;

class UrlClickableSpan extends ClickableSpan {

	private String url;

	@Override
	public void onClick(View widget) {
		// The intent is built from the clicked widget's context, so the span holds no activity
		// reference.
		final Intent intent = new Intent(widget.getContext(), HipuWebViewActivity.class);
		intent.putExtra("url", url);
		widget.getContext().startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(HipuApplication.getInstance().getResources().getColor(R.color.feedback_link));
		ds.setUnderlineText(true);
	}

	public UrlClickableSpan(String url) {
		this.url = url;
	}
}
