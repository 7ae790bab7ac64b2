/*
 * Opens the target of a tapped splash ad: adType 0 opens a web view with the url and card data, 1
 * opens a channel list and 2 opens a news article. Each launch gets a timestamp cid extra and logs
 * clickSplashScreen with the ad id and target type. Any exception thrown on the way is swallowed,
 * so such a tap does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.beauty.ui.content.HipuWebViewActivity;
import com.wellatro.beauty.ui.content.NewsActivity;
import com.wellatro.beauty.ui.lists.ContentListActivity;

class SplashClickListener implements View.OnClickListener {

	final SplashFragment fragment ;
	
	SplashClickListener(SplashFragment fragment) {
		this.fragment = fragment ;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (fragment.card == null && TextUtils.isEmpty(fragment.url)) {
				return;
			}
			// Types outside 0 to 2 return here, so one of the three branches below always builds
			// an intent.
			if (fragment.card.adType < 0 || fragment.card.adType > 2) {
				return;
			}
			ContentValues values = new ContentValues();
			values.put("id", fragment.adId);
			Intent intent = null;
			if (fragment.card.adType == 0) {
				intent = new Intent(fragment.getActivity(),
						HipuWebViewActivity.class);

				intent.putExtra("url", fragment.url);
				Bundle bundle=new Bundle();
				CardData data=fragment.card.toCardData();
				bundle.putSerializable("card", data);
				intent.putExtra("result", bundle);
				
				// The click is reported with the same card data that is bundled for the web view.
				AdHelper.reportAction(data,"click");

				values.put("type", "link");
			} else if (fragment.card.adType == 1) {
				intent = new Intent(fragment.getActivity(),
						ContentListActivity.class);
				intent.putExtra("channelid", fragment.card.channelId);
				intent.putExtra("channelname", fragment.card.channelName);
				intent.putExtra("channeltype", fragment.card.channelType);

				values.put("type", "channel");
			} else if (fragment.card.adType == 2) {
				intent = new Intent(fragment.getActivity(), NewsActivity.class);
				intent.putExtra("docid", fragment.card.docId);

				values.put("type", "news");
			}
			if (intent != null) {
				
				intent.putExtra("cid", System.currentTimeMillis());
				fragment.startActivity(intent);
				Analytics.logEvent(v.getContext(), "clickSplashScreen",
						"clickSplashScreen", values);
			}
		} catch (Exception e) {
		}
	}

}
