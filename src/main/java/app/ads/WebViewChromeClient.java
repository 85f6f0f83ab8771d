/*
 * Gives the AdWebView native dialogs for location permission requests and JavaScript alerts, both
 * built on the view's stored context and both non-cancelable. The location dialog answers the
 * callback with allow or deny. The alert dialog passes its JsResult to JsResultListener.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class WebViewChromeClient extends WebChromeClient {
    private AdWebView webView;

    public WebViewChromeClient(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(s, callback);
        // Final copies let the anonymous listeners below capture the origin and the callback.
        final String origin = s;
        final GeolocationPermissions.Callback permissionCallback = callback;
        AlertDialog.Builder builder = (new AlertDialog.Builder(webView.context))
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, false, means the grant is not retained for later
                        // requests from this origin.
                        permissionCallback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(origin, false, false);
                    }
                });
        // Because it is non-cancelable, Back cannot dismiss the dialog, so the callback is
        // answered only through one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsResult) {
        // The alert's message text s1 becomes the dialog title, and the URL s is not shown.
        AlertDialog.Builder builder = (new AlertDialog.Builder(webView.context)).setTitle(s1).setPositiveButton("确定",new JsResultListener(this,jsResult));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView this client handles the alert, so it does not show its
        // own dialog and waits on jsResult.
        return true;
    }
}
