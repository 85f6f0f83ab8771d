/*
 * Sends text written to this Writer to the Android debug log one line at a time, under the given
 * tag. Characters collect in a buffer, and each newline logs the buffered text as a single Log.d
 * entry. Flush and close log any unfinished line.
 */
package app.ads;

import android.util.Log;

import java.io.Writer;

/**
 * Log的Writer，将写入的内容按行打印到LogCat中
 */
public final class LogWriter extends Writer {
	private StringBuilder buffer;
	private final String tag;

	public LogWriter(String tag) {
		this.buffer = new StringBuilder(128);
		this.tag = tag;
	}

	@Override
	public final void close() {
		flushLine();

	}

	@Override
	public final void flush() {
		flushLine();

	}

	@Override
	public final void write(char[] buffer, int offset, int count) {
		for (int i = 0; i < count; i++) {
			char c;
			if (((c = buffer[offset + i]) == '\n')) {
				flushLine();
			} else {
				this.buffer.append(c);
			}

		}

	}

	private void flushLine() {
		// Empty lines, such as two newlines in a row, produce no log entry.
		if (buffer.length() > 0) {
			Log.d(tag, buffer.toString());
			buffer.delete(0, buffer.length());
		}

	}
}
