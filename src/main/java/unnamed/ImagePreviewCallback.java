package unnamed;

import android.widget.ImageView;

/** Shows a large preview of a tapped feedback image. */
public interface ImagePreviewCallback {
	/**
	 * Receives the tapped bubble view itself, not a URL or a bitmap.
	 */
	void showPreview(ImageView image);
}
