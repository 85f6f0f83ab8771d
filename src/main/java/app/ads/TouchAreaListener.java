/*
 * Touch listener that decides where an ad tap lands. It reads four insets from the ration's cc
 * (default 32, 10, 32, 10) and converts them to screen pixels with adapter.b. A tap in that
 * border, or any tap while the overlay is visible, goes to PublicCustomAdapter.a. A tap in the
 * inner area is written into the ration's cc before b() runs. No event is ever consumed.
 */
package app.ads;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

public final class TouchAreaListener implements View.OnTouchListener {
	private PublicCustomAdapter adapter;

	public TouchAreaListener(PublicCustomAdapter customadapter) {
		this.adapter = customadapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float touchX = event.getX();
			float touchY = event.getY();
			int l = 32, t = 10, r = 32, b = 10;
			try {
				if (adapter.a != null && !TextUtils.isEmpty(adapter.a.cc)) {
					String[] xy = adapter.a.cc.split(",");
					// Example: cc "20,5,20,5" gives l = 20, t = 5, r = 20, b = 5. Fewer than four
					// parts keeps the defaults, and a part that is not a number resets all four.
					if (xy.length > 3) {
						l = Integer.parseInt(xy[0]);
						t = Integer.parseInt(xy[1]);
						r = Integer.parseInt(xy[2]);
						b = Integer.parseInt(xy[3]);
					}
				}
			} catch (Exception e) {
				l = r = 32;
				t = b = 10;
				L.i("AdsMOGO SDK", "get xy err:" + e);
			}

			int left = AdsMogoScreenCalc.convertToScreenPixels(l, adapter.b);
			int top = AdsMogoScreenCalc.convertToScreenPixels(t, adapter.b);
			int right = AdsMogoScreenCalc.convertToScreenPixels(r, adapter.b);
			int below = AdsMogoScreenCalc.convertToScreenPixels(b, adapter.b);

			L.i("AdsMOGO SDK", "ad onTouch , touchX:" + touchX + ",touchY:"
					+ touchY + ",left："+left+",top:"+top+",right:"+right+",below:"+below);
			// Example: in a 320-pixel-wide view whose right inset converts to 32 pixels, any
			// touchX above 288 falls in the border.
			if (touchX < left || touchX > v.getWidth() - right
					|| touchY < top || touchY > v.getHeight() - below) {
				PublicCustomAdapter.a(adapter, (int) touchX, (int) touchY);
				return false;
			}
			
			// While the overlay is shown the touch goes to a as 0,0 instead.
			if (PublicCustomAdapter.overlay(adapter) != null
					&& PublicCustomAdapter.overlay(adapter).getVisibility() == View.VISIBLE) {
				if (PublicCustomAdapter.overlay(adapter) != null) {
					PublicCustomAdapter.a(adapter, 0, 0);
					return false;
				}
			}

			// Example: a tap at 100.7, 40.2 sets cc to "/0?cp=100,40&", since the coordinates are
			// truncated.
			adapter.getRation().cc = "/0?cp=" + (int) touchX + "," + (int) touchY + "&";
			adapter.b();
		}
		return false;
	}
}
