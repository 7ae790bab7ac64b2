/*
 * Drives the login-choice screen of the user guide. Weibo and guest buttons start in-app login
 * tasks that report back through onLoginFinished. The email, phone-login and phone-register
 * buttons open activities whose outcome returns through onActivityResult with request code 111,
 * 112 or 113. Both paths share a progress bar and log analytics. On success, both paths tell the
 * application about the login and bind the account at the push receiver. The loginTask field
 * remembers the running task so results can branch on its type, and its callback is cleared in
 * onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.push.GetuiPushReceiver;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;
import com.wellatro.beauty.ui.guide.UserGuideActivity;
import com.wellatro.beauty.ui.settings.LoginActivity;
import com.wellatro.beauty.ui.settings.MobileLoginAcivity;
import com.wellatro.beauty.ui.settings.MobileRegisterActivity;

public class LoginSelectFragment extends BaseFragment implements
		LoginCallback, View.OnClickListener {
	View rootView = null;
	ProgressBar progressBar = null;
	/**
	 * Most recent login task. onLoginFinished branches on its concrete type, and onActivityResult
	 * forwards an OK SSO result to it when it is a WeiboLoginTask.
	 */
	LoginTask loginTask = null;
	UserGuideActivity activity = null;

	/**
	 * Analytics calls are tagged with the guide activity's simple name, not this fragment's.
	 */
	private static final String TAG = UserGuideActivity.class.getSimpleName();

	Handler handler = new Handler();

	/**
	 * The handler was created with the fragment, so RefreshUiTask runs on that thread's looper 250
	 * ms after this call.
	 */
	private void delayUiRefresh() {
		// update the UI after a short delay
		handler.postDelayed(new RefreshUiTask(this), 250);
	}

	/**
	 * Builds the share text from a string resource followed by a download link. An event is logged
	 * only when the share call reports success.
	 */
	private void shareAfterLogin() {
		String title = HipuApplication.getInstance().getString(R.string.weibo_share_after_login)
				+ "http://www.newsapp.example/download";
		if (WeiboShareHelper
				.shareToWeibo(title, "http://www.newsapp.example/img/app_share.jpg", null))
			Analytics.logEvent("sendSinaWeiboAfterLogin");
	}

	/**
	 * Starts the Weibo task with this fragment as its callback and keeps the task, so an SSO
	 * result can later be passed to it from onActivityResult.
	 */
	private void onWeiboLogin() {
		progressBar.setVisibility(View.VISIBLE);
		WeiboLoginTask weiboLoginTask = new WeiboLoginTask(activity);
		weiboLoginTask.setCallback(this);
		weiboLoginTask.startLogin(0);
		loginTask = weiboLoginTask;
		Analytics.logLoginType("weibo", TAG);
	}

	private void onXiaomiLogin() {
	}

	/**
	 * A stored account whose type is not 0 is cleared and unset first. The same account object is
	 * then checked: a positive user id finishes the login step at once, and otherwise a guest
	 * login task is started and remembered.
	 */
	public void onGuestLogin() {
		Account account = AccountManager.getInstance().getAccount();
		if (account.type != 0) {
			account.clear();
			AccountManager.getInstance().setAccount(null);
		}

		Analytics.logLoginType("guest", TAG);
		if (account.userId > 0) {
			activity.finishLogin();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			GuestLoginTask guestLoginTask = new GuestLoginTask(activity);
			guestLoginTask.setCallback(this);
			guestLoginTask.startLogin(false);
			loginTask = guestLoginTask;
		}
	}

	@Override
	public void onLoginFinished(int result) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// Result 0 means success for both task types. It notifies the application, calls
		// onUserLoggedIn only when AppConfig.syncOnLogin is set, and binds the push account before
		// the type-specific handling.
		if (result == 0) {
			HipuApplication.getInstance().onUserLogin();
			if (AppConfig.syncOnLogin) {
				activity.onUserLoggedIn();
			}

			GetuiPushReceiver.bindAccount();
		}

		// Login state is refreshed after every result, successful or not.
		HipuApplication.getInstance().updateLoginState();

		if (loginTask != null && loginTask instanceof WeiboLoginTask) {
			if (result == 0) {
				// delay UI refresh
				delayUiRefresh();
				shareAfterLogin();

				SyncHelper.requestSync();
			} else {
				progressBar.setVisibility(View.GONE);
				// Result -2 shows no toast; any other nonzero Weibo result shows the failure
				// message.
				if (result != -2) {
					ToastUtil.show(R.string.weibo_login_failed, false);
				}
			}
		} else if (loginTask != null && loginTask instanceof GuestLoginTask) {
			progressBar.setVisibility(View.GONE);
			if (result == 0) {
				// A successful guest login moves the guide on to role-based channel picking.
				activity.runStep(PickChannelByRoleActivity.class);
			} else {
				// Result -4 also requests a sync before the failure toast.
				if (result == -4) {
					SyncHelper.requestSync();
				}
				ToastUtil.show(R.string.account_request_failed, false);
			}
		}
	}

	/**
	 * Once the progress bar exists, any result other than RESULT_OK clears the task; the cancel
	 * analytics and the Weibo failure toast below follow.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			if (resultCode != Activity.RESULT_OK) {
				loginTask = null;
			}
		}

		// Only the three request codes this fragment starts are logged, and only for OK or
		// CANCELED; other result codes from those screens log nothing.
		if ((requestCode == 111 || requestCode == 112 || requestCode == 113)
				&& (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
			ContentValues values = new ContentValues();
			if (resultCode == Activity.RESULT_OK) {
				values.put("loginResult", "success");
			} else {
				values.put("loginResult", "failed");
			}
			switch (requestCode) {
			case 111:
				Analytics.logEvent(activity, "login_result", TAG, values);
				break;
			case 112:
				Analytics.logEvent(activity, "mobile_login_result", TAG, values);
				break;
			case 113:
				Analytics.logEvent(activity, "mobile_register_result", TAG, values);
				break;
			default:
				break;
			}
		}

		// An OK result from the email, phone-login or phone-register screen marks the user logged
		// in and finishes the step. Only when this branch does not apply is the Weibo SSO request
		// code checked.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == 111 || requestCode == 112 || requestCode == 113)) {
			activity.onUserLoggedIn();
			activity.finishLogin();

			GetuiPushReceiver.bindAccount();
		} else if (requestCode == WeiboLoginTask.REQUEST_CODE_SSO) {
			if (resultCode == Activity.RESULT_OK) {
				// An OK SSO result is passed to the stored Weibo task so it can complete, and is
				// ignored when no such task is held.
				if (loginTask != null
						&& loginTask instanceof WeiboLoginTask) {
					((WeiboLoginTask) loginTask).onActivityResult(requestCode, resultCode,
							data);
				}
			} else {
				ToastUtil.show(R.string.failed_try_again, false);
				if (progressBar != null) {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Guest and Weibo taps show the progress bar here and again inside their handlers. The
		// email and phone buttons open activities and show nothing.
		if (v.getId() == R.id.tv_email_login) {
			onWellatroLogin();
		} else if (v.getId() == R.id.tv_guest_login) {
			progressBar.setVisibility(View.VISIBLE);
			onGuestLogin();
		} else if (v.getId() == R.id.tv_weibo_login) {
			progressBar.setVisibility(View.VISIBLE);
			onWeiboLogin();
		} else if(v.getId()==R.id.tv_miui_login){
			progressBar.setVisibility(View.VISIBLE);
			onXiaomiLogin();
		}  else if (v.getId() == R.id.tv_phone_login) { // Phone
			// Login
			onMobileLogin();
		} else if (v.getId() == R.id.tv_phone_register) { // Phone
			// Register
			onMobileRegister();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "uiGuideLogin";
		rootView = inflater.inflate(R.layout.fragment_login_select,
				container, false);

		// The host is cast to UserGuideActivity because the handlers here call guide methods on
		// it, such as finishLogin and runStep.
		activity = (UserGuideActivity) getActivity();
		Analytics.logEvent(activity, "enterUserGuidePage");

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.pb_login_indicator);

		rootView.findViewById(R.id.tv_weibo_login).setOnClickListener(this);
		rootView.findViewById(R.id.tv_miui_login).setOnClickListener(this);
		rootView.findViewById(R.id.tv_email_login).setOnClickListener(this);
		rootView.findViewById(R.id.tv_guest_login).setOnClickListener(this);
		rootView.findViewById(R.id.tv_login_help).setOnClickListener(this);
		rootView.findViewById(R.id.tv_login_terms).setOnClickListener(this);
		rootView.findViewById(R.id.tv_phone_login).setOnClickListener(this);
		rootView.findViewById(R.id.tv_phone_register).setOnClickListener(this);

		Analytics.logEvent(getActivity(), "PageLoginSelectFragment");

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches this fragment as the task's callback and drops the reference.
		if (loginTask != null) {
			loginTask.setCallback(null);
			loginTask = null;
		}
	}

	public void onMobileLogin() {
		Intent intent = new Intent(activity, MobileLoginAcivity.class);
		// onActivityResult maps request code 112 to mobile_login_result.
		activity.startActivityForResult(intent, 112);
		activity.overridePendingTransition(R.anim.login_enter,
				R.anim.login_exit);
		Analytics.logLoginType("mobileLogin", TAG);
	}

	public void onMobileRegister() {
		Intent intent = new Intent(getActivity(), MobileRegisterActivity.class);
		// onActivityResult maps request code 113 to mobile_register_result.
		activity.startActivityForResult(intent, 113);
		activity.overridePendingTransition(R.anim.login_enter,
				R.anim.login_exit);
		Analytics.logLoginType("mobileReg", TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onWellatroLogin() {
		Intent intent = new Intent(activity, LoginActivity.class);
		// onActivityResult maps request code 111 to login_result.
		activity.startActivityForResult(intent, 111);
		activity.overridePendingTransition(R.anim.login_enter,
				R.anim.login_exit);
		Analytics.logLoginClick(activity, "email_login", TAG);
	}
}
