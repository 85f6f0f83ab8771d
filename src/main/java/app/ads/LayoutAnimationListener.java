package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.util.AdsMogoScreenCalc;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Animation listener for AdsMogoLayout
 */
public final class LayoutAnimationListener implements Animation.AnimationListener {

	ViewGroup group;
	AdsMogoLayout layout;
	
    /**
     * Constructor and set variable into instance variables
     * @param adsMogorLayout The layout being animated
     * @param oldView The old view
     */
    public LayoutAnimationListener(AdsMogoLayout adsMogorLayout,
                                   ViewGroup oldView) {
        layout = adsMogorLayout;
        // A null oldView leaves group null, so onAnimationEnd later skips hiding it and scheduling
        // the delayed task.
        if (oldView != null) {
            // Set old view and animation listener
            this.group = oldView;
            AdsMogoLayout.a(adsMogorLayout, oldView);
        }
    }

    @Override
    public final void onAnimationEnd(final Animation arg0) {
    	// Undoes the disable from onAnimationStart, so the layout ignores input only while the
    	// animation runs.
    	layout.setEnabled(true);
    	if (AdsMogoLayout.e(layout) != null) {
            AdsMogoLayout.f(layout);

            // Get old view
            ViewGroup oldView = group;

            if (oldView != null) {
                // Hide the old view
                oldView.setVisibility(View.GONE);

                // Run the follow-up task after 50 ms on the layout's scheduler. The task receives
                // this listener so it can reach group and layout.
                TimerTask task = new RefreshTimerTask(this);
                layout.scheduler.a(task, 50, TimeUnit.MILLISECONDS);
            }
        }

        // Apply the animation selected by b()
        int flag = layout.b();
        // A flag of 0 means no follow-up animation is started.
        if (flag != 0) {
        	AdsMogoLayout temp = layout;
        	// Get owner's actvity
        	Activity activity = (Activity) temp.activityReference.get();
        	// Get device's density
        	int width = temp.getWidth(), height = temp.getHeight();
            double density = AdsMogoScreenCalc.getDensity(activity);
            // A layout that is not measured yet reports a tiny size. Fall back to 320 by 50,
            // converted with the screen density, so the pivot is still centred.
            if(width < 10){
            	width = AdsMogoScreenCalc.convertToScreenPixels(320, density);
            }
            if(height < 10){
            	height = AdsMogoScreenCalc.convertToScreenPixels(50, density);
            }
            final Animation animation1;
            // Both branches build the same wobble between -5 and +5 degrees, 50 ms per pass. Six
            // reversing repeats make 7 passes, about 350 ms.
            switch (flag) {
                case 1:
                    // The pivot uses integer halves, e.g. a 320x50 layout pivots at (160, 25).
                    animation1 = new RotateAnimation(-5f, 5f, width / 2,
                                                      height / 2);
                    animation1.setRepeatCount(6);
                    animation1.setRepeatMode(Animation.REVERSE);
                    animation1.setDuration(50);
                    break;
                default:
                    animation1 = new RotateAnimation(-5f, 5f, width / 2,
                                                      height / 2);
                    animation1.setRepeatCount(6);
                    animation1.setRepeatMode(Animation.REVERSE);
                    animation1.setDuration(50);
            }
            temp.startAnimation(animation1);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    	// Paired with setEnabled(true) in onAnimationEnd.
    	layout.setEnabled(false);
    }
}
