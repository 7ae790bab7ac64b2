/*
 * Handles the reply to a user profile fetch. On success it copies the profile image URL into the
 * current account and saves it; otherwise it shows a try-again toast.
 */
package unnamed;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.settings.ProfilePageActivity;

public class ProfileUpdateCallback implements RequestCallback {

  final ProfilePageActivity activity;

  public ProfileUpdateCallback(ProfilePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(ApiRequest request) {
  }

  @Override
  public void onResponse(ApiRequest request) {
    FetchUserProfileRequest fetchRequest = (FetchUserProfileRequest) request;
    if (fetchRequest.getResult().isSuccess()) {
      Account account = AccountManager.getInstance().getAccount();
      account.profileImageUrl = fetchRequest.profileImage;
      // Saving persists the new URL on the account.
      account.save();
    } else {
      ToastUtil.show(R.string.failed_try_again, false);
    }
  }

  @Override
  public void onCancel() {
  }
  
}
