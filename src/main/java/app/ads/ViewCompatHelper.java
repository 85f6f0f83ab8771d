/*
 * Gives View features that depend on the platform level through one static facade. The static
 * block picks an implementation by Build.VERSION.SDK_INT, and every public method forwards to it.
 * The implementations form a chain (ViewCompatBase, Api9, Api11, Api14, Api16, Api17), each
 * overriding a few methods and inheriting the rest. So a call resolves to the nearest level at or
 * below the device's. On an API 15 device, for example, impl is ViewCompatApi14:
 * canScrollDirection goes to ViewApi14Helper, while getImportantForAccessibility falls through to
 * the base and returns 0.
 */
package app.ads;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

public class ViewCompatHelper {
	
	/**
	 * Operations each compat level must supply; the base class gives fallbacks for all eight.
	 */
	interface ViewCompatImpl {
		int getOverScrollMode(View paramView);

		int getImportantForAccessibility(View paramView);

		void postInvalidateOnAnimation(View paramView);

		void postOnAnimation(View paramView, Runnable paramRunnable);

		void setAccessibilityDelegate(View paramView,
				AccessibilityDelegateWrapper paramAccessibilityDelegate);

		void setImportantForAccessibility(View paramView, int paramInt);

		void setLayerType(View paramView, int paramInt, Paint paramPaint);

		boolean canScrollDirection(View view, int direction);

	}
	
	static class ViewCompatApi9 extends ViewCompatBase {
		@Override
		public int getOverScrollMode(View paramView) {
			return OverScrollHelper.getOverScrollMode(paramView);
		}
	}

	static class ViewCompatApi16 extends ViewCompatApi14 {

		@Override
		public int getImportantForAccessibility(View paramView) {
			return ViewApi16Helper.getImportantForAccessibility(paramView);
		}

		@Override
		public void postInvalidateOnAnimation(View paramView) {
			ViewApi16Helper.postInvalidateOnAnimation(paramView);
		}

		@Override
		public void postOnAnimation(View paramView,
				Runnable paramRunnable) {
			ViewApi16Helper.postOnAnimation(paramView, paramRunnable);
		}

		@Override
		public void setImportantForAccessibility(View paramView,
				int paramInt) {
			ViewApi16Helper.setImportantForAccessibility(paramView, paramInt);
		}
	}

	static class ViewCompatApi14 extends ViewCompatApi11 {

		@Override
		public boolean canScrollDirection(View view, int direction) {
			return ViewApi14Helper.canScrollHorizontallyCompat(view, direction);
		}

		@Override
		public void setAccessibilityDelegate(View view,
				AccessibilityDelegateWrapper delegate) {
			// getBridge() is called on the delegate, so at this level a null delegate throws
			// NullPointerException. The base class ignores the delegate instead.
			ViewApi14Helper.setAccessibilityDelegateCompat(view,
					delegate.getBridge());
		}
	}

	/**
	 * From API 11 on, the delay used by the base class's delayed posts comes from
	 * ViewApi11Helper.getFrameDelay() instead of the fixed 10.
	 */
	static class ViewCompatApi11 extends ViewCompatApi9 {
		@Override
		long getFrameDelay() {
			return ViewApi11Helper.getFrameDelay();
		}

		@Override
		public void setLayerType(View paramView, int paramInt,
				Paint paramPaint) {
			ViewApi11Helper.setLayerType(paramView, paramInt, paramPaint);
		}
	}
	
	/**
	 * Adds nothing over API 16, so SDK 17 and above behave exactly like ViewCompatApi16.
	 */
	static class ViewCompatApi17 extends ViewCompatApi16 {

	}

	static class ViewCompatBase implements
			ViewCompatHelper.ViewCompatImpl {
		/**
		 * Delay in milliseconds for the animation-timed posts below. With 10 here, postOnAnimation
		 * on a pre-11 device runs the runnable about 10 ms later.
		 */
		long getFrameDelay() {
			return 10L;
		}

		@Override
		public int getOverScrollMode(View paramView) {
			// Below API 9 the over-scroll mode is always reported as never.
			return View.OVER_SCROLL_NEVER;
		}

		@Override
		public int getImportantForAccessibility(View paramView) {
			return 0;
		}

		@Override
		public void postInvalidateOnAnimation(View paramView) {
			paramView.postInvalidateDelayed(getFrameDelay());
		}

		@Override
		public void postOnAnimation(View paramView, Runnable paramRunnable) {
			paramView.postDelayed(paramRunnable, getFrameDelay());
		}

		@Override
		public void setAccessibilityDelegate(View paramView,
				AccessibilityDelegateWrapper paramAccessibilityDelegate) {
		}

		@Override
		public void setImportantForAccessibility(View paramView, int paramInt) {
		}

		@Override
		public void setLayerType(View paramView, int paramInt,
				Paint paramPaint) {
		}

		@Override
		public boolean canScrollDirection(View view, int direction) {
			// Below API 14 every view is reported as unable to scroll.
			return false;
		}
	}
	/**
	 * Assigned once in the static initializer before any static method can run, so it is not null
	 * at call time.
	 */
	static ViewCompatImpl impl;

	public static boolean canScrollDirection(View v, int direction) {
		return impl.canScrollDirection(v, direction);
	}
	
	public static int getOverScrollMode(View paramView) {
		return impl.getOverScrollMode(paramView);
	}

	public static void setAccessibilityDelegate(View paramView,
			AccessibilityDelegateWrapper paramAccessibilityDelegate) {
		impl.setAccessibilityDelegate(paramView,
				paramAccessibilityDelegate);
	}
	
	public static void postInvalidateOnAnimation(View paramView) {
		impl.postInvalidateOnAnimation(paramView);
	}

	public static void postOnAnimation(View paramView, Runnable paramRunnable) {
		impl.postOnAnimation(paramView, paramRunnable);
	}

	public static int getImportantForAccessibility(View paramView) {
		return impl.getImportantForAccessibility(paramView);
	}

	public static void setImportantForAccessibility(View paramView,
			int paramInt) {
		impl.setImportantForAccessibility(paramView, paramInt);
	}

	/**
	 * This routes to the chosen impl, whose setLayerType does nothing below API 11.
	 */
	public static void setLayerType(View paramView, int paramInt,
			Paint paramPaint) {
		impl.setLayerType(paramView, paramInt, paramPaint);
	}

	static {
		// The checks run from the highest level down and the first match wins, so an API 16 device
		// skips 17 and gets ViewCompatApi16.
		if (Build.VERSION.SDK_INT >= 17) {
			impl = new ViewCompatApi17();
		} else if (Build.VERSION.SDK_INT >= 16) {
			impl = new ViewCompatApi16();
		} else if (Build.VERSION.SDK_INT >= 14) {
			impl = new ViewCompatApi14();
		} else if (Build.VERSION.SDK_INT >= 11) {
			impl = new ViewCompatApi11();
		} else if (Build.VERSION.SDK_INT >= 9) {
			impl = new ViewCompatApi9();
		} else {
			impl = new ViewCompatBase();
		}
	}
}
