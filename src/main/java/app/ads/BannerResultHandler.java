/*
 * Applies the result of a banner request to an AdBannerController. Message 1 carries a bundle with
 * "ad_type" and a serialized AdMaterial. When both are present and the material has HTML, three
 * things happen: the HTML is replaced with Utils.getMraidCretive's result, the content view gets
 * its size from an AdView parent plus confirm-area numbers from the controller's data, and the
 * listener hears onBannerReceived. Message 1 without usable material, and message 2, both report
 * onBannerFailedToReceiveAd. All other codes are ignored.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.adsmogo.ycm.android.ads.api.AdView;
import com.adsmogo.ycm.android.ads.base.AdMaterial;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.util.Utils;

public final class BannerResultHandler extends Handler
{
    private AdBannerController controller;
    
    private BannerResultHandler(AdBannerController bannerController)
    {
        super();

        controller = bannerController;
    }
    
    /**
     * The byte argument is unused; it only exposes the private constructor.
     */
    public BannerResultHandler(AdBannerController bannerController, byte b)
    {
        this(bannerController);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // A null message is ignored.
        if (msg == null) 
        {
            return;
        }

        if (msg.what == 1) 
        {
            Bundle bundle = msg.getData();
            String adType = bundle.getString("ad_type");

            // The material is stored on the controller before it is checked, so a message without
            // "ad_material" sets it to null.
            controller.mAdMateriadl = (AdMaterial)bundle.getSerializable("ad_material");
            
            if ((adType != null) && (controller.mAdMateriadl != null) && (!TextUtils.isEmpty(controller.mAdMateriadl.getcHtmlData())))
            {
                String mraidCretive = Utils.getMraidCretive(controller.mContext, controller.mAdMateriadl, controller.mData);
                
                controller.mAdMateriadl.setcHtmlData(mraidCretive);
                
                int width = 0;
                int height = 0;
                
                // With no parent view, setContent is skipped but onBannerReceived still fires
                // below.
                if (controller.mContentView.getParent() == null) 
                {
                }
                else
                {
                    if (controller.mContentView.getParent() instanceof AdView)
                    {
                        AdView adView = (AdView) controller.mContentView.getParent();
                        
                        // Width and height stay 0 when the parent is not an AdView or has no
                        // layout params. They can also be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
                        // rather than pixel sizes.
                        if (adView.getLayoutParams() != null)
                        {
                            width = adView.getLayoutParams().width;
                            height = adView.getLayoutParams().height;
                        }
                    }
                    
                    
                    int mConfirmY = 0;
                    int mConfirmX = 0;
                    int mConfirmHeight = 0;
                    int mConfirmWidth = 0;
                    
                    // Null data returns before setContent and before any listener call, so the
                    // listener hears neither received nor failed.
                    if (controller.mData == null)
                    {
                        return;
                    }
                    else 
                    {
                        try
                        {
                            // Values are parsed in the order X, Y, width, height, and a bad value
                            // stops the rest. For example, X "12" with Y "abc" yields an area of
                            // 12, 0, 0, 0.
                            if(controller.mData.getConfirmX() != null)
                            {
                                // Absent values default to 0.
                                mConfirmX = Integer.valueOf(controller.mData.getConfirmX());
                            }
                        
                            if(controller.mData.getConfirmY() != null)
                            {
                                mConfirmY = Integer.valueOf(controller.mData.getConfirmY());
                            }
                        
                            if(controller.mData.getConfirmWidth() != null)
                            {
                                mConfirmWidth = Integer.valueOf(controller.mData.getConfirmWidth());
                            }
                        
                            if(controller.mData.getConfirmHeight() != null)
                            {
                                mConfirmHeight = Integer.valueOf(controller.mData.getConfirmHeight());
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            // A value that is not a number leaves the ad without a confirm area.
                        }
                        
                        if (controller.mData != null)
                        {
                            controller.mContentView.setMdata(controller.mData);
                        }
                        
                        // The download track is handed over before setContent, so it is already in
                        // place when the content is set.
                        controller.mContentView.setAdDownloadTrack(controller.mDownloadTrack);
                        controller.mContentView.setContent(controller.mAdMateriadl, width, height, mConfirmX, mConfirmY,
                                                            mConfirmWidth, mConfirmHeight);
                    }
                }
                
                if (controller.mControllerListener != null)
                {
                    controller.mControllerListener.onBannerReceived();
                }          
            }
            else 
            {
                if (controller.mControllerListener != null)
                {
                    controller.mControllerListener.onBannerFailedToReceiveAd();
                }  
            }
        }
        else if ((msg.what == 2) && 
                (controller.mControllerListener != null))
        {
            // Message 2 reports failure. Without a listener, both this and message 1 results are
            // dropped.
            controller.mControllerListener.onBannerFailedToReceiveAd();
        }
    }
}
