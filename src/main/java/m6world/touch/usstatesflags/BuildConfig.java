package m6world.touch.usstatesflags;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
