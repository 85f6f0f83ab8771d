package app.ads;

/**
 * Short descriptions of objects for toString and debug output.
 */
public final class ObjectDescriber {

    /**
     * Appends the simple class name, an opening brace and the identity hash in hex; the caller closes the brace.
     */
    public static void appendObjectSummary(Object object, StringBuilder builder) {
        // An object of class Foo with identity hash 255 gives "Foo{ff".
        builder.append(object.getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(object)));
    }
}
