package m6world;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class Tool {

  /**
   * The drawable resId from the view's resources, scaled to w wide and h high.
   */
  public static Bitmap getBitmap(View view, int h, int w, int resId) {
    Bitmap b = BitmapFactory.decodeResource(view.getResources(), resId);
    return Bitmap.createScaledBitmap(b, w, h, true);
  }
}
