package unnamed;

import android.widget.Toast;

import com.wellatro.beauty.HipuApplication;

/** Short or long toasts over any screen; {@code longTime} picks the long one. */
public class ToastUtil {

    public static void show(int resId, boolean longTime) {
        // The application context lets this run from any screen without holding an activity.
        showText(HipuApplication.getInstance().getString(resId), longTime);
    }

    public static void showText(String text, boolean longTime) {
        Toast.makeText(HipuApplication.getInstance(), text,
                longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
