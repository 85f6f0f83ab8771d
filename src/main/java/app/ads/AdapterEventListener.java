/*
 * Carries out actions that an ad's web view asks for (download, launch an app, open a link, dial,
 * mail, text) by building Android intents and starting them through the object returned by
 * AdsMogoS2sAdapter.f for the held adapter. Handlers usually follow a successful start with
 * AdsMogoS2sAdapter.g and the inherited completeAction. Where each of those runs, relative to the
 * start, differs from handler to handler. downloadApp, launchApp, launchWeiboApp and
 * openInnerBrowser can open a plain VIEW intent on a URL. The other handlers only log their
 * failure.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cc.admore.mobile.ads.lite.SZEventListener;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;

public final class AdapterEventListener extends SZEventListener {

    /**
     * This is the adapter handed to every AdsMogoS2sAdapter static call below, and
     * openInnerBrowser stores it in ClickRegistry.
     */
    AdsMogoS2sAdapter adapter;

    public AdapterEventListener(AdsMogoS2sAdapter adapter, Activity activity, WebView webView) {
        super(activity, webView);
        this.adapter = adapter;
    }

    @Override
    public final void downloadApp(String url, String title, String description) {
        L.d("AdsMOGO SDK", "downloadApp:>" + url);
        // A null or empty URL ends here with nothing started. Otherwise completeAction runs first,
        // before any dialog or download.
        if (TextUtils.isEmpty(url)) {
            L.e("AdsMOGO SDK", "downloadApp url is null");
        } else {
            this.completeAction();

            // When getDownloadIsShowDialog returns true, a confirm dialog is shown and its
            // positive button hands the URL to ApkDownloadClickListener. When it returns false,
            // the download is started at once.
            if (AdsMogoS2sAdapter.c(this.adapter).getDownloadIsShowDialog()) {
                String dialogTitle = "提示";
                String dialogMessage = "确定要下载吗?";
                String okText = "确认";
                String cancelText = "取消";

                // The four texts start as the Chinese set. Any other country code, compared
                // ignoring case, switches all four to English; for example "US" gets
                // "OK"/"Cancel", while "CN" keeps the defaults.
                if (!AdsMogoS2sAdapter.e(this.adapter).getCountryCode().equalsIgnoreCase("cn")) {
                    dialogTitle = "Message";
                    dialogMessage = "Are you sure you want to download?";
                    okText = "OK";
                    cancelText = "Cancel";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AdsMogoS2sAdapter.f(this.adapter));
                builder.setMessage(dialogMessage).setTitle(dialogTitle)
                        .setPositiveButton(okText, new ApkDownloadClickListener(this, url))
                        .setNegativeButton(cancelText, new ApkDownloadCancelListener(this));
                builder.create();
                builder.show();
            } else {
                // UpdateService is started with the extras mogo_title, mogo_link and
                // aduuValidaction, and g is called only after startService returns.
                try {
                    Intent intent = new Intent(AdsMogoS2sAdapter.f(this.adapter), UpdateService.class);
                    intent.putExtra("mogo_title", "APK");
                    intent.putExtra("mogo_link", url);
                    intent.putExtra("aduuValidaction", "3");
                    AdsMogoS2sAdapter.f(this.adapter).startService(intent);
                    AdsMogoS2sAdapter.g(this.adapter);
                } catch (Exception e) {
                    L.e("AdsMOGO SDK", "adsmogo not UpdateService");
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    AdsMogoS2sAdapter.f(this.adapter).startActivity(viewIntent);
                    AdsMogoS2sAdapter.g(this.adapter);
                }
            }
        }
    }

    @Override
    public final void launchApp(String appUri, String fallbackUrl) {
        L.d("AdsMOGO SDK", "launchApp:" + fallbackUrl);

        // The app URI is tried first, and completeAction runs only if it starts. If parsing or
        // starting throws, fallbackUrl is opened instead, completeAction is skipped, and a second
        // failure is swallowed.
        try {
            Uri uri = Uri.parse(appUri);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            this.completeAction();
        } catch (Exception e) {
            try {
                Intent fallbackIntent = new Intent();
                fallbackIntent.setAction("android.intent.action.VIEW");
                fallbackIntent.setData(Uri.parse(fallbackUrl));
                AdsMogoS2sAdapter.f(this.adapter).startActivity(fallbackIntent);
            } catch (Exception ignored) {
            }
        }

        // g runs on every path, including when neither intent could be started.
        AdsMogoS2sAdapter.g(this.adapter);
    }

    @Override
    public final void launchWeiboApp(boolean launched, String url) {
        L.d("AdsMOGO SDK", "launchWeiboApp");
        // When launched is true, nothing is started and only completeAction runs. Otherwise url is
        // opened in a VIEW intent without completeAction, and any failure there is ignored.
        if (launched) {
            this.completeAction();
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            } catch (Exception ignored) {
            }
        }

        AdsMogoS2sAdapter.g(this.adapter);
    }

    @Override
    public final void makeCall(String number) {
        L.d("AdsMOGO SDK", "makeCall");

        try {
            // DIAL opens the dialer with the number filled in; it does not place the call.
            // NEW_TASK lets the start succeed even when the starting context is not an Activity. g
            // and completeAction run only if startActivity returns; for example, a device with no
            // dialer reaches the catch with neither run.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            AdsMogoS2sAdapter.g(this.adapter);
            this.completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Can't call");
        }
    }

    @Override
    public final void openExternalBrowser(String url) {
        L.d("AdsMOGO SDK", "openExternalBrowser:" + url);

        // g and completeAction come after startActivity, so a missing browser leaves both unrun.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            AdsMogoS2sAdapter.g(this.adapter);
            this.completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  openExternalBrowser");
        }
    }

    @Override
    public final void openInnerBrowser(String baseUrl) {
        L.d("AdsMOGO SDK", "openInnerBrowser");
        // An empty URL is rejected. Otherwise completeAction runs before either start attempt, so
        // it happens even if both fail.
        if (TextUtils.isEmpty(baseUrl)) {
            L.e("AdsMOGO SDK", "openInnerBrowser url is null");
        } else {
            this.completeAction();
            ClickRegistry.init();
            // The listener's own toString is the key: the adapter is stored under it in
            // ClickRegistry, and the same key goes into the bundle as sendClickSingleton.
            String key = this.toString();

            try {
                Intent intent = new Intent(AdsMogoS2sAdapter.f(this.adapter), AdsMogoWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", baseUrl);
                ClickRegistry.getAdapters().put(key, this.adapter);
                bundle.putString("sendClickSingleton", key);
                intent.putExtras(bundle);
                AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            } catch (Exception e) {
                ClickRegistry.getAdapters().remove(key);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(baseUrl));
                AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
                AdsMogoS2sAdapter.g(this.adapter);
            }
        }
    }

    @Override
    public final void sendMail(String address, String subject, String body) {
        L.d("AdsMOGO SDK", "sendMail");

        try {
            // The message/rfc822 type restricts the choice to apps handling mail. The address goes
            // in as a one-element array because EXTRA_EMAIL takes a String[].
            Intent intent = new Intent("android.intent.action.SEND");
            String[] recipients = new String[]{address};
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", body);
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.setType("message/rfc822");
            AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            AdsMogoS2sAdapter.g(this.adapter);
            this.completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  sendMail");
        }
    }

    @Override
    public final void sendSMS(String number, String body) {
        L.d("AdsMOGO SDK", "sendSMS");

        try {
            // SENDTO with an smsto: URI targets messaging apps with the number prefilled, and
            // sms_body carries the text. g and completeAction run only if the start succeeds.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + number));
            intent.putExtra("sms_body", body);
            AdsMogoS2sAdapter.f(this.adapter).startActivity(intent);
            AdsMogoS2sAdapter.g(this.adapter);
            this.completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot send a message");
        }
    }
}
