/*
 * Web view client for WebPlayerView's video list page. It shows the loading view while a page
 * loads; once loaded, it refreshes video states and calls the page's setEnableOnline script. Links
 * are routed by URL: a refresh reloads the index page, play links play from a local file or a
 * resolved server URL, zip links start a download, and any other URL is left to the web view.
 */
package app.ads;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hkst.babaxiong.MainActivity;

final class PlayWebViewClient extends WebViewClient {
    final WebPlayerView owner;

    PlayWebViewClient(WebPlayerView webPlayerView) {
        this.owner = webPlayerView;
    }

    public final void onPageFinished(WebView wv, String url) {
        super.onPageFinished(wv, url);
        WebPlayerView.refreshVideoStates(this.owner);
        // This runs after the page finishes, so the script function exists in the loaded page.
        this.owner.webView.loadUrl("javascript:setEnableOnline();");
        this.owner.loadingView.setVisibility(View.INVISIBLE);
    }

    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.owner.loadingView.setText("正在加载", true);
        this.owner.loadingView.setVisibility(View.VISIBLE);
    }

    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        boolean ok = true;
        if (url.contains("/app/refresh")) {
            // The timestamp query makes each refresh a distinct URL, so a cached copy is not
            // reused.
            view.loadUrl("http://appweb.example/android/index_n.html?v=" + System.currentTimeMillis());
        } else if (url.contains("/app-play/")) {
            WebPlayerView webPlayerView = this.owner;
            // last path segment has the form id@source@name
            String[] split = Uri.parse(url).getLastPathSegment().split("@");
            // The last segment "42@babaxiong@Song" gives id 42, source babaxiong and name Song.
            // With fewer than three parts nothing plays, yet the link is still reported as
            // handled.
            if (split != null && split.length >= 3) {
                String videoSource = split[1];
                String videoId = split[0];
                String videoName = split[2];
                VideoManager.getInstance();
                String videoPath = VideoManager.getVideoPath(videoId);
                // A local file from VideoManager takes precedence over any network source and
                // plays with the flag true.
                if (videoPath != null) {
                    MainActivity.instance.playVideo(videoPath, true);
                } else {
                    String serverUrl;
                    // The source babaxiong (in any case) is resolved from the id. Other sources
                    // are looked up by name and source type.
                    if (videoSource.equalsIgnoreCase("babaxiong")) {
                        serverUrl = webPlayerView.resolveVideoUrl(videoId);
                        Log.d("test", "use serverurl " + serverUrl);
                    } else {
                        serverUrl = webPlayerView.findUrlByType(videoName, videoSource);
                    }
                    // A null result means no playable URL was found, which shows a dialog whose
                    // only button closes it.
                    if (serverUrl != null) {
                        // When isMobileOnly is true the user must confirm. Cancel goes to
                        // PlayCancelListener, and continue goes to PlayContinueListener, which
                        // plays the server URL.
                        if (webPlayerView.isMobileOnly()) {
                            AlertDialog.Builder b = new AlertDialog.Builder(webPlayerView.getContext());
                            b.setMessage("在线播放会消耗手机套餐流量，建议在WIFI下使用");
                            b.setNegativeButton("取消", new PlayCancelListener(webPlayerView));
                            b.setPositiveButton("继续播放", new PlayContinueListener(webPlayerView, serverUrl));
                            b.create().show();
                        } else {
                            MainActivity.instance.playVideo(serverUrl, false);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(webPlayerView.getContext());
                        builder.setMessage("当前网络不稳定，请再试一次或者下载到本地播放");
                        builder.setNegativeButton("好的", new PlayErrorOkListener(webPlayerView));
                        builder.create().show();
                    }
                }
            }
        } else if (url.contains(".zip")) {
            // Any URL containing ".zip" anywhere is treated as a download.
            WebPlayerView.startDownload(this.owner, url);
        } else {
            // Returning false lets the web view load the URL itself.
            ok = false;
        }
        return ok;
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // An error marks the player as failed and hides the loading indicator.
        this.owner.setError();
        this.owner.loadingView.setVisibility(View.INVISIBLE);
    }
}
