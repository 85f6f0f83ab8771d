package app.ads;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.adsmogo.ycm.android.ads.animations.FadeinAnimation;

public final class FadeInStartTask implements Runnable {
     
    private FadeinAnimation animation;
    
    public FadeInStartTask (FadeinAnimation f) {
        animation= f;
    }
    
    @Override
    public final void run() {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.2F, 1.0F);
        localAlphaAnimation.setDuration(300L);
        localAlphaAnimation.setFillAfter(true);
        localAlphaAnimation.setInterpolator(new AccelerateInterpolator());
        animation.mView.startAnimation(localAlphaAnimation);
    }
}
