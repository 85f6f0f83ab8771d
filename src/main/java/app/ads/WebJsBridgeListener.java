/*
 * Carries out the calls a web ad page makes through the JavaScript bridge, all against the one
 * AdsMogoWebView passed in. JSON arguments become intents for calendar events, links and video,
 * pictures are saved on a separate thread, and other calls send handler messages or start and stop
 * sensors, sharing and recording. PictureStoreThread and RecordHandler reach the view through the
 * package-visible field.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.ycm.android.ads.base.RecordThread;
import com.adsmogo.ycm.android.ads.listener.AdWebOldSdkListener;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面的交互
 * 
 */
public final class WebJsBridgeListener implements AdWebOldSdkListener {

	/**
	 * Package-visible so the picture thread and record handler in this package can reach the view.
	 */
	AdsMogoWebView view;

	public WebJsBridgeListener(AdsMogoWebView view) {
		this.view = view;
	}

	/**
	 * 支持
	 *
	 */
	public final void supports() {
		LogUtil.addLog("browserView support");
		// Codes sent through this object: 1 here, 2 from loadsdkinfo, 0 from WebViewMessageThread.
		if (AdsMogoWebView.s(view) != null) {
			AdsMogoWebView.s(view).sendEmptyMessage(1);
		}
	}

	/**
	 * 关闭网页
	 * 
	 * @param paramString
	 *            String
	 */
	public final void closeweb(String paramString) {
	}

	/**
	 * 跳转网页
	 * 
	 * @param paramString
	 *            String
	 */
	public final void openweb(String paramString) {
	}

	/**
	 * 添加书签
	 * 
	 * @param paramString
	 *            String
	 */
	public final void addbookmark(String paramString) {
		AdsMogoWebView.b(view, paramString);
	}

	/**
	 * 添加日历事件
	 * 
	 * @param paramString
	 *            String
	 */
	public final void addcalendar(String paramString) {
		// Reads event fields from JSON, builds an iCalendar RRULE from the optional recurrence
		// object, parses start and end, and opens the calendar event editor; unparsable top-level
		// JSON skips all of it.
		try {
			JSONObject obj = new JSONObject(paramString);
			String summary = Utils.getJsonValue(obj, "summary");
			String description = Utils.getJsonValue(obj, "description");
			String location = Utils.getJsonValue(obj, "location");
			String start = Utils.getJsonValue(obj, "start");
			String end = Utils.getJsonValue(obj, "end");
			String allday = Utils.getJsonValue(obj, "allday");
			StringBuffer rrule = new StringBuffer("");

			// If there is no recurrence object, getJSONObject throws, the catch below handles it
			// and rrule stays empty.
			try {
				JSONObject recurrence = obj.getJSONObject("recurrence");
				String frequency = Utils.getJsonValue(recurrence, "frequency");
				String daysInWeek = Utils.getJsonValue(recurrence, "daysInWeek");
				String daysInMonth = Utils.getJsonValue(recurrence,
						"daysInMonth");
				String monthsInYear = Utils.getJsonValue(recurrence,
						"monthsInYear");
				String interval = Utils.getJsonValue(recurrence, "interval");
				String until = Utils.getJsonValue(recurrence, "expires");
				// A value shaped like yyyy-MM-dd HH:mm:ss becomes yyyyMMddTHHmmssZ, the UNTIL
				// form, by swapping the space for T and dropping colons and dashes.
				until = until.replaceAll(" ", "T").replaceAll(":", "")
						.replaceAll("-", "");
				until = until + "Z";
				// A frequency other than these four appends nothing, leaving the rule empty.
				if (frequency.toLowerCase().equalsIgnoreCase("daily")) { // DAILY
					rrule.append("FREQ=DAILY;INTERVAL=" + interval + ";UNTIL="
							+ until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("weekly")) { // WEEKLY
					rrule.append("FREQ=WEEKLY;");
					// Digits 1 to 7 map to MO through SU, e.g. daysInWeek 1,3 gives BYDAY=MO,WE;.
					String days = "BYDAY=" + daysInWeek + ";";
					days = days.replace("1", "MO").replace("2", "TU")
							.replace("3", "WE").replace("4", "TH")
							.replace("5", "FR").replace("6", "SA")
							.replace("7", "SU");
					rrule.append(days);
					rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("monthly")) { // MONTHLY
					rrule.append("FREQ=MONTHLY;");
					rrule.append("BYMONTHDAY=" + daysInMonth + ";");
					rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
				} else if (frequency.toLowerCase().equalsIgnoreCase("yearly")) { // YEARLY
					rrule.append("FREQ=YEARLY;");
					rrule.append("BYMONTH=" + monthsInYear + ";");
					rrule.append("INTERVAL=" + interval + ";UNTIL=" + until);
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
			// Both default to now; whichever value is not yet set when parsing throws keeps the
			// current time.
			long startMills = new Date().getTime();
			long endMills = new Date().getTime();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date startDate = sdf.parse(start);
				Date endDate = sdf.parse(end);
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime(startDate);
				startMills = calendar.getTimeInMillis();
				calendar = new GregorianCalendar();
				calendar.setTime(endDate);
				endMills = calendar.getTimeInMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = null;
			boolean ifAllday = Boolean.parseBoolean(allday);
			// API 14 and later use ACTION_INSERT, older releases ACTION_EDIT, with the same event
			// extras.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				intent = new Intent(Intent.ACTION_INSERT);
			} else {
				intent = new Intent(Intent.ACTION_EDIT);
			}
			intent.setType("vnd.android.cursor.item/event")
					.putExtra("beginTime", startMills)
					.putExtra("endTime", endMills)
					.putExtra("allDay", ifAllday).putExtra("title", summary)
					.putExtra("description", description)
					.putExtra("eventLocation", location)
					.putExtra("rrule", rrule.toString());
				// Only JSONException is caught around this, so an ActivityNotFoundException from
				// startActivity reaches the caller.
				view.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 保存图片
	 */
	public final void addpicture(String paramString) {
		// Each call starts its own named thread; the lock covers only creating and starting it,
		// not the download itself.
		synchronized (this) {
			PictureStoreThread thread = new PictureStoreThread(this, paramString);
			thread.setName("[JavascriptInterface] storePicture");
			thread.start();
		}
	}

	public final void actevt(String paramString) {
	}

	/**
	 * 移动广告点击事件。
	 * 
	 * @param paramString
	 *            String
	 */
	public final void adClick(String paramString) {
	}

	/**
	 * 用系统打开链接
	 * 
	 * @param paramString
	 *            String
	 */
	public final void openbysystem(String paramString) {
		try {
			// A missing url key throws JSONException and a URI no app can open throws
			// ActivityNotFoundException; both are only printed.
			JSONObject obj = new JSONObject(paramString);
			String url = obj.getString("url");
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
				view.startActivity(intent);

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (ActivityNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 打开传感器
	 * 
	 */
	public final void opensensor() {
		LogUtil.addLog("browserView openSensor");
		AdsMogoWebView.c(this.view).openSensor();
	}

	/**
	 * 关闭传感器
	 * 
	 */
	public final void closesensor() {
		LogUtil.addLog("browserView closeSensor");
		AdsMogoWebView.c(this.view).closeSensor();
	}

	/**
	 * 加载设备相关信息
	 */
	public final void loadsdkinfo(String paramString) {
		LogUtil.addLog("browserView loadsdkinfo");
		if (AdsMogoWebView.c(this.view) != null) {
			// Skipped when c returns null, but message 2 below is still sent.
			AdsMogoWebView.c(this.view).setmData(AdsMogoWebView.d());
		}

		if (AdsMogoWebView.s(view) != null) {
			AdsMogoWebView.s(view).sendEmptyMessage(2);
		}
	}

	/**
	 * 播放video
	 */
	public final void openvideo(String paramString) {
		// Empty input does nothing; otherwise the argument is URL-decoded as UTF-8 and opened as
		// MP4 video in a new task.
		if (paramString.length() > 0) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(
						Uri.parse(URLDecoder.decode(paramString, "utf-8")),
						"video/mp4");
				view.startActivity(intent);
			} catch (Exception e) {
				LogUtil.addErrorLog("播放video错误");
			}

		}

	}

	/**
	 * 分享时调用的js中的函数
	 */
	public final void setShareContent(String arg) {
		AdsMogoWebView.c(view).onShareInit();
	}

	/**
	 * 分享点击
	 */
	public final void share(String url) {
		AdsMogoWebView.c(view).onShareClicked();
	}

	public final void startblow() {
		LogUtil.addLog("browserView startblow");
		// The recording thread is created lazily around a RecordHandler, which forwards message
		// codes to loadRecord; later calls reuse the same thread until endblow clears it.
		if (AdsMogoWebView.w(view) == null) {
			AdsMogoWebView.a(this.view, new RecordThread(
					new RecordHandler(this)));
		}
		AdsMogoWebView.w(view).startBlow();
	}

	public final void endblow() {
		LogUtil.addLog("browserView endblow");
		if (AdsMogoWebView.w(view) != null) {
			// Stops and then clears the thread so the next startblow builds a fresh one.
			AdsMogoWebView.w(view).stopBlow();
			AdsMogoWebView.a(view, (RecordThread) null);
		}
	}
}
