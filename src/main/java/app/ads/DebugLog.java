package app.ads;

import android.util.Log;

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

  // Trace hooks of the API client: they log under the "api" tag only when enabled.
  static void logError()
  {
    if (enabled) Log.e(apiTag, "error");
  }

  static void logStep()
  {
    if (enabled) Log.d(apiTag, "step");
  }

  static void print()
  {
    if (enabled) Log.d(apiTag, "url");
  }
}
