package unnamed;

import com.wellatro.beauty.HipuApplication;

import java.io.File;

/** Where images are kept on the phone. */
public class ImageUrlUtil {

  /** The cache file of an image address at a size (0 = original). */
  public static String getCachePath(String url, int size) {
    // Named by the address's hash in hex plus the size, e.g. a hash of 255 at size 0 gives ff_0; a
    // hash of -1 gives ffffffff_0.
    return new File(imageDir(), Integer.toHexString(url.hashCode()) + "_" + size).getPath();
  }

  /** The image cache folder (the offline settings are kept there too). */
  public static String getCachePath() {
    return imageDir().getPath();
  }

  /** Makes sure the image cache folder is there before images are written into it. */
  public static void prepareImageDir() {
    imageDir();
  }

  private static File imageDir() {
    File dir = new File(HipuApplication.getInstance().getCacheDir(), "images");
    // Runs on every lookup, so the folder is made again if the cache was cleared.
    dir.mkdirs();
    return dir;
  }
}
