/*
 * Builds MainActivity through its setup lifecycle, lets the main looper drain, then draws the
 * decor view into an ARGB bitmap for the PNG and walks the same view tree to print it. The fixed
 * landscape mdpi qualifiers set the screen size, and native graphics mode makes drawing produce
 * real pixels.
 */
package com.hkst.babaxiong;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): starts the stand-in server, launches MainActivity in Robolectric, saves the
 * screen as target/screen.png and prints the visible view tree. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		StandIn.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work posted to the main thread during setup, so the saved screen and the
		// printed tree show its effects.
		shadowOf(getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png (" + decor.getWidth() + "x" + decor.getHeight() + ")");
		print(decor, "");
	}

	private static void print(View v, String indent) {
		// A view that is not visible is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
		if (v.getId() != View.NO_ID)
			line.append(" #").append(v.getId());
		// A line reads like "android.widget.TextView #12 [0,24 640x48] "Hi"": class, optional id,
		// screen position and size, then text for text views.
		line.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x')
				.append(v.getHeight()).append(']');
		if (v instanceof TextView)
			line.append(" \"").append(((TextView) v).getText()).append('"');
		System.out.println(line);
		// Children are printed depth-first, each level indented two more spaces.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
