/*
 * Keeps the game mode in one fixed preferences store and turns it into the name of a per-mode
 * store. getMode reads through MainActivity.context, so getMyStoreName depends on that field being
 * set, while setMode writes with whichever Context it is given. Each write commits synchronously.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import m6world.touch.usstatesflags.MainActivity;

public class MyStore_Mode {

  public static final String CONTINENT = "CONTINENT";
  public static final String MODE = "MODE";
  public static final String[] MODE_NAMES = new String[] {
    "[ Swipe 100 ]",
    "[ Match pairs ]",
  };
  public static final String MODE_KIDS = "MODE_KIDS";
  public static final String MODE_TODDLER = "MODE_TODDLER";
  public static final String MODE_DEFAULT = "MODE_DEFAULT";
  /**
   * Name of the fixed store that holds the mode; unlike the per-mode stores, it does not change
   * when the mode changes.
   */
  public static final String STORE = "STORE_0" + 9;

  private static SharedPreferences getStore(Context ctx) {
    return ctx.getSharedPreferences(STORE,
        Context.MODE_PRIVATE);
  }

  /**
   * Prefixes the current mode number, so mode 1 yields "1_" followed by STORE; SharedPrefStore
   * opens the store with this name.
   */
  public static String getMyStoreName() {
    int mode = getMode();
    return mode + "_" + STORE;
  }

  static void setString(Context ctx, String key, String value) {
    SharedPreferences.Editor editor = getStore(ctx).edit();
    editor.putString(key, value);
    editor.commit();
  }

  static String getString(Context ctx, String key) {
    return getStore(ctx).getString(key, "0");
  }

  static String getString(Context ctx, String key, String default_value) {
    return getStore(ctx).getString(key, default_value);
  }
  

  static void setInt(Context ctx, String key, int value) {
    SharedPreferences.Editor editor = getStore(ctx).edit();
    editor.putInt(key, value);
    editor.commit();
  }
 

  public static int getMode() {
    return getStore(MainActivity.context).getInt(MODE, 0);
  }
  
  public static void setMode(Context ctx, int mode) {
    setInt(ctx, MODE, mode);
  }
}
