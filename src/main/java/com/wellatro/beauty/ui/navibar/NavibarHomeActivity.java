package com.wellatro.beauty.ui.navibar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The home screen; written here only as far as the channel screens need it (openChannel).
 */
public class NavibarHomeActivity extends Activity {

    /** Brings the home forward on the given channel. */
    public static void openChannel(Context context, String channelId, boolean fromSearch) {
        Intent intent = new Intent(context, NavibarHomeActivity.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("fromSearch", fromSearch);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
