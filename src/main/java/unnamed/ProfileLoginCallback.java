/*
 * Receives the login result for ProfileFragment and always hides its loading bar. Success needs
 * status 0 and a pending login on the fragment. It then reloads channel data only if the user id
 * changed, and refreshes the profile. Any other status shows a failure toast, except -2.
 */
package unnamed;

import android.view.View;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;

class ProfileLoginCallback implements LoginCallback
{
    final ProfileFragment fragment;

    ProfileLoginCallback(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoginFinished(int status)
    {
        fragment.loadingBar.setVisibility(View.GONE);
        if (fragment.pendingLogin != null && status == 0)
        {
            Account account = AccountManager.getInstance().getAccount();
            // When the id changed, the fragment's recorded id is updated, so a later login as the
            // same user skips the reload.
            if (account.userId != fragment.accountId)
            {
                fragment.accountId = account.userId;
                HipuApplication.getInstance().needRefresh = true;
                Account.clearCache();
                new ChannelRefreshTask(null).start();
                HipuApplication.getInstance().reloadChannels();
            }
            fragment.refreshProfile();
        }
        else
        {
            if (status != -2)
                ToastUtil.show(R.string.load_failed, false);
        }
    }
}
