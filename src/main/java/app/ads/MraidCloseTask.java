/*
 * Runnable that calls close on the handler's mraidInterface on whatever thread it is posted to.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.views.AdMessageHandler;

public final class MraidCloseTask implements Runnable{

    private AdMessageHandler handler;
    public MraidCloseTask (AdMessageHandler handler) {
        this.handler=handler;
    }
    
    @Override
    public final void run() {
        handler.mraidInterface.close();
    }
}
