/*
 * Shows and edits the signed-in user's profile. onCreate wires the avatar to an image picker, the
 * nickname to NicknameEditActivity and logout to a confirm dialog, then starts a profile fetch.
 * onResume redraws the nickname and cached avatar from the account each time, so changes made
 * elsewhere appear on return. A picked image goes through onActivityResult and AvatarUpdateTask to
 * saveAvatar, which uploads it and, on success, stores the new URL in the account and the image
 * bytes in the cache. logout clears the account on any server response and signs in a guest,
 * resetting channels when that succeeds.
 */
package com.wellatro.beauty.ui.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.beauty.HipuApplication;
import com.wellatro.beauty.R;
import com.wellatro.beauty.ui.HipuBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.AvatarUpdateTask;
import unnamed.CancelClickListener;
import unnamed.ChannelRefreshTask;
import unnamed.FetchUserProfileRequest;
import unnamed.GuestLoginTask;
import unnamed.ImageUrlUtil;
import unnamed.LoginCallback;
import unnamed.LogoutClickListener;
import unnamed.LogoutRequest;
import unnamed.ProfileUpdateCallback;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UpdateAvatarRequest;

/**
 * The signed-in user's profile: avatar (tap to pick a new one), nickname (tap to edit) and logout.
 */
public class ProfilePageActivity extends HipuBaseActivity {

  /**
   * Request code that ties the picker's answer in onActivityResult to this activity's avatar pick.
   */
  static final int REQUEST_PICK_AVATAR = 1;

  /**
   * Public, unlike the nickname view, so classes outside this package can set the image directly.
   */
  public ImageView avatarView;
  TextView nicknameView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_page);
    setTitle(R.string.profile_title);
    avatarView = (ImageView) findViewById(R.id.profile_page_avatar);
    nicknameView = (TextView) findViewById(R.id.profile_page_nickname);
    avatarView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_AVATAR);
      }
    });
    nicknameView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        startActivity(new Intent(ProfilePageActivity.this, NicknameEditActivity.class));
      }
    });
    findViewById(R.id.profile_page_logout).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // LogoutClickListener runs the logout only on the OK button, and cancel goes to
        // CancelClickListener.
        new AlertDialog.Builder(ProfilePageActivity.this).setMessage(R.string.logout_confirm)
            .setPositiveButton(R.string.account_ok, new LogoutClickListener(ProfilePageActivity.this))
            .setNegativeButton(R.string.account_cancel, new CancelClickListener(ProfilePageActivity.this))
            .show();
      }
    });
    // Sent on every create. ProfileUpdateCallback gets the activity to update the views when the
    // answer comes.
    new FetchUserProfileRequest(new ProfileUpdateCallback(this)).execute();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Account account = AccountManager.getInstance().getAccount();
    if (account != null) {
      nicknameView.setText(account.nickName);
      if (account.profileImageUrl != null) {
        // The avatar is read from the file cached for its URL (index 0). If the file is missing or
        // undecodable, the current image stays.
        Bitmap bitmap = BitmapFactory.decodeFile(ImageUrlUtil.getCachePath(account.profileImageUrl, 0));
        if (bitmap != null) {
          avatarView.setImageBitmap(bitmap);
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick, another request code or a missing intent leaves the avatar unchanged.
    if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && data != null) {
      try {
        // Any exception here, such as a null URI or an unreadable stream, ends in the failure
        // toast instead of crashing.
        InputStream in = getContentResolver().openInputStream(data.getData());
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap != null) {
          // Already on the UI thread, so runOnUiThread runs the task at once. An image that
          // decodes to null is ignored silently.
          runOnUiThread(new AvatarUpdateTask(this, bitmap));
        }
      } catch (Exception e) {
        ToastUtil.show(R.string.account_request_failed, false);
      }
    }
  }

  /** Uploads the avatar; once the server has it, the account points to it and the cache holds it. */
  public static void saveAvatar(ProfilePageActivity activity, Bitmap bitmap) {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    // The same bytes are uploaded as Base64 without line breaks and later written to the cache
    // unchanged.
    final byte[] bytes = png.toByteArray();
    new UpdateAvatarRequest(new RequestCallback() {
      public void onStart(ApiRequest request) {
      }

      public void onResponse(ApiRequest request) {
        Account account = AccountManager.getInstance().getAccount();
        // Failure of the transport, of the API result, or the lack of an account all end here
        // before the account is touched.
        if (!request.getStatus().isSuccess() || !request.getResult().isSuccess() || account == null) {
          ToastUtil.show(R.string.account_request_failed, false);
          return;
        }
        // The URL comes from the server's answer, and the cache file is named after it, so
        // onResume finds it under the new URL.
        account.profileImageUrl = ((UpdateAvatarRequest) request).profileImage;
        try {
          // The cache is filled from the uploaded bytes, so the new avatar shows without
          // downloading it back.
          FileOutputStream out = new FileOutputStream(ImageUrlUtil.getCachePath(account.profileImageUrl, 0));
          out.write(bytes);
          out.close();
        } catch (Exception e) {
          // the profile tab downloads it then
        }
        // The account is saved with the new URL even when the cache write failed.
        account.save();
      }

      public void onCancel() {
      }
    }, Base64.encodeToString(bytes, Base64.NO_WRAP)).execute();
  }

  /** Ends the session at the server; the app goes on with a guest account. */
  public static void logout(final ProfilePageActivity activity) {
    new LogoutRequest(new RequestCallback() {
      public void onStart(ApiRequest request) {
      }

      public void onResponse(ApiRequest request) {
        // The local account is cleared on any response, without checking whether the server
        // accepted the logout.
        Account.clear();
        GuestLoginTask guest = new GuestLoginTask(activity);
        guest.setCallback(new LoginCallback() {
          // a new account, as ProfileLoginCallback takes one: the last user's data and channels go
          public void onLoginFinished(int status) {
            // Only status 0 resets the shared state. With another status the guest account is
            // kept, but cache and channels stay as they were.
            if (status == 0) {
              HipuApplication.getInstance().needRefresh = true;
              Account.clearCache();
              // ChannelRefreshTask gets no activity, so it does not depend on this screen still
              // being open.
              new ChannelRefreshTask(null).start();
              HipuApplication.getInstance().reloadChannels();
            }
          }
        });
        guest.startLogin(true);
      }

      public void onCancel() {
      }
    }).execute();
  }
}
