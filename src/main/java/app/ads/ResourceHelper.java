package app.ads;

import android.content.Context;

/** Looks up the app's resources by type and name, for the library pieces that have no R class. */
final class ResourceHelper {
	static final String TYPE_STRING = "string";

	private final Context context;

	private ResourceHelper(Context context) {
		this.context = context;
	}

	/**
	 * Every call builds a new helper around the given context; nothing is cached.
	 */
	static ResourceHelper get(Context context) {
		return new ResourceHelper(context);
	}

	/** The id of the resource of this type and name, or 0. */
	int getIdentifier(String type, String name) {
		// Android's getIdentifier takes the name first and the type second, the reverse of this
		// method's parameters.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
