package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Bitmap helpers. */
public class BitmapUtils {

  /** A round copy of the bitmap, cut from its centre: the shape of the avatars. */
  public static Bitmap toCircle(Bitmap bitmap) {
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The circle is drawn first as the mask; SRC_IN then keeps only the bitmap's pixels inside it.
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // The offsets centre the bitmap: 200x100 gives size 100, drawn at x -50, y 0.
    canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f,
        paint);
    return out;
  }
}
