/*
 * Gathers device, network, screen and location details, fills them into the URL template from
 * APIAdapter.b(), and sends it as an HTTP GET. The request carries an auth header and a signature
 * made with AdsMogoUtilTool.convertToHex from the query part. A 200 body is handed to
 * APIAdapter.a(adapter, strBack); failures at any stage call APIAdapter.a(adapter, false, null).
 * Then, depending on the ad type, a small HTML snippet is built and posted inside an
 * APIAdapterTask to a Handler reached through the adapter.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.APIAdapter;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoPone;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class AdRequestTask implements Runnable {
    private APIAdapter adapter;


    public AdRequestTask(APIAdapter owner, APIAdapter apiAdapter, Ration ration) {
        this.adapter = owner;
    }

    /**
     * Escapes the value's string form for HTML; null stays null, which String.format then writes
     * as the text null.
     */
    private static String htmlEncode(Object value) {
        return value == null ? null : TextUtils.htmlEncode(value.toString());
    }

    @Override
    public final void run() {
        // Every device query below passes APIAdapter.a(adapter), so when it is null the task logs
        // and ends before building or sending anything.
        if (APIAdapter.a(this.adapter) == null) {
            L.e("AdsMOGO SDK", "Request API activity=null");
            return;
        }
        String param = null;
        try {
            String osVersion = Build.VERSION.RELEASE;
            String deviceModel = Build.MODEL;
            String manufacturer = URLEncoder.encode(Build.MANUFACTURER);
            String idByMAC = GetUserInfo.getIDByMAC(APIAdapter.a(adapter));
            String imei = GetUserInfo.getImei(APIAdapter.a(adapter));
            String imsi = GetUserInfo.getImsi(APIAdapter.a(adapter));
            String networkOpertor = GetUserInfo.getOperators(APIAdapter.a(adapter));
            String kind = adapter.c;
            String networkType = GetUserInfo.getNetworkType(APIAdapter.a(adapter));
            String cell = GetUserInfo.getCell(APIAdapter.a(adapter));
            String lac = GetUserInfo.getLac(APIAdapter.a(adapter));
            // The size is split on a literal '*': "480*800" gives width 480 and height 800, and
            // any result without exactly two parts keeps the 320 by 480 defaults below.
            String[] arraySScreens = GetUserInfo.getScreenSize(APIAdapter.a(adapter)).split("[*]");
            String screenWidth = "320";
            String screenHeight = "480";
            String isCanUseSdCard = null;
            if (GetUserInfo.IsCanUseSdCard()) {
                isCanUseSdCard = "1";
            } else {
                isCanUseSdCard = "0";
            }
            float fDensity = APIAdapter.a(adapter).getApplicationContext()
                    .getResources().getDisplayMetrics().density;
            String strPkgName = APIAdapter.a(adapter).getApplicationContext()
                    .getPackageName();
            String strPoneId = AdsMogoPone.PONE_NUM;
            String strAid = GetUserInfo.getAndroidId(APIAdapter.a(adapter));

            if (arraySScreens.length == 2) {
                screenWidth = arraySScreens[0];
                screenHeight = arraySScreens[1];
            }

            String adapterApp = APIAdapter.b(adapter).getAppid();
            adapter.b = adapterApp;
            String country = "320";
            String province = "50";

            String location = "";
            LocationManager locationManager = (LocationManager) APIAdapter.a(adapter)
                    .getSystemService(Context.LOCATION_SERVICE);
            // Any failure reading locations, such as a missing service or permission, leaves
            // location empty instead of failing the whole request.
            try {
                Location location1 = null;

                // fall back to the network provider when no GPS fix is known
                if ((location1 = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER)) == null) {
                    location1 = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (null != location1) {
                    // Latitude and longitude are joined by a space, which becomes %20 once the URL
                    // is finalised below.
                    location = location1.getLatitude() + " "
                            + location1.getLongitude();
                }
            } catch (Exception e) {
                location = "";
            }


            // The template receives 23 values in this exact order, so adding or moving a field
            // here must match the format string.
            param = String.format(APIAdapter.b(), adapterApp,
                    country, province, imei, idByMAC, kind, imsi,
                    networkType, networkOpertor, manufacturer, deviceModel,
                    osVersion, screenWidth, screenHeight,
                    location, APIAdapter.c(), cell, lac, isCanUseSdCard, fDensity, strPkgName,
                    strPoneId, strAid);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "API parse JSON or Stringformat err :" + e);
            // After this failure param is still null, so the request block below returns at its
            // emptiness check without sending.
            APIAdapter.a(adapter, false , null);
        }

        HttpClient httpClient = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            // The same value from APIAdapter.d() sets both the connect timeout and the socket read
            // timeout, in milliseconds.
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    APIAdapter.d());
            HttpConnectionParams.setSoTimeout(httpParams, APIAdapter.d());
            httpClient = new DefaultHttpClient(httpParams);
            // A null or empty param ends the task here; the finally block still shuts down the
            // client just created.
            if (TextUtils.isEmpty(param)) {
                return;
            }

            L.i("AdsMOGO SDK", param);
            String strBack = null;

            // The query is split off before spaces are escaped, so the signature covers the raw
            // text after the first '?' while the sent URL carries %20; a URL with no '?' throws at
            // index 1 and takes the failure path.
            String[] paramsArr = param.split("[?]");
            param = param.replace(" ", "%20");
            String signature = AdsMogoUtilTool
                    .convertToHex(paramsArr[1] + "YOUR_API_SECRET");
            HttpGet httpGet = new HttpGet(param);
            httpGet.setHeader("MOGO_API_AUTHKEY", "mogo_sdk");
            httpGet.setHeader("MOGO_API_SIGNATURE", signature);
            HttpResponse httpResponse = httpClient.execute(httpGet);

            // Only status 200 counts as success and its body is read as UTF-8; any other status is
            // logged, reported as failure and ends the task.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strBack = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                L.i("json", "/" + strBack);
                APIAdapter.a(adapter, strBack);
            } else {
                L.e("AdsMOGO SDK",
                        "API request StatusCode:"
                                + httpResponse.getStatusLine().getStatusCode());
                APIAdapter.a(adapter, false, null);
                return;
            }

            // When adapter.a is null once the body has been handed over, no HTML is built or
            // posted.
            if (adapter.a == null) {
                return;
            }

            // The header fixes UTF-8 and removes default padding and link underlines; types other
            // than 1, 2, 3 and 7 add nothing, so only this header is posted.
            String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
            switch (adapter.a.getAdType()) {
                // Type 1: a 320 by 50 image wrapped in the link.
                case 1:
                    html += String.format(
                            "<a href='%s'><img width='320' height='50' src='%s'></img></a>",
                            htmlEncode(adapter.a.linkUrl),
                            htmlEncode(adapter.a.adImg));

                    break;
                // Type 2: a 45 pixel icon floated left beside the ad text, all inside the link.
                case 2:
                    html += String
                            .format(
                                    "<a href='%s'><div style='width:320px;height:50px;'><img style='width:45px;height:45px;float:left;padding:2px' src='%s'></img> <p style='line-height:50px;color:#000;'>%s</p></div></a>",
                                    htmlEncode(adapter.a.linkUrl),
                                    htmlEncode(adapter.a.adImg),
                                    htmlEncode(adapter.a.adText));


                    break;
                // Type 7: centred text inside the link, with no image.
                case 7:
                    html += String
                            .format(
                                    "<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",
                                    htmlEncode(adapter.a.linkUrl),
                                    htmlEncode(adapter.a.adText));
                    break;

                // Type 3: plain text with no link at all.
                case 3:
                    html += String.format(
                            "<div style='width:320px;height:50px;'>%s</div>",
                            htmlEncode(adapter.a.adText));
                    break;
            }

            // Posting runs APIAdapterTask on that handler's thread; a null APIAdapter.c(adapter)
            // or a null handler drops the result quietly.
            if (APIAdapter.c(adapter) == null)
                return;
            Handler msgHandler = APIAdapter.c(adapter).getHandler();
            if (msgHandler == null)
                return;
            
            msgHandler.post(new APIAdapterTask(adapter, html));

        } catch (Exception exp) {
            // Any exception from sending, reading, handing over the body or building the HTML is
            // reported as failure.
            APIAdapter.a(adapter, false, null);

            L.e("AdsMOGO SDK", "API request err:" + exp);
            exp.printStackTrace();
            return;
        } finally {
            // Shutting down the connection manager here releases connections on every exit,
            // including the early returns above.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
    }
}
