package m6world.spry.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Locale;

import m6world.touch.usstatesflags.MainActivity;

/**
 * Position, size and flag image of a grid cell. A value indexes names, whose order is that of the
 * flag drawables alabama ... wyoming.
 */
public class ItemBase {

  public static String[] names = new String[] {
    "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut",
    "Delaware", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas",
    "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota",
    "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
    "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon",
    "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
    "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming",
  };

  /**
   * Inset of the flag inside its cell on each side.
   */
  public static final int PADDING = 4;

  public float x, y, w, h;

  private Bitmap bmp;
  private int bmpValue = -1;

  /**
   * The flag of names[value] scaled to fit the cell less PADDING on each side; kept until the
   * value changes.
   */
  protected Bitmap getbmp(int value, int iw, int ih) {
    if (bmp == null || bmpValue != value) {
      Context ctx = MainActivity.context;
      // "New York" is the drawable new_york.
      int id = ctx.getResources().getIdentifier(
          names[value].toLowerCase(Locale.US).replace(' ', '_'), "drawable", ctx.getPackageName());
      Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), id);
      bmp = Bitmap.createScaledBitmap(b, iw - 2 * PADDING, ih - 2 * PADDING, true);
      bmpValue = value;
    }
    return bmp;
  }
}
