/*
 * One banner refresh step. When the controller is running and none of the five pause flags is set,
 * it resets data, requests a new ad and calls mRunThread.postRunable with refreshTime. While any
 * pause flag is set, nothing is requested or posted.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.base.RunContent;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;

public final class RefreshRunnable implements RunContent
{
    private AdBannerController controller;
    
    public RefreshRunnable(AdBannerController bannerController)
    {
        controller = bannerController;
    }
    
    @Override
    public final void run()
    {
        if 
        ( 
            controller.isRun 
            && !controller.isLandingPagePaused 
            && !controller.isExpandPaused 
            && !controller.isResizePaused
            && !controller.isPlayVideoPaused 
            && !controller.isHiddenPaused
        )
        {
            controller.resetData();
            controller.request();
            
            // A userRefreshTime of -1 posts nothing. A positive value replaces refreshTime, so 30
            // makes refreshTime 30. Zero or any other negative value keeps the current
            // refreshTime.
            if (controller.userRefreshTime != -1)
            {
                if (controller.userRefreshTime > 0)
                {
                    controller.refreshTime = controller.userRefreshTime;
                }
                if (controller.mRunThread != null)
                {
                    controller.mRunThread.postRunable(controller.refreshTime);
                }
            }
        }
    }
}
