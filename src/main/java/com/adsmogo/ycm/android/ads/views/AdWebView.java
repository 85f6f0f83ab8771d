/*
 * A WebView that hosts an ad creative and bridges it to native code: JavaScript and DOM storage
 * are on, a JavascriptInterface is exposed to the page under JS_NAME, MRAID state lives in the
 * MraidInterface and MRAID commands run through the AdMessageHandler built here. Native data
 * reaches the page through loadUrl of javascript: URLs built on FIRE, which call
 * sdkDeviceInfo.fireEvent only if the page defined that object. openSensor registers a listener
 * for each sensor the device has, passing this view, and the public value arrays, levels, locks
 * and format strings are left for those listeners; closeSensor unregisters them. Attaching enables
 * the orientation listener, and detaching stops it along with the sensors and the microphone
 * thread.
 */
package com.adsmogo.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.RecordThread;
import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.adsmogo.ycm.android.ads.conListener.AdBannerTrackListener;
import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.adsmogo.ycm.android.ads.listener.AdWebOldSdkListener;
import com.adsmogo.ycm.android.ads.listener.JavascriptInterface;
import com.adsmogo.ycm.android.ads.listener.OnActionListener;

import java.util.ArrayList;
import java.util.List;

import app.ads.AccelerometerSensorListener;
import app.ads.GyroscopeSensorListener;
import app.ads.LightSensorListener;
import app.ads.MagneticSensorListener;
import app.ads.MraidWebViewClient;
import app.ads.PressureSensorListener;
import app.ads.ProximitySensorListener;
import app.ads.TemperatureSensorListener;
import app.ads.WebViewChromeClient;
import app.ads.WebViewOrientationListener;

/**
 * The ad's web view: runs the creative with the MRAID container, the page's JavaScript object
 * (JS_NAME), sensors and sound level pushed to the page as sdkDeviceInfo events.
 */
public class AdWebView extends WebView {
	/** The name under which the page reaches the native object. */
	public static final String JS_NAME = "ycmsdk";
	/**
	 * Opens an if block and a call; every user appends the event name and data followed by "});}"
	 * to close both, e.g. loadRecord("3") sends fireEvent('blow',{'level':3}).
	 */
	private static final String FIRE = "javascript:if(typeof sdkDeviceInfo!='undefined'){sdkDeviceInfo.fireEvent(";

	public Context context;
	public DisplayMetrics metrics;
	public int lastOrientation;
	public boolean supportMraid;
	public boolean isLoaded;
	public MraidInterface mraidInterface;
	/**
	 * Defaults to inline.
	 */
	public String adPlacementType = "inline";
	public String expandWidth, expandHeight, expandUseCustomClose;
	public AdWebViewLoadedListener otherWebLoadedListener;
	public AdWebViewLoadedListener mAdWebLoadedListener;
	/** Set for a banner's view: pauses its refresh while a video or an expansion is open. */
	public AdBannerLaunchListener mAdLaunchListener;
	/** Set for a banner's view: tracks its MRAID actions. */
	public AdBannerTrackListener mTrackListener;
	/** The dialog that holds this view (interstitial or expanded ad), if any. */
	public Dialog containerDialog;
	public final AdMessageHandler messageHandler;
	private final JavascriptInterface jsInterface;
	private OnActionListener actionListener;
	private AdData mData;
	private String cUrl;
	private boolean serverTransparent;
	private final WebViewOrientationListener orientationListener;

	// sensors: the latest values, levels, locks, support flags and the page scripts they fill
	public float pressure_value, proximity_value, light_value, temp_value;
	public int proximityLevel, lightLevel, magneticLevel;
	public boolean atmPressureSensorSupport, proximitySensorSupport, lightSensorSupport, magneticSensorSupport,
			temperatureSensorSupport, motionSensorSupport, orientationSensorSupport;
	public final Object proximityObject = new Object(), lightObject = new Object(), magneticObject = new Object();
	public float[] magnetic_field_values = new float[3], gyroscope_values = new float[3],
			linear_acceleration_values = new float[3], accelerometer_values = new float[3],
			orientation_values = new float[3];
	public float[] rotationMatrix = new float[9];
	/**
	 * The %d and %f placeholders expect values in the order they appear in each string.
	 */
	public String atmpressureJs = FIRE + "'atmpressure',{'value':%f});}";
	public String deviceproximityJs = FIRE + "'deviceproximity',{'level':%d});}";
	public String devicelightJs = FIRE + "'devicelight',{'level':%d,'value':%f});}";
	public String devicemagneticfieldJs = FIRE + "'devicemagneticfield',{'level':%d,'x':%f,'y':%f,'z':%f});}";
	public String temperatureJs = FIRE + "'temperature',{'f':%f,'c':%f,'k':%f});}";
	public String devicemotionJs = FIRE + "'devicemotion',{'acceleration':{'x':%f,'y':%f,'z':%f},"
			+ "'accelerationIncludingGravity':{'x':%f,'y':%f,'z':%f},'rotationRate':{'alpha':%f,'beta':%f,'gamma':%f}});}";
	public String deviceorientationJs = FIRE + "'deviceorientation',{'beta':%f,'gamma':%f,'alpha':%f});}";
	/**
	 * Exactly the listeners openSensor registered, so closeSensor can unregister just those.
	 */
	private final List<SensorEventListener> sensorListeners = new ArrayList<SensorEventListener>();
	private RecordThread recordThread;

	public AdWebView(Context context) {
		super(context);
		this.context = context;
		// Captured now and re-read by onOrientationChange after a turn.
		metrics = context.getResources().getDisplayMetrics();
		lastOrientation = context.getResources().getConfiguration().orientation;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		// Must come before the handler: AdMessageHandler's constructor reads this view's
		// mraidInterface and context.
		mraidInterface = new MraidInterface(this);
		messageHandler = new AdMessageHandler(this);
		jsInterface = new JavascriptInterface(context, this);
		// Added before any load so the first creative can reach the object.
		addJavascriptInterface(jsInterface, JS_NAME);
		setWebViewClient(new MraidWebViewClient(this));
		setWebChromeClient(new WebViewChromeClient(this));
		orientationListener = new WebViewOrientationListener(this, context);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (orientationListener.canDetectOrientation())
			orientationListener.enable();
	}

	protected void onDetachedFromWindow() {
		orientationListener.disable();
		// Stops sensor and microphone reports once the view is off screen.
		closeSensor();
		stopBlow();
		super.onDetachedFromWindow();
	}

	/** The main thread's handler, also while the view is not attached. */
	public Handler getHandler() {
		// super.getHandler is null while the view is not attached; falling back keeps callers on
		// the main thread.
		Handler h = super.getHandler();
		return h != null ? h : messageHandler;
	}

	public MraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public JavascriptInterface getJavascriptInterface() {
		return jsInterface;
	}

	/** Hands the page's calls (supports, actevt, openweb, ...) to a listener. */
	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		jsInterface.oldSdkListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	public void setIssupportMraid(boolean support) {
		supportMraid = support;
	}

	public void setExpandProperties(String width, String height, String useCustomClose) {
		expandWidth = width;
		expandHeight = height;
		expandUseCustomClose = useCustomClose;
	}

	public void setAdOtherWebLoadedListener(AdWebViewLoadedListener listener) {
		otherWebLoadedListener = listener;
	}

	public void setLoaded(boolean loaded) {
		isLoaded = loaded;
	}

	public boolean isServerTransparent() {
		return serverTransparent;
	}

	public void setServerTransparent(boolean transparent) {
		serverTransparent = transparent;
	}

	/** The URL of the creative; relative expand URLs resolve against it. */
	public String getcUrl() {
		return cUrl;
	}

	public AdData getmData() {
		return mData;
	}

	public void setmData(AdData data) {
		mData = data;
	}

	/** Loads a creative whose relative links resolve against baseUrl. */
	public void loadCreative(String html, String baseUrl) {
		// The base URL is kept and isLoaded cleared before loading; setLoaded sets it back.
		cUrl = baseUrl;
		isLoaded = false;
		loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
	}

	public void loadSensorJS(boolean support, String js) {
		// Sent only when the matching support flag is true, and those flags are true only while
		// openSensor's listeners are registered.
		if (support)
			loadUrl(js);
	}

	/** Sends the page the microphone level. */
	public void loadRecord(String level) {
		// The level goes into the script unquoted, so it must be a numeric literal.
		loadUrl(FIRE + "'blow',{'level':" + level + "});}");
	}

	/** Tells the page which sensors the device has. */
	public void loadSupportSensor() {
		// Without a SensorManager every sensor is reported false; output looks like
		// {'accelerometer':true,'gyroscope':false,...}, with a comma before every name but the
		// first.
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		StringBuilder sb = new StringBuilder(FIRE + "'supports',{");
		String[] names = { "accelerometer", "gyroscope", "magneticfield", "light", "proximity", "pressure", "temperature" };
		int[] types = { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT,
				Sensor.TYPE_PROXIMITY, Sensor.TYPE_PRESSURE, Sensor.TYPE_AMBIENT_TEMPERATURE };
		for (int i = 0; i < names.length; i++)
			sb.append(i == 0 ? "" : ",").append('\'').append(names[i]).append("':")
					.append(sm != null && sm.getDefaultSensor(types[i]) != null);
		loadUrl(sb.append("});}").toString());
	}

	/** Tells the page about the SDK, the device and the ad. */
	public void loadSdkInfo() {
		// Apostrophes are removed from the model because it sits inside a single-quoted JavaScript
		// string; the ad id is empty when no data is set.
		loadUrl(FIRE + "'sdkinfo',{'sdk':'" + AdManager.SDK_VERSION + "','os':'android','osv':'" + Build.VERSION.RELEASE
				+ "','model':'" + Build.MODEL.replace("'", "") + "','appid':'" + AdManager.getAppId() + "','adid':'"
				+ (mData == null || mData.getAdId() == null ? "" : mData.getAdId()) + "','width':" + metrics.widthPixels
				+ ",'height':" + metrics.heightPixels + "});}");
	}

	/** Starts the microphone level reports to handler (its codes go to loadRecord). */
	public synchronized void startBlow(Handler handler) {
		if (recordThread == null) {
			recordThread = new RecordThread(handler);
			recordThread.startBlow();
		}
	}

	public synchronized void stopBlow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	/** Starts the sensors that the device has (on the main thread); each pushes its readings to the page. */
	public void openSensor() {
		// A call from another thread reposts itself through View.post and returns, so registration
		// and the listener list are handled on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				public void run() {
					openSensor();
				}
			});
			return;
		}
		// Clearing first keeps repeated calls from registering listeners twice.
		closeSensor();
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sm == null)
			return;
		// The accelerometer sets both the motion and orientation flags; the gyroscope has no flag
		// of its own.
		motionSensorSupport = orientationSensorSupport = listen(sm, Sensor.TYPE_ACCELEROMETER, new AccelerometerSensorListener(this));
		listen(sm, Sensor.TYPE_GYROSCOPE, new GyroscopeSensorListener(this));
		magneticSensorSupport = listen(sm, Sensor.TYPE_MAGNETIC_FIELD, new MagneticSensorListener(this));
		lightSensorSupport = listen(sm, Sensor.TYPE_LIGHT, new LightSensorListener(this));
		proximitySensorSupport = listen(sm, Sensor.TYPE_PROXIMITY, new ProximitySensorListener(this));
		atmPressureSensorSupport = listen(sm, Sensor.TYPE_PRESSURE, new PressureSensorListener(this));
		temperatureSensorSupport = listen(sm, Sensor.TYPE_AMBIENT_TEMPERATURE, new TemperatureSensorListener(this));
	}

	/**
	 * Registers nothing and returns false when the device has no default sensor of that type;
	 * otherwise reports at the UI rate.
	 */
	private boolean listen(SensorManager sm, int type, SensorEventListener l) {
		Sensor sensor = sm.getDefaultSensor(type);
		if (sensor == null)
			return false;
		sm.registerListener(l, sensor, SensorManager.SENSOR_DELAY_UI);
		sensorListeners.add(l);
		return true;
	}

	public void closeSensor() {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		for (SensorEventListener l : sensorListeners)
			sm.unregisterListener(l);
		sensorListeners.clear();
		// Resetting every flag stops loadSensorJS from sending anything until openSensor finds
		// sensors again.
		motionSensorSupport = orientationSensorSupport = magneticSensorSupport = lightSensorSupport = false;
		proximitySensorSupport = atmPressureSensorSupport = temperatureSensorSupport = false;
	}

	public void onShareInit() {
		// The share callbacks need an Activity context; with any other context nothing happens.
		if (actionListener != null && context instanceof Activity)
			actionListener.OnJSInit((Activity) context);
	}

	public void onShareClicked() {
		if (actionListener != null && context instanceof Activity)
			actionListener.OnShare((Activity) context);
	}

	/** The video dialog has closed: the banner may refresh again. */
	public void playVideoResume() {
		if (mAdLaunchListener != null)
			mAdLaunchListener.bannerPlayVideoResume();
	}

	/** Tells the page the new screen size after a turn of the device. */
	public void onOrientationChange(int orientation) {
		// Metrics are re-read because width and height swap after a turn; screen and maximum size
		// are both set to the full screen.
		metrics = context.getResources().getDisplayMetrics();
		mraidInterface.setScreenSize(metrics.widthPixels, metrics.heightPixels);
		mraidInterface.setMaxSize(metrics.widthPixels, metrics.heightPixels);
		messageHandler.updateOrientation();
	}
}
