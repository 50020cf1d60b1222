/*
 * Answers ${} property lookups from a string map kept by the provider; the no-argument constructor
 * gives a map with no entries, so every lookup through it yields null.
 */
package lithium.util.properties;

import com.rc.retroweaver.runtime.Collections;

import java.util.Map;

import lithium.util.ArgumentChecks;

/**
 * An {@link IPropertyProvider} implementation that provides property
 * values from a Map.<p/>
 */
public final class MapPropertyProviderImpl implements IPropertyProvider {
    private final Map<String,String> propertyMap;

    public MapPropertyProviderImpl() {
        propertyMap = Collections.emptyMap();
    }

    public MapPropertyProviderImpl(final Map<String,String> propertyMap) {
        this.propertyMap = ArgumentChecks.checkNotNull("propertyMap", propertyMap);
    }

    public String valueForProperty(final String propertyKey) {
        ArgumentChecks.checkNotNull("propertyKey", propertyKey);
        // A missing key and a key mapped to null both return null, and PropertyUtils then leaves
        // that placeholder in the text as written.
        return propertyMap.get(propertyKey);
    }

    // Inherited documentation
    public final String toString() {
        return "MapPropertyProviderImpl[textMap.size()="+propertyMap.size()+"]";
    }
}
