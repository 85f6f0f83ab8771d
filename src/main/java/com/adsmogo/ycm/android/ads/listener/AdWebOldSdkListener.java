package com.adsmogo.ycm.android.ads.listener;

/** The calls that an ad page makes through the web view's JavaScript object. */
public interface AdWebOldSdkListener {
	void supports();

	void actevt(String json);

	void adClick(String json);

	void openbysystem(String json);

	void openweb(String json);

	void openvideo(String json);

	void addcalendar(String json);

	void addpicture(String json);

	void addbookmark(String json);

	void share(String json);

	void setShareContent(String json);

	void closeweb(String json);

	void opensensor();

	void closesensor();

	void startblow();

	void endblow();

	void loadsdkinfo(String json);
}
