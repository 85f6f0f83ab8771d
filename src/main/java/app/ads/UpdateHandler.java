/*
 * Processes update messages on the handler's thread, where each message carries an Update in obj.
 * What 1 shows a dialog with version, date and description, an update button wired to
 * UpdateClickListener, and a cancel button that only dismisses. What 2 passes the Update to the
 * reminder's listener. Other what values do nothing.
 */
package app.ads;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.adsmogo.controller.CountryCode;
import com.adsmogo.model.obj.Update;
import com.adsmogo.util.AdsMogoAppUpdateRemind;
import com.adsmogo.util.L;

public final class UpdateHandler extends Handler {
	AdsMogoAppUpdateRemind reminder;
	
	public UpdateHandler(AdsMogoAppUpdateRemind reminder) {
		this.reminder = reminder;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        // The cast runs before the switch, so obj must be an Update or null for every message, or
        // a ClassCastException is thrown.
        final Update update = (Update)msg.obj;
        switch (msg.what) {
            case 1:
        		String showText = "版本名称:";
        		String showVersionText = "发布时间:";
        		String dialogTitle = "发现新版本应用";
        		String updateTitle = "立即更新";
        		String cancelTitle = "以后再说";
        		
        		// The toast text is stored on the reminder so the click listener can read it
        		// later, and it is replaced below only when the country is not cn.
        		AdsMogoAppUpdateRemind.setToastText(reminder, "开始下载");
        		
        		// Any country code other than cn switches every label to English. For example,
        		// "us" gives the title New Version and the toast Downloading.
        		if(!CountryCode.get(AdsMogoAppUpdateRemind.activity(reminder)).equals("cn")){
        			showText = "Version:";
        			showVersionText = "Release Date:";
        			dialogTitle = "New Version";
        			updateTitle = "Update";
        			AdsMogoAppUpdateRemind.setToastText(reminder, "Downloading");
        			cancelTitle = "Remind me later";
        		}

                // A failure while building or showing the dialog is logged, not propagated, so
                // handleMessage returns normally.
                try {
                    new AlertDialog.Builder(AdsMogoAppUpdateRemind.activity(reminder)).
                        setTitle(dialogTitle).
                        setMessage(showText+update.version+
                        		"\n"+showVersionText+update.date + "\n\n" + update.description).
                        setPositiveButton(updateTitle, new UpdateClickListener(this,update)).
                        setNegativeButton(cancelTitle, null).
                        show();
                } 
                catch (Exception localException) {
                    L.e("AdsMOGO SDK", "Show Update Dialog", localException);
                }
                break;
                
            case 2:
            	// With no listener registered, the message is dropped silently. A null update is
            	// only logged.
            	if (AdsMogoAppUpdateRemind.listener(reminder) != null) {
            		if (update != null) {
            			AdsMogoAppUpdateRemind.listener(reminder).onAppUpdateRemindReturnedInfo(update);
            		}
            		else {
            			L.e("AdsMOGO SDK", "update is null");
            		}
            	}
            	break;
        }
    }
}
