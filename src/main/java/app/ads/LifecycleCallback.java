/*
 * Hooks for destroy, pause, resume and back-press events.
 */
package app.ads;

public interface LifecycleCallback {
  void onDestroy(); void onPause(); void onResume(); void onBackPressed();
}
