/*
 * Covers three small helpers: LogWriter turning written text into one log entry per line, the
 * ease-out-quint interpolator's curve, and WrapperLayout adopting a view while saving only its own
 * state.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The log writer, the scroll curve and the fragment-view wrapper. */
@RunWith(RobolectricTestRunner.class)
public class SupportPartsTest {

	@Test
	public void logWriterLogsWholeLines() throws Exception {
		// Text is buffered until a newline. "first\n\nsec" logs "first", drops the empty line and
		// holds "sec"; "ond\nthird" completes "second"; flush sends "third". Each entry is at
		// DEBUG under the given tag.
		LogWriter writer = new LogWriter("FragmentManager");
		writer.write("first\n\nsec");
		writer.write("ond\nthird");
		writer.flush();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentManager")) {
			assertEquals(android.util.Log.DEBUG, item.type);
			lines.add(item.msg);
		}
		assertEquals(List.of("first", "second", "third"), lines);
	}

	@Test
	public void easeOutQuintCurve() {
		// 1 - (1 - t)^5: at t = 0.5 that is 1 - 1/32 = 0.96875.
		EaseOutQuintInterpolator curve = new EaseOutQuintInterpolator();
		assertEquals(0f, curve.getInterpolation(0f), 1e-6f);
		assertEquals(0.96875f, curve.getInterpolation(0.5f), 1e-6f);
		assertEquals(1f, curve.getInterpolation(1f), 1e-6f);
	}

	@Test
	public void wrapperSavesOnlyItsOwnState() {
		EditText child = new EditText(RuntimeEnvironment.getApplication());
		child.setId(5);
		child.setText("kept out");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(120, 80);
		child.setLayoutParams(params);
		// The wrapper takes the child's own LayoutParams object and becomes its parent.
		WrapperLayout wrapper = WrapperLayout.wrap(child);
		wrapper.setId(9);
		assertSame(params, wrapper.getLayoutParams());
		assertSame(wrapper, child.getParent());

		SparseArray<Parcelable> container = new SparseArray<>();
		// Saving stores state under the wrapper's id 9 but not under the child's id 5, so the
		// child's text is kept out.
		wrapper.saveHierarchyState(container);
		assertTrue(container.indexOfKey(9) >= 0);
		assertFalse(container.indexOfKey(5) >= 0);
	}
}
