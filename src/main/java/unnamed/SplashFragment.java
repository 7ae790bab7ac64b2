package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.beauty.R;

import org.json.JSONObject;

import stub.ads.AdTracker;

/**
 * The splash: the ad card that the ad service hands out. Tapping it opens its target, skip goes
 * on to the guide.
 */
public class SplashFragment extends BaseFragment {

	AdItem card;
	String url;
	long adId;

	/** The ad that the ad service has for the splash, or null when it has none. */
	public static AdItem loadAd() {
		try {
			// Any failure, a null or malformed splashAd included, is caught and turned into a null
			// ad.
			JSONObject json = new JSONObject(AdTracker.splashAd);
			AdItem ad = new AdItem();
			// Numbers missing from the JSON read as 0.
			ad.adId = json.optLong("adid");
			ad.adType = json.optInt("adtype");
			ad.title = json.optString("title");
			// Strings missing from the JSON stay null here; only title falls back to an empty
			// string.
			ad.url = json.optString("url", null);
			ad.channelId = json.optString("channelid", null);
			ad.channelName = json.optString("channelname", null);
			ad.channelType = json.optInt("channeltype");
			ad.docId = json.optString("docid", null);
			return ad;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "uiSplash";
		View root = inflater.inflate(R.layout.splash, container, false);
		card = loadAd();
		// Without an ad, url stays null and adId stays 0. Both listeners are set either way.
		if (card != null) {
			url = card.url;
			adId = card.adId;
			((TextView) root.findViewById(R.id.splash_title)).setText(card.title);
		}
		root.setOnClickListener(new SplashClickListener(this));
		root.findViewById(R.id.splash_skip).setOnClickListener(new SkipAdClickListener(this));
		return root;
	}
}
