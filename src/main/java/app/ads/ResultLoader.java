package app.ads;

/**
 * What a LazyHolder.Provider hands back: the loader of its result.
 */
public interface ResultLoader<D> {
}
