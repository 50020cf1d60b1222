package lithium.util.properties;

public interface IPropertyProvider {
    /**
     * Returns the String value for a ${} property, or null if the property
     * does not exist or has no value.<p/>
     */
    String valueForProperty(final String propertyKey);
}
