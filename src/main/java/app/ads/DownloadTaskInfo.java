package app.ads;

import android.app.Notification;

import com.adsmogo.controller.service.UpdateService;

import java.io.File;

/**
 * Carries the notification, the APK file and the URLs of one download to the handler as a
 * message's obj. The constructor ignores its service argument.
 */
final class DownloadTaskInfo {
	
	Notification notification;
	
	File apkFile;
	
	String downloadUrl;
	
	String reportUrl;
	
	String installUrl;
	
	String packageName;
	
	DownloadTaskInfo(UpdateService service){
		
	}

}
