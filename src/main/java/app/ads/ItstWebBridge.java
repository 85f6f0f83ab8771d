/*
 * Implements the callbacks that interstitial web content uses to drive the native side, forwarding
 * each one to the AdItstController it was built with. Click, track, bookmark and page-close
 * requests act directly. Sensor, blow, share, support and SDK-info requests reach the controller's
 * dialog only while it is showing. Video, system-browser and in-app web requests start activities
 * from the controller's context. The calendar, picture and share-content callbacks are empty and
 * ignore their argument.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.ycm.android.ads.controller.AdItstController;
import com.adsmogo.ycm.android.ads.listener.AdWebOldSdkListener;
import com.adsmogo.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItstWebBridge implements AdWebOldSdkListener {
    private AdItstController controller;

    public ItstWebBridge(AdItstController adItstController) {
        this.controller = adItstController;
    }

    public final void actevt(String str) {
        try {
            // The string must parse as an integer track code. Anything else, including null or an
            // empty string, is logged and dropped.
            this.controller.SendTrack(Integer.valueOf(str));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    public final void adClick(String str) {
        try {
            // A null or empty argument falls back to the ad's own click URL. Otherwise the
            // argument is URL-decoded first, e.g. "%2Fpage%3Fid%3D1" becomes "/page?id=1".
            if (str == null || str.length() <= 0) {
                this.controller.onClickItst(this.controller.mData.getClickUrl());
                return;
            }
            this.controller.onClickItst(URLDecoder.decode(str, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // If decoding is refused, the click falls back to the ad's default click URL.
            this.controller.onClickItst(this.controller.mData.getClickUrl());
        }
    }

    public final void addbookmark(String str) {
        this.controller.addbaseBookmark(str);
    }

    public final void addcalendar(String str) {
    }

    public final void addpicture(String str) {
    }

    public final void closesensor() {
        // Checking for a showing dialog makes page calls do nothing before the dialog exists or
        // after it is dismissed.
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.closeSensor();
        }
    }

    public final void closeweb(String str) {
        // browserView is static and shared across controllers. Clearing it after finish means a
        // repeated call finds nothing to close. The argument is ignored.
        if (AdItstController.browserView != null) {
            AdItstController.browserView.finish();
            AdItstController.browserView = null;
        }
    }

    public final void endblow() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.endblow();
        }
    }

    public final void loadsdkinfo(String str) {
        // Unlike the other dialog forwards, this one also requires mData to be present.
        if (this.controller.dialog != null && this.controller.dialog.isShowing() && this.controller.mData != null) {
            this.controller.dialog.loadSdkInfo();
        }
    }

    public final void openbysystem(String str) {
        try {
            // Expects JSON with a "url" field. A malformed payload or a missing field throws
            // JSONException, which is only printed, as is the case where no activity can handle
            // the intent.
            String url = new JSONObject(str).getString("url");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The BROWSABLE category limits matches to activities that accept links opened from a
            // browser.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            this.controller.mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void opensensor() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.openSensor();
        }
    }

    public final void openvideo(String str) {
        // An empty argument does nothing. Otherwise the decoded string is opened with the mp4
        // video type, and any failure is only logged.
        if (str.length() > 0) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(URLDecoder.decode(str, "utf-8")), "video/mp4");
                this.controller.mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }
    }

    public final void openweb(String str) {
        try {
            // The listener and ad data are handed to AdsMogoWebView through its static a methods
            // before the activity starts, because the intent itself carries only flags and the
            // URL.
            AdsMogoWebView.a(this.controller.onLandingPageListener);
            AdsMogoWebView.a(this.controller.mData);
            Intent intent = new Intent();
            intent.putExtra("isaXdXcXhXiXnXa", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The bundle marks web mode, passes the creative's transparency flag and gives the
            // decoded URL to load.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            bundle.putBoolean("istransparent", this.controller.mAdMateriadl.isTrans());
            bundle.putString("browserurl", URLDecoder.decode(str, "utf-8"));
            intent.putExtras(bundle);
            intent.setClass(this.controller.mContext, AdsMogoWebView.class);
            this.controller.mContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including a null argument or a missing activity, is logged and
            // swallowed.
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    public final void setShareContent(String str) {
    }

    public final void share(String str) {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.onShareClicked();
        }
    }

    public final void startblow() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.startblow();
        }
    }

    public final void supports() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            this.controller.dialog.loadSupportSensor();
        }
    }
}
