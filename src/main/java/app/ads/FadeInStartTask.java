/*
 * Runnable that fades the animation's view from 0.2 to full opacity over 300 ms with an
 * accelerating curve; setFillAfter keeps the final opacity once the animation ends.
 */
package app.ads;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.adsmogo.ycm.android.ads.animations.FadeinAnimation;

public final class FadeInStartTask implements Runnable {
     
    private FadeinAnimation animation;
    
    public FadeInStartTask (FadeinAnimation animation) {
        this.animation = animation;
    }
    
    @Override
    public final void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        animation.mView.startAnimation(alphaAnimation);
    }
}
