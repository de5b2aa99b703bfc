/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.model.listeners.RunListener;

/**
 * One build of a job, running until it is finished.
 */
public class Run<JobT extends Job<?, ?>, RunT> {

    private final JobT parent;

    private final int number;

    private volatile boolean building = true;

    Run(JobT parent, int number) {
        this.parent = parent;
        this.number = number;
    }

    public JobT getParent() {
        return parent;
    }

    public boolean isBuilding() {
        return building;
    }

    /**
     * Ends the build and tells every run listener.
     */
    public void finish() {
        building = false;
        System.out.println("Finished " + this);
        RunListener.fireCompleted(this, TaskListener.NULL);
    }

    @Override
    public String toString() {
        return parent.getName() + " #" + number;
    }
}
