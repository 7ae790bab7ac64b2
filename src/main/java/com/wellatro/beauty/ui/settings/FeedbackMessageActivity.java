package com.wellatro.beauty.ui.settings;

import android.content.Context;
import android.content.Intent;

import com.wellatro.beauty.ui.HipuBaseActivity;

/**
 * The feedback chat.
 */
public class FeedbackMessageActivity extends HipuBaseActivity {

  public static void open(Context context) {
    context.startActivity(new Intent(context, FeedbackMessageActivity.class));
  }
}
