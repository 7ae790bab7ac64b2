/*
 * Tests the account's own screens against the test server: the SMS password reset, the profile tab
 * on the home, the profile page's avatar upload and logout, and nickname editing. login and
 * homeController are the shared entry points, and AccountLoginTest calls home too. homeController
 * creates the offline service and registers its binder before building the home, because the
 * home's profile tab binds that service. What the server stored is checked directly through
 * server.users.
 */
package com.wellatro.beauty.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ServerTest;
import com.wellatro.beauty.ui.guide.NormalLoginActivity;
import com.wellatro.beauty.ui.message.MessageCenterFragmentActivity;
import com.wellatro.beauty.ui.navibar.NavibarHomeActivity;
import com.wellatro.beauty.ui.navibar.PagerSlidingTabStrip;
import com.wellatro.beauty.ui.offline.OfflineDownloadActivity;
import com.wellatro.beauty.ui.offline.OfflineDownloadService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.UserEndpoints;
import unnamed.Account;
import unnamed.AccountManager;
import unnamed.FetchUserProfileRequest;
import unnamed.GuestLoginTask;
import unnamed.ImageUrlUtil;
import unnamed.LoginTask;
import unnamed.NewsItem;
import unnamed.ReadingHistoryMapper;

/** The account's own screens: the password reset, the profile tab, the profile page and the nickname. */
public class AccountProfileTest extends ServerTest {

  /**
   * Signs in through LoginTask and returns only after waitForRequests has let its requests finish.
   */
  void login(String user, String password) throws Exception {
    new LoginTask(null).startLogin(user, password);
    waitForRequests();
  }

  /** The home as the app starts it; its profile tab binds the offline service. */
  public static NavibarHomeActivity home() {
    return homeController().get();
  }

  static ActivityController<NavibarHomeActivity> homeController() {
    Application app = RuntimeEnvironment.getApplication();
    // setupService creates the service; registering its binder gives the home's profile tab a
    // service to bind to.
    OfflineDownloadService service = Robolectric.setupService(OfflineDownloadService.class);
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, OfflineDownloadService.class), service.onBind(null));
    return Robolectric.buildActivity(NavibarHomeActivity.class).setup();
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  @Test
  public void passwordResetBySms() throws Exception {
    String phone = "8613800000000";
    // Adds user 50 straight into the server's user map, with the phone number as its user name and
    // a known old password, so the reset has an account to find.
    server.users.put(50, new JSONObject().put("userid", 50).put("username", phone)
        .put("password", "oldpass").put("nickname", "Phone").put("type", 1).put("profile", ""));
    MobileResetPasswordActivity a =
        Robolectric.buildActivity(MobileResetPasswordActivity.class).setup().get();
    type(a, R.id.reset_mobile, phone);
    a.findViewById(R.id.reset_next).performClick();
    waitForRequests();
    // The screen shows the number with its first two digits as a country code after "+ " and a
    // space before the rest.
    assertEquals("+ 86 13800000000", ((TextView) a.findViewById(R.id.reset_phone)).getText().toString());
    Button resend = (Button) a.findViewById(R.id.reset_resend);
    // Resending is blocked after a code is sent; 61 seconds of main-looper time are enough for the
    // block to end.
    assertFalse(resend.isEnabled());
    ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    assertTrue(resend.isEnabled());
    resend.performClick();
    waitForRequests();
    assertEquals(a.getString(R.string.code_sent), ShadowToast.getTextOfLatestToast());
    assertFalse(resend.isEnabled());

    EditText password = (EditText) a.findViewById(R.id.reset_password);
    a.findViewById(R.id.reset_show_password).performClick();
    // Showing the password removes the transformation method, so the text is displayed as typed.
    assertNull(password.getTransformationMethod());
    type(a, R.id.reset_code, "12");
    password.setText("newpass1");
    a.findViewById(R.id.reset_submit).performClick();
    // A two-digit code is refused on the screen itself; the seven-digit wrong code that follows
    // reaches the server, whose error maps to code_error_220.
    assertEquals(a.getString(R.string.code_too_short), ShadowToast.getTextOfLatestToast());
    type(a, R.id.reset_code, "0000000");
    a.findViewById(R.id.reset_submit).performClick();
    waitForRequests();
    assertEquals(a.getString(R.string.code_error_220), ShadowToast.getTextOfLatestToast());

    // smsCode reads the code the stub server sent to this number.
    type(a, R.id.reset_code, UserEndpoints.smsCode(server, phone));
    a.findViewById(R.id.reset_submit).performClick();
    waitForRequests();
    assertTrue(a.isFinishing());
    // Logging in with the new password shows the server kept it.
    login(phone, "newpass1");
    assertEquals("Phone", AccountManager.getInstance().getAccount().nickName);
  }

  @Test
  public void profileTabShowsTheAccountAndOpensItsEntries() throws Exception {
    new GuestLoginTask(null).startLogin(false);
    waitForRequests();
    NavibarHomeActivity home = home();
    // A guest sees the login prompt label instead of a name.
    assertEquals(home.getString(R.string.profile_login_label4),
        ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
    // ids and screens are paired by index: clicking ids[i] must start screens[i].
    int[] ids = {R.id.favorite, R.id.history, R.id.message, R.id.settings, R.id.more, R.id.offline,
        R.id.download, R.id.layout_badge, R.id.profile};
    Class<?>[] screens = {FavoriteSearchActivity.class, ReadingHistoryActivity.class,
        PushNewsListActivity.class, SettingsActivity.class, AppRecommendationActivity.class,
        MessageCenterFragmentActivity.class, OfflineDownloadActivity.class,
        FeedbackMessageActivity.class, NormalLoginActivity.class};
    for (int i = 0; i < ids.length; i++) {
      home.findViewById(ids[i]).performClick();
      assertEquals(screens[i].getName(),
          shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
    home.findViewById(R.id.toggle).performClick();
    // The toggle turns on the night-mode flag held by the application instance.
    assertTrue(HipuApplication.getInstance().nightMode);

    login("lina", "secret2");
    Account account = AccountManager.getInstance().getAccount();
    // A PNG is written at the cache path for the avatar URL before the home opens, so the picture
    // is already cached when the home loads it.
    account.profileImageUrl = server.getAddress() + "user/avatar?id=2";
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
        new java.io.FileOutputStream(ImageUrlUtil.getCachePath(account.profileImageUrl, 0)));
    // A new home is built after login so it starts with the signed-in account.
    home = home();
    assertEquals("Lina", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
    assertTrue(((android.widget.ImageView) home.findViewById(R.id.profile_pic)).getDrawable()
        instanceof BitmapDrawable);
    // the server's event and unread messages, asked for at the home's start; the event opens once
    assertEquals("Winter event", ((TextView) home.findViewById(R.id.offline_summary)).getText().toString());
    assertEquals(View.VISIBLE, home.findViewById(R.id.badge_offline).getVisibility());
    // The first cover tap opens the event page; a second tap gets page_not_exist.
    home.findViewById(R.id.cover).performClick();
    assertEquals(server.getAddress() + "pages/huodong.html",
        shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    home.findViewById(R.id.cover).performClick();
    assertEquals(home.getString(R.string.page_not_exist), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void profilePageSavesANewAvatarAndLogsOut() throws Exception {
    login("wang", "secret3");
    // The controller is kept so the home can be paused and resumed after logout.
    ActivityController<NavibarHomeActivity> home = homeController();
    waitForRequests(); // the tabs are Wang's channels
    NewsItem read = new NewsItem();
    read.docId = "n1";
    read.title = "Storm";
    // A reading-history entry that must be gone once the account logs out.
    ReadingHistoryMapper.add(read);
    ProfilePageActivity a = Robolectric.buildActivity(ProfilePageActivity.class).setup().get();
    waitForRequests();
    a.avatarView.performClick();
    Intent pick = shadowOf(a).getNextStartedActivity();
    Uri image = Uri.parse("content://images/1");
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    // The picker's result Uri is served by the shadow content resolver as a 16×16 PNG, which the
    // page uploads as the new avatar.
    shadowOf(a.getContentResolver()).registerInputStream(image,
        new ByteArrayInputStream(png.toByteArray()));
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    waitForRequests();
    String url = AccountManager.getInstance().getAccount().profileImageUrl;
    assertTrue(url.startsWith(server.getAddress()));
    assertTrue(new File(ImageUrlUtil.getCachePath(url, 0)).exists());
    assertTrue(a.avatarView.getDrawable() instanceof BitmapDrawable);
    // Account 3 on the server now has a profile picture name ending in .png.
    assertTrue(server.users.get(3).getString("profile").endsWith(".png"));

    String session = AccountManager.getInstance().getCookie();
    a.findViewById(R.id.profile_page_logout).performClick();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    synchronized (server) {   // the server answers the logout after this block: the session stays till then
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // The screen's cookie must still be the old session while the server's reply is held back.
      assertEquals(session, AccountManager.getInstance().getCookie());
    }
    assertTrue(a.isFinishing());
    waitForRequests();
    // After logout, the app signs in again as a guest.
    assertTrue(AccountManager.getInstance().getAccount().userName.startsWith("HG_"));
    // the guest's home: the server's default channels, and none of Wang's reading history
    home.pause().resume();
    idleUntil(5000, () -> ReadingHistoryMapper.query().getCount() == 0);
    assertEquals(0, ReadingHistoryMapper.query().getCount());
    ViewGroup tabs = PagerSlidingTabStrip.getTabsContainer((PagerSlidingTabStrip) home.get().findViewById(R.id.tabs));
    assertEquals("Headlines", ((TextView) tabs.getChildAt(0)).getText().toString());
    // the server has closed the old session
    AccountManager.getInstance().setCookie(session);
    FetchUserProfileRequest old = new FetchUserProfileRequest(null);
    old.execute();
    waitForRequests();
    assertFalse(old.getResult().isSuccess());
  }

  @Test
  public void nicknameIsSavedOrRefused() throws Exception {
    login("lina", "secret2");
    NicknameEditActivity a = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
    // The server refuses "admin", and its error maps to nickname_error_36; the screen stays open.
    type(a, R.id.nickname_input, "admin");
    a.findViewById(R.id.nickname_save).performClick();
    waitForRequests();
    assertEquals(a.getString(R.string.nickname_error_36), ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());

    type(a, R.id.nickname_input, "Lina Li");
    a.findViewById(R.id.nickname_save).performClick();
    waitForRequests();
    assertEquals(a.getString(R.string.nickname_saved), ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
    // The new nickname is stored for account 2 on the server, and a new home shows it.
    assertEquals("Lina Li", server.users.get(2).getString("nickname"));
    NavibarHomeActivity home = home();
    assertEquals("Lina Li", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
  }
}
