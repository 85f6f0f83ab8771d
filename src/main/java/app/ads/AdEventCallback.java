package app.ads;

public interface AdEventCallback {
  void onAdReady(); void onAdClosed(); void onAdFailed(); void onAdClicked();
}
