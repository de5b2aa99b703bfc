/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import java.util.Collection;

/**
 * A job with its builds, kept in memory.
 */
public class Job<JobT, RunT extends Run<?, ?>> {

    private final String name;

    protected final RunMap<RunT> runs = new RunMap<>();

    protected Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return "job/" + name + "/";
    }

    public Collection<RunT> getBuilds() {
        return runs.getLoadedBuilds().values();
    }

    public RunT getLastBuild() {
        return runs.getLoadedBuilds().isEmpty() ? null : runs.getLoadedBuilds().get(runs.getLoadedBuilds().lastKey());
    }
}
