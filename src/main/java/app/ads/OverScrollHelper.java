/*
 * A static helper that returns a view's over-scroll mode straight from View.getOverScrollMode.
 */
package app.ads;

import android.view.View;

class OverScrollHelper {

    public OverScrollHelper() {
    }

    public static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }
}
