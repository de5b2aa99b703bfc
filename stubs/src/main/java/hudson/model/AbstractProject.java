/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import jenkins.model.lazy.LazyBuildMixIn;

/**
 * A project that is built through the queue and records the SCM polls asked of it.
 */
public class AbstractProject extends Job<AbstractProject, Run<AbstractProject, ?>>
        implements LazyBuildMixIn.LazyLoadingJob<AbstractProject, Run<AbstractProject, ?>> {

    private int pollRequests;

    public AbstractProject(String name) {
        super(name);
    }

    /**
     * Asks for the SCM to be polled now; the stand-in records and prints the request.
     */
    public synchronized boolean schedulePolling() {
        pollRequests++;
        System.out.println("SCM polling scheduled for " + getName());
        return true;
    }

    public synchronized int getPollRequests() {
        return pollRequests;
    }

    @Override
    public LazyBuildMixIn<AbstractProject, Run<AbstractProject, ?>> getLazyBuildMixIn() {
        return new LazyBuildMixIn<>(runs);
    }

    synchronized Run<AbstractProject, ?> startBuild() {
        int number = runs.getLoadedBuilds().size() + 1;
        Run<AbstractProject, ?> build = new Run<>(this, number);
        runs.getLoadedBuilds().put(number, build);
        System.out.println("Started " + build);
        return build;
    }
}
