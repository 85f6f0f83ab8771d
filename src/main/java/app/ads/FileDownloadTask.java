/*
 * AsyncTask that streams url into the file at savePath, optionally unzips it beside itself and
 * deletes the archive, and reports each stage to the DownloadCallback listeners. Listeners should
 * be added before execute so that onPreExecute reaches them with onStart. When the task ends
 * without being cancelled, a toast is shown and either onFinish or onError is called; cancelling
 * calls onCancelled instead.
 */
package app.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class FileDownloadTask
extends AsyncTask {
	private String savePath = null;
	private String url = null;
	/**
	 * Written by download on the worker thread and read by onPostExecute to choose between the
	 * error path and the finish path.
	 */
	private boolean hasError = false;
	private Context context = null;
	private String fileName = null;
	public boolean unzipAfterDownload = false;
	/**
	 * The server's content length in bytes, or -1 when unknown; it is also handed to listeners as
	 * the total.
	 */
	private int totalSize = 0;
	public ArrayList<DownloadCallback> listeners = new ArrayList<DownloadCallback>();

	public FileDownloadTask(Context context, String url, String savePath, String fileName) {
		this.url = url;
		this.savePath = savePath;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return download();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		Log.d("test", "post execute");
		
		if (isCancelled())
		{
			return;
		}
		
		if (hasError) {
			Toast.makeText(this.context, "网络不稳定,请再试一次或者在线观看", Toast.LENGTH_LONG).show();
			
			Log.d("test", "rddownloadfile error");
			for (DownloadCallback listener : listeners)
			{
				listener.onError(fileName);
			}			
		} else {
			
			Log.d("test", "rddownloadfile finish");
			Toast.makeText(this.context, fileName + "下载完成。", Toast.LENGTH_LONG).show();
			
			for (DownloadCallback listener : listeners)
			{
				listener.onFinish(fileName);
			}
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress)
	{
		// The cast holds because download passes an Integer[] to publishProgress, and that array
		// becomes the varargs array itself. It carries one percentage, e.g. 512 of 2048 bytes
		// gives 512*100/2048 = 25.
		Integer[] progress1 = (Integer[])progress;
		super.onProgressUpdate(progress1);
		
		for (DownloadCallback listener : listeners)
		{
			listener.onProgress(progress1[0], totalSize);
		}
	}

	private String download() {
		try {
			URL url2 = new URL(url);
			URLConnection connection = url2.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100%
			// progress bar
			totalSize = connection.getContentLength();

			// download the file
			InputStream input = new BufferedInputStream(url2
					.openStream());
			OutputStream output = new FileOutputStream(savePath);

			byte[] data = new byte[1024];
			long total = 0;
			int count;
			// The loop also stops on cancellation, which leaves a partial file at savePath.
			while ((count = input.read(data, 0, 1024)) != -1
					&& !isCancelled()) {
				total += count;
				// Without a known length (-1 or 0) no percentage is reported.
				if (totalSize > 0)
					publishProgress(new Integer[] { (int) (total * 100 / totalSize) });
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();

			// The archive is deleted even when unzipping fails. Without unzipping, or after
			// cancellation, hasError is explicitly set to false.
			if (unzipAfterDownload && !isCancelled()) {
				if (!FileUtils.unzipFile(savePath)) {
					hasError = true;
				}

				if (new File(savePath).delete()) {
					Log.d("test", "delete " + savePath);
				} else {
					Log.d("test", "delete " + savePath + " failed");
				}
			} else {
				hasError = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a malformed URL, a connection error or a write error, routes
			// onPostExecute to the error path.
			hasError = true;
		}

		// The return value is unused; the outcome reaches the UI thread through hasError instead.
		return null;

	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		
		Log.d("test", "rddownloadfile start");		
		
		for (DownloadCallback listener : listeners)
		{
			listener.onStart();
		}
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		
		Log.d("test", "rddownloadfile cancle");		
		for (DownloadCallback listener : listeners)
		{
			listener.onCancelled();
		}
	}

}
