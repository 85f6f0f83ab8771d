/*
 * Handler callback that passes each message's obj to the listener and swallows any exception;
 * returning false lets the Handler's own handleMessage run afterwards.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker;

public final class AsyncJobCallback implements Handler.Callback {
  private final AdAsyncWorker.AsyncJobListener listener;

  public AsyncJobCallback(AdAsyncWorker.AsyncJobListener listener) {
    this.listener=listener;
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      listener.CallBack(msg.obj);
    } catch (Exception ex) {
    }
    return false;
  }
}
