package app.ads;

/**
 * The API client's response cache. The client keeps no API response between requests, so there is
 * nothing for flush() to drop.
 */
final class DataCache {

	/**
	 * Does nothing, so any number of calls has no effect.
	 */
	static void flush() {
	}
}
