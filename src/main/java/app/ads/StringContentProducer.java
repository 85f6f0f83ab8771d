/*
 * Keeps the string given at construction; the helper argument is not stored.
 */
package app.ads;

import com.adsmogo.controller.AdsMogoNetWorkHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

// Content producer that writes a String to an HTTP entity as UTF-8.
public final class StringContentProducer implements ContentProducer {
	private final String content;
	public StringContentProducer(AdsMogoNetWorkHelper helper,
			String postContent) {
		content = postContent;
	}

	public final void writeTo(OutputStream outstream) throws IOException {
		Writer writer;
		writer = new OutputStreamWriter(outstream, "UTF-8");
		writer.write(content);
		writer.flush();
		// Closing the writer also closes the supplied output stream, so writeTo leaves it closed
		// for the caller.
		writer.close();
	}
}
