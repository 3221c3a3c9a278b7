/*
 * Persists a level limit and a list of best scores in a store whose name is recomputed from the
 * current mode on every access, so switching modes switches the data seen. The TO value moves by
 * STEP between MIN and ItemFactory.MAX_COUNT, and scores are kept per TO value as one
 * comma-separated string.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m6world.spry.factory.ItemFactory;

public class SharedPrefStore {

  static SharedPreferences getStore(Context ctx) {
    return ctx.getSharedPreferences(MyStore_Mode.getMyStoreName(),Context.MODE_PRIVATE);
  }

  static void setString(Context ctx, String key, String value) {
    SharedPreferences.Editor editor = getStore(ctx).edit();
    editor.putString(key, value);
    editor.commit();
  }

  static void setInt(Context ctx, String key, int value) {
    SharedPreferences.Editor editor = getStore(ctx).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  static String getString(Context ctx, String key) {
    return getStore(ctx).getString(key, "0");
  }

  static String getString(Context ctx, String key, String default_value) {
    return getStore(ctx).getString(key, default_value);
  }

  static final int MAX_TOP_SCORE_COUNT = 12;

  static final String TO = "TO";
  static final String FROM = "FROM";
  
  static final int SCORE = 0;
  static int MIN = 20;
  static int DEFAULT = 50;
  static int STEP = 10;

  public static void setFrom(Context ctx, int v) {
    setInt(ctx, FROM , v);
  }
  
  public static int getFrom(Context ctx) {
    return getStore(ctx).getInt(FROM, 0);
  }

  public static void setTo(Context ctx, int v) {
    setInt(ctx, TO , v);
  }
  
  /**
   * Returns DEFAULT (50) when nothing has been saved yet.
   */
  public static int getTo(Context ctx) {
    return getStore(ctx).getInt(TO, DEFAULT);
  }

  /**
   * Example: TO 50 becomes 60 and is saved only if 60 does not exceed MAX_COUNT; either way the
   * stored value is returned, so at the cap it stays put.
   */
  public static int nextLevel(Context ctx) {
    System.out.println("MAX_COUNT "+ItemFactory.MAX_COUNT);
    int t = getTo(ctx) + STEP;
    if(t<= ItemFactory.MAX_COUNT) setTo(ctx, t);
    return getTo(ctx);
  }

  /**
   * Mirrors nextLevel: 50 drops to 40, but a step below MIN (20) is not saved.
   */
  public static int prevLevel(Context ctx) {
    int t = getTo(ctx) - STEP;
    if(t >= MIN) setTo(ctx, t);
    return getTo(ctx);
  }

  public static boolean showNext(Context ctx) {
    return getTo(ctx) < ItemFactory.MAX_COUNT;
  }

  public static boolean showPrev(Context ctx) {
    return getTo(ctx) > MIN;
  }
  
  public static void setScores(int to, Context ctx,double d) {

    System.out.println("SET SCORES "+d);
    
    // Merges the new score into the saved list, sorts it descending and drops the tail beyond
    // MAX_TOP_SCORE_COUNT (12).
    List<Double> v = getScores(to, ctx);
    v.add(d);
    Collections.sort(v);
    Collections.reverse(v);

    // keep only the best scores
    while (v.size() > MAX_TOP_SCORE_COUNT)
      v.remove(v.size() - 1);

    // List.toString gives "[3.5, 2.0]"; stripping the brackets and spaces leaves "3.5,2.0", the
    // format that getScores splits.
    String vs = v + "";
    String s = vs.substring(1, vs.length() - 1).replace(" ", "");

    System.out.println("setString "+s);
    
    setString(ctx, SCORE + "" + to, s);

  }

  public static List<Double> getScores(int to, Context ctx) {
    SharedPreferences sharedPref = getStore(ctx);
    // The key is SCORE followed by the TO value, so TO 50 reads key "050"; an absent key gives an
    // empty list.
    String s = sharedPref.getString(SCORE + "" + to, "");

    List<Double> v = new ArrayList<Double>();

    if (!s.equals("")) {
      String[] a = s.split(",");
      // A bad entry stops parsing there; values read before it stay in the list.
      try 
      {
        for (String i : a) {
          v.add(Double.parseDouble(i));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return v;
  }
}
