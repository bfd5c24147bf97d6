/*
 * A single shared registry keyed by feature name; register synchronizes on the instance, and
 * re-registering a name replaces the feature while LinkedHashMap keeps its first position.
 */
package hik.common.hi.core.function.feature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the features the app registered, by name.
 */
public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();
    private final Map<String, Feature> features = new LinkedHashMap<>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Feature feature) {
        features.put(feature.getName(), feature);
    }
}
