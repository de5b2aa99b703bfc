/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.lifecycle;

import jenkins.model.Jenkins;

/**
 * Tells whether the host can restart itself.
 */
public class Lifecycle {

    private volatile boolean canRestart = true;

    /**
     * Returns the lifecycle of the current host.
     */
    public static Lifecycle get() {
        return Jenkins.get().getLifecycle();
    }

    public boolean canRestart() {
        return canRestart;
    }

    public void setCanRestart(boolean canRestart) {
        this.canRestart = canRestart;
    }
}
