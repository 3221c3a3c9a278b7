/*
 * Plays a fixed set of raw sound resources through one shared static SoundPool. init must run
 * before any play method, because it fills soundPoolMap, which maps each resource id to the id
 * SoundPool returned from load; calling a play method earlier fails on the null map. The play
 * methods differ only in volume and playback rate.
 */
package m6world;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import m6world.touch.usstatesflags.R;

public class SoundFactory {

  public static final int S_APPLAUSE = R.raw.applause;
  public static final int S_COIN = R.raw.coin;
  public static final int S_COIN2 = R.raw.coin2;
  public static final int S_PICK = R.raw.pick;
  public static final int S_ENDING = R.raw.endingx;
  static HashMap<Integer, Integer> soundPoolMap;
  /**
   * This first pool is only ever released and replaced by init.
   */
  static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);

  public static void init(Context context) {
    // This releases the previous pool and replaces it with one that plays at most two sounds at once.
    soundPool.release();
    soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
    soundPoolMap = new HashMap<Integer, Integer>(5);
    soundPoolMap.put(R.raw.applause, soundPool.load(context, R.raw.applause, 1));
    soundPoolMap.put(R.raw.coin, soundPool.load(context, R.raw.coin, 1));
    soundPoolMap.put(R.raw.coin2, soundPool.load(context, R.raw.coin2, 1));
    soundPoolMap.put(R.raw.pick, soundPool.load(context, R.raw.pick, 1));
    soundPoolMap.put(R.raw.endingx, soundPool.load(context, R.raw.endingx, 1));
  }

  /**
   * Synchronized on the class, so play calls from different threads do not interleave with each
   * other.
   */
  public synchronized static void applause() {
    int soundID = soundPoolMap.get(R.raw.applause);
    play(soundID);
  }

  public synchronized static void coin() {
    int soundID = soundPoolMap.get(R.raw.coin);
    play(soundID);
  }

  /**
   * Plays right-weighted at 0.25 left and 0.8 right, quieter than play's 0.5 and 1.
   */
  public synchronized static void touch() {
    int soundID = soundPoolMap.get(R.raw.pick);
    float leftVolume = .25f;
    float rightVolume = 0.8f;
    float rate = 1f;
    int priority = 1;
    int loop = 0;
    soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);

  }

  public synchronized static void ending() {
    int soundID = soundPoolMap.get(R.raw.endingx);
    float leftVolume = .3f;
    float rightVolume = 0.6f;
    float rate = 1f;
    int priority = 1;
    int loop = 0;
    soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
  }

  /**
   * Rate is 1 - x/10, so x = 3 plays the coin at 0.7 speed and lower in pitch; x = 0 plays at
   * normal speed.
   */
  public synchronized static void coinLower(int x) {
    float r = 1f - x/10f;
    int soundID = soundPoolMap.get(R.raw.coin);
    play(soundID, r);
  }

  public synchronized static void coin2() {
    int soundID = soundPoolMap.get(R.raw.coin2);
    play(soundID);
  }

  private static void play(int soundID) {
    play(soundID, 1f);
  }

  private static void play(int soundID, float rate) {
    float leftVolume = 0.5f;
    float rightVolume = 1f;
    int priority = 1;
    int loop = 0;
    soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
  }
}
