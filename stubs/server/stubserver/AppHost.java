package stubserver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.beauty.ui.guide.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiRequest;
import unnamed.PreferenceStore;

/**
 * The start command (mvn -q test -Dtest=AppHost): starts the stand-in server, points the app at
 * it, runs the launcher activity under Robolectric (with HipuApplication) and prints the texts
 * that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(StubServer.defaultDataDir());
        server.start();
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, server.getAddress());
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
