/* Stand-in of the CI server host: only what the plug-in code calls. */
package jenkins.model.lazy;

import hudson.model.Run;
import hudson.model.RunMap;

/**
 * Gives access to the builds of a job that are loaded.
 */
public class LazyBuildMixIn<JobT, RunT extends Run<?, ?>> {

    private final RunMap<RunT> runMap;

    public LazyBuildMixIn(RunMap<RunT> runMap) {
        this.runMap = runMap;
    }

    public RunMap<RunT> getRunMap() {
        return runMap;
    }

    /**
     * A job whose builds are loaded on demand.
     */
    public interface LazyLoadingJob<JobT, RunT extends Run<?, ?>> {

        LazyBuildMixIn<JobT, RunT> getLazyBuildMixIn();
    }
}
