/*
 * Returns the fixed name "default", so a second instance registered with FeatureManager replaces
 * the first.
 */
package hik.common.hi.core.function.feature.impl;

import hik.common.hi.core.function.feature.Feature;

/**
 * The functions every app has.
 */
public class DefaultFeature implements Feature {
    public static final String NAME = "default";

    @Override
    public String getName() {
        return NAME;
    }
}
