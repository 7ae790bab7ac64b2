/*
 * Walks through the sign-in flows against the test server: the guide screen's choices, a
 * third-party token the server refuses, the e-mail login with wrong and right passwords, the login
 * reached from the profile tab, and registration. Each flow clicks a button or fires an editor
 * action, waits for the server requests through waitForRequests, then checks the latest toast, the
 * next started activity, whether the screen is finishing and what AccountManager now holds.
 * Robolectric keeps started activities in a queue in the order the screen started them, and each
 * startedClass call takes one from it.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.StartTest;
import com.wellatro.beauty.ui.guide.NormalLoginActivity;
import com.wellatro.beauty.ui.guide.PickChannelByRoleActivity;
import com.wellatro.beauty.ui.guide.UserGuideActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.weibo.WeiboSignIn;
import unnamed.AccountManager;
import unnamed.GuestLoginTask;

/** Signing in: the sign-in choices, the e-mail login, the login from the profile and the registration. */
public class AccountLoginTest extends ServerTest {

  static String text(Activity a, int resId) {
    return a.getString(resId);
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /**
   * Takes the next intent off the activity's started queue and returns its target class name; a
   * second call returns the one after it.
   */
  static String startedClass(Activity a) {
    return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void signInChoicesOpenTheirScreensAndWeiboGoesHome() throws Exception {
    UserGuideActivity guide = StartTest.loginChoice();
    guide.findViewById(R.id.tv_phone_login).performClick();
    assertEquals(MobileLoginAcivity.class.getName(), startedClass(guide));
    guide.findViewById(R.id.tv_phone_register).performClick();
    assertEquals(MobileRegisterActivity.class.getName(), startedClass(guide));

    // The stub sign-in hands over the token held in WeiboSignIn.token, and the account comes from
    // the server's answer to it.
    guide.findViewById(R.id.tv_weibo_login).performClick();
    waitForRequests();
    assertEquals("wang", AccountManager.getInstance().getAccount().userName);
    // Advancing the main looper by 300 ms runs the delayed posts that open the next screens.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    startedClass(guide); // the guide's Weibo tags step, over the home
    assertEquals(NavibarHomeActivity.class.getName(), startedClass(guide));
    assertTrue(guide.isFinishing());

    // the e-mail login's result comes back to the choices, which go on to the home
    guide = StartTest.loginChoice();
    guide.findViewById(R.id.tv_email_login).performClick();
    Intent login = shadowOf(guide).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // Sending RESULT_OK from the login back to the guide is what makes the guide open the home.
    shadowOf(guide).receiveResult(login, Activity.RESULT_OK, null);
    assertEquals(NavibarHomeActivity.class.getName(), startedClass(guide));

    // the signed-in user picks Guest: a guest account goes home
    guide = StartTest.loginChoice();
    guide.findViewById(R.id.tv_guest_login).performClick();
    waitForRequests();
    // Guest accounts made by the server have user names starting with "HG_".
    assertTrue(AccountManager.getInstance().getAccount().userName.startsWith("HG_"));
    assertEquals(PickChannelByRoleActivity.class.getName(), startedClass(guide)); // over the home
    assertEquals(NavibarHomeActivity.class.getName(), startedClass(guide));
  }

  @Test
  public void weiboTokenThatTheServerRefusesSaysSoAndStays() throws Exception {
    // A token the server refuses; the finally block puts back the default token so that later
    // tests can still sign in.
    WeiboSignIn.token = "stale-token";
    try {
      UserGuideActivity guide = StartTest.loginChoice();
      guide.findViewById(R.id.tv_weibo_login).performClick();
      waitForRequests();
      assertEquals(text(guide, R.string.weibo_login_failed), ShadowToast.getTextOfLatestToast());
      assertFalse(guide.isFinishing());
    } finally {
      WeiboSignIn.token = "weibo-token-10001";
    }
  }

  @Test
  public void emailLoginSaysWhetherThePasswordWasRight() throws Exception {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(a, R.id.login_user, "lina");
    type(a, R.id.login_password, "wrong!");
    ((TextView) a.findViewById(R.id.login_password)).onEditorAction(R.id.ime_action_login);
    waitForRequests();
    assertEquals(text(a, R.string.login_failed), ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());

    type(a, R.id.login_password, "secret2");
    ((TextView) a.findViewById(R.id.login_password)).onEditorAction(EditorInfo.IME_NULL);
    waitForRequests();
    assertEquals(text(a, R.string.login_ok), ShadowToast.getTextOfLatestToast());
    // A right password finishes the screen with RESULT_OK and loads the account's nickname.
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
    assertEquals("Lina", AccountManager.getInstance().getAccount().nickName);
  }

  @Test
  public void loginFromTheProfileReturnsAccountChanged() throws Exception {
    // Signing in as a guest first makes the profile entry open the login screen.
    new GuestLoginTask(null).startLogin(false);
    waitForRequests();
    NavibarHomeActivity home = AccountProfileTest.home();
    home.findViewById(R.id.profile).performClick();
    Intent open = shadowOf(home).getNextStartedActivity();
    assertEquals(NormalLoginActivity.class.getName(), open.getComponent().getClassName());

    // The login screen is built from the very intent the home started, so its result can be routed
    // back to the home.
    NormalLoginActivity a = Robolectric.buildActivity(NormalLoginActivity.class, open).setup().get();
    type(a, R.id.normal_login_user, "wang");
    type(a, R.id.normal_login_password, "nope");
    a.findViewById(R.id.normal_login_button).performClick();
    waitForRequests();
    assertEquals(text(a, R.string.failed_try_again), ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());

    type(a, R.id.normal_login_password, "secret3");
    a.findViewById(R.id.normal_login_button).performClick();
    waitForRequests();
    assertTrue(a.isFinishing());
    Intent result = shadowOf(a).getResultIntent();
    assertTrue(result.getBooleanExtra("AccountChanged", false));
    // Delivering the result with AccountChanged set makes the home show the new name, then fetch
    // that account's channels for the tabs.
    shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
    assertEquals("Wang", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
    waitForRequests(); // the tabs become Wang's channels
    ViewGroup tabs = PagerSlidingTabStrip.getTabsContainer((PagerSlidingTabStrip) home.findViewById(R.id.tabs));
    assertEquals(3, tabs.getChildCount());
    assertEquals("Cars", ((TextView) tabs.getChildAt(0)).getText().toString());
  }

  @Test
  public void registrationOfANewAddressAndATakenOne() throws Exception {
    RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(a, R.id.register_user, "lina");
    type(a, R.id.register_password, "secret9");
    ((TextView) a.findViewById(R.id.register_password)).onEditorAction(EditorInfo.IME_NULL);
    waitForRequests();
    assertEquals(text(a, R.string.already_registered), ShadowToast.getTextOfLatestToast());

    // An unused address submitted through the button registers, signs in as that user name and
    // finishes with RESULT_OK.
    type(a, R.id.register_user, "new@example.com");
    a.findViewById(R.id.register_button).performClick();
    waitForRequests();
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertEquals("new@example.com", AccountManager.getInstance().getAccount().userName);

    // With the server stopped, the request fails; the toast reports it and the button is enabled
    // again for another try.
    server.stop();
    a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(a, R.id.register_user, "other@example.com");
    a.findViewById(R.id.register_button).performClick();
    waitForRequests();
    assertEquals(text(a, R.string.account_request_failed), ShadowToast.getTextOfLatestToast());
    assertTrue(a.findViewById(R.id.register_button).isEnabled());
  }
}
