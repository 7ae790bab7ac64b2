package unnamed;

import com.wellatro.beauty.HipuApplication;

/** Facts about the device. */
public class DeviceUtils {

  /** A screen at least 600dp wide on its short side. */
  public static boolean isTablet() {
    // Using the smallest width keeps the answer the same across rotation.
    return HipuApplication.getInstance().getResources().getConfiguration().smallestScreenWidthDp
        >= 600;
  }
}
