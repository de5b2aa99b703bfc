/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson;

import java.util.List;

import jenkins.model.Jenkins;

/**
 * Looks up the extensions of the current host.
 */
public final class ExtensionList {

    private ExtensionList() {
    }

    /**
     * Returns the extensions of a type, creating each one the first time it is asked for.
     */
    public static <T> List<T> lookup(Class<T> type) {
        return Jenkins.get().getExtensions(type);
    }

    /**
     * Returns the one extension of a type.
     */
    public static <T> T lookupSingleton(Class<T> type) {
        List<T> all = lookup(type);
        if (all.size() != 1) {
            throw new IllegalStateException("Expected one extension of " + type.getName() + " but found " + all.size());
        }
        return all.get(0);
    }
}
