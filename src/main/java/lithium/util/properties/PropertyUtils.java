/*
 * Expands ${key} placeholders in a string against a property provider, resolving each found value
 * recursively before splicing it in. The public entry checks its arguments and copies the
 * exclusion set, so the recursive helper can add and remove the keys it is currently expanding
 * without touching the caller's set. Keys excluded up front, or already being expanded higher in
 * the recursion, become an empty string, which stops cycles. A separate helper loads a class by
 * name and turns a checked not-found failure into an error.
 */
package lithium.util.properties;

import java.util.HashSet;
import java.util.Set;

import lithium.util.ArgumentChecks;

/**
 * Utilities for working with properties.<p/>
 */
public final class PropertyUtils {
    /**
     * Scans left to right. For example, with a mapped to x${b} and b to y, "<${a}>" becomes
     * "<xy>". A self-referring a mapped to ${a} turns "${a}" into "", because the inner lookup
     * finds a already excluded.
     */
    private static final String privateResolvePropertiesInString(final IPropertyProvider propertyProvider, final String string,
                                                                 final Set<String> excludeProperties) {
        assert propertyProvider != null;
        assert string           != null;
        assert excludeProperties != null;

        int index1, index2, curIndex;
        String resolvedString = string;
        curIndex = 0;
        for (;;) {
            index1 = resolvedString.indexOf("${", curIndex);
            if (index1 == -1) break;
            // An opening ${ with no later } ends the scan and leaves the rest of the string
            // unchanged.
            index2 = resolvedString.indexOf("}", index1 + 2);
            if (index2 == -1) break;
            String propertyKey = resolvedString.substring(index1 + 2, index2);
            String resolvedPropertyValue = null;
            if (excludeProperties.contains(propertyKey)) {
                resolvedPropertyValue = "";
            }
            else {
                String propertyValue = propertyProvider.valueForProperty(propertyKey);
                if (propertyValue != null) {
                    // The key stays excluded only while its own value is expanded. The finally
                    // block removes it even if expansion throws, so a later sibling occurrence in
                    // the same string is expanded again rather than blanked.
                    excludeProperties.add(propertyKey);
                    try {
                        resolvedPropertyValue = privateResolvePropertiesInString(propertyProvider, propertyValue,
                                                                                 excludeProperties);
                    }
                    finally {
                        excludeProperties.remove(propertyKey);
                    }
                 }
            }
            if (resolvedPropertyValue != null) {
                resolvedString = new StringBuffer().
                    append(resolvedString.substring(0, index1)).
                    append(resolvedPropertyValue).
                    append(resolvedString.substring(index2 + 1)).
                    toString();
                // Rescanning from the splice point lets any placeholders still left inside the
                // inserted value be checked again.
                curIndex = index1;
            }
            else {
                // An unknown key is kept verbatim, braces included, and scanning resumes just
                // after its closing brace.
                curIndex = index2 + 1;
            }
        }
        return resolvedString;
    }

    /**
     * Resolves all of the identifiers in the given String surrounded by ${ and } against the given
     * property provider. Identifiers without a value are left as they are; identifiers that are
     * excluded or that refer back to themselves resolve to an empty String.<p/>
     *
     * @throws NullArgumentException if either <code>propertyProvider</code> or <code>string</code> are null
     */
    public static final String resolvePropertiesInString(final IPropertyProvider propertyProvider, final String string,
                                                         final Set<String> excludeProperties) {
        ArgumentChecks.checkNotNull("propertyProvider", propertyProvider, "string", string);

        // The helper mutates this copy, so the caller's set is never changed.
        return privateResolvePropertiesInString(propertyProvider, string, new HashSet<String>(excludeProperties));
    }

    /**
     * Loads a class by name, rethrowing a ClassNotFoundException as a NoClassDefFoundError.<p/>
     */
    static Class classForName(final String className)
        throws NoClassDefFoundError
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
            try {
                // If initCause is unavailable on the running platform, the error is thrown with
                // only the message.
                error.initCause(e);
            }
            catch (NoSuchMethodError ignored) {
            }
            throw error;
        }
    }

    private static final IPropertyProvider EMPTY_PROPERTY_PROVIDER = new MapPropertyProviderImpl();

    private static final Class propertyUtilsClass = PropertyUtils.class;
}
