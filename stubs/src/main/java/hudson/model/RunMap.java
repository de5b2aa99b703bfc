/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The builds of a job by number; all of them are loaded.
 */
public class RunMap<R> {

    private final SortedMap<Integer, R> builds = new TreeMap<>();

    public SortedMap<Integer, R> getLoadedBuilds() {
        return builds;
    }
}
