/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import java.util.ArrayList;
import java.util.List;

import jenkins.model.Jenkins;

import org.springframework.security.core.Authentication;

/**
 * Walks the items of the host.
 */
public final class Items {

    private Items() {
    }

    /**
     * Returns every item of the type; the stand-in shows all of them to every caller.
     */
    public static <T> Iterable<T> allItems2(Authentication authentication, Jenkins root, Class<T> type) {
        List<T> items = new ArrayList<>();
        for (Object item : root.getItems()) {
            if (type.isInstance(item)) {
                items.add(type.cast(item));
            }
        }
        return items;
    }
}
