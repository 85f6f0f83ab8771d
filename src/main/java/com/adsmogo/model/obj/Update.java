package com.adsmogo.model.obj;

/** A newer version of the app, as the update check answers it. */
public class Update {
	/** Hours between two reminders. */
	public int ut;
	public String appName;
	public String download_url;
	public String version;
	public String date;
	public String description;
}
