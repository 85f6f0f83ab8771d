/*
 * HandlerThread that also serves as a Handler.Callback. The what value of each message is logged
 * and passed as the track type, first to sendServerTrack and then to sendThdTrack on the
 * controller. Returning true marks the message as handled.
 */
package app.ads;

import android.os.HandlerThread;
import android.os.Message;

import com.adsmogo.ycm.android.ads.controller.AdBaseController;
import com.adsmogo.ycm.android.ads.util.LogUtil;

/**
 *
 * Thread for sending ad tracks.
 */
public final class TrackSendThread extends HandlerThread implements android.os.Handler.Callback {

    private AdBaseController controller;

    public TrackSendThread(AdBaseController controller, String name) {
        super(name);
        this.controller = controller;
    }

    public final boolean handleMessage(Message message) {
        int type = message.what;
        LogUtil.addLog("AdBaseController sendTrack type=" + type);
        controller.sendServerTrack(type);
        controller.sendThdTrack(type);
        return true;
    }
}
