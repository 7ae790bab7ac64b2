/*
 * Persists a new avatar bitmap through the profile activity, then shows a circular copy of it in
 * that activity's avatar view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.wellatro.beauty.ui.settings.ProfilePageActivity;

public class AvatarUpdateTask implements Runnable {

  final ProfilePageActivity activity;
  final Bitmap bitmap;

  public AvatarUpdateTask(ProfilePageActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    ProfilePageActivity.saveAvatar(activity, bitmap);
    // Only the displayed copy is cropped to a circle; the saved bitmap is the uncropped one.
    Bitmap avatar = BitmapUtils.toCircle(bitmap);
    activity.avatarView.setImageBitmap(avatar);
  }

}
