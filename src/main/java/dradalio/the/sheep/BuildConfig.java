package dradalio.the.sheep;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
