/*
 * Forwards a cancel notification to the given FileDownloadTask by calling cancel(true), and keeps
 * the VideoDownloadListener that created it.
 */
package app.ads;

final class CancelDownloadListener implements CancelListener {
	private final FileDownloadTask task;

	final VideoDownloadListener parent;

	CancelDownloadListener(VideoDownloadListener parent, FileDownloadTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public final void onCancel() {
		task.cancel(true);
	}
}
