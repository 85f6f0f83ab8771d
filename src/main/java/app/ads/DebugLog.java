package app.ads;

/**
 * Static holder for a tag fixed to "api" and a flag that starts out false.
 */
final class DebugLog
{
  private static String apiTag;
  private static boolean enabled = false;

  static
  {
    apiTag = "api";
  }

  protected static void init()
  {
  }

  protected static void reset()
  {
  }
}
