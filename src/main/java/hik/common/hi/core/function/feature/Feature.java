package hik.common.hi.core.function.feature;

/**
 * A set of functions an app declares to the shared core at start-up.
 */
public interface Feature {
    /**
     * Name the feature is registered under; a later feature of the same name replaces it.
     */
    String getName();
}
