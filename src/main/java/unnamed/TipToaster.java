package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short tips of the reader (like, dislike, thanks), shown as a toast. */
public class TipToaster {

    public static void showTip(Context context, int textRes) {
        // textRes must be a string resource id.
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
