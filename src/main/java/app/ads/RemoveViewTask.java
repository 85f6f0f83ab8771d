/*
 * Runnable that hides the view and then removes it from the layout; a null view makes it do
 * nothing.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

final class RemoveViewTask implements Runnable {
    private AdsMogoLayout layout;
    private View view;

    public RemoveViewTask(AdsMogoLayout core, ViewGroup adView) {
        this.layout = core;
        this.view = adView;
    }

    @Override
    public final void run() {
        if (view == null)
            return;
        view.setVisibility(View.GONE);
        layout.removeView(view);
    }
}
