/*
 * Holds one ad host's request settings and the config chosen for it. Callers fill the fields
 * through setters, and the config-source links read appid, adType and countryCode to build keys
 * and requests. Defaults are rotate true, country "cn" and an empty position. The links place each
 * accepted config into adsMogoConfigDataList.
 */
package com.adsmogo.controller.adsmogoconfigsource;

import android.view.ViewGroup;

import com.adsmogo.model.obj.AdsMogoConfigDataList;

/** What an ad host asks for (app key, ad type, sizes) and the config it got. */
public class AdsMogoConfigCenter {
	/**
	 * Together with adType, forms the "appid_adType" key under which configs are kept in memory
	 * and in preferences. It must be set before a fetch, because the fetch URL-encodes it.
	 */
	private String appid;
	private int adType;
	private boolean expressMode;
	private int width;
	private int height;
	private boolean rotateDefined;
	private boolean rotate = true;
	/**
	 * Matches the fallback that CountryCode returns for an unknown country.
	 */
	private String countryCode = "cn";
	private int pngSize;
	private int adSize;
	private ViewGroup view;
	private String latitudeAndlongitude = "";
	/**
	 * Final and empty, so getCityName always returns "".
	 */
	private final String cityName = "";
	/**
	 * The reference never changes. Config links replace the current config inside it through
	 * setCurConfigData.
	 */
	public final AdsMogoConfigDataList adsMogoConfigDataList = new AdsMogoConfigDataList();

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public boolean isExpressMode() {
		return expressMode;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setRotate_DEFINED_AD(boolean rotateDefined) {
		this.rotateDefined = rotateDefined;
	}

	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public ViewGroup getView() {
		return view;
	}

	public void setView(ViewGroup view) {
		this.view = view;
	}

	/** "lat,lon" of the last known position, or "". */
	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	public String getCityName() {
		return cityName;
	}

}
