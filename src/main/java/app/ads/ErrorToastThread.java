/*
 * Shows a short toast from the crash handler's context; the thread prepares its own Looper because
 * Toast needs one, and loop() keeps it running.
 */
package app.ads;

import android.os.Looper;
import android.widget.Toast;

import com.adsmogo.util.CrashHandler;

public final class ErrorToastThread extends Thread{
	private CrashHandler helper;
	
	public ErrorToastThread(CrashHandler helper){
		this.helper = helper;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(CrashHandler.context(this.helper), "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
