/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model.listeners;

import hudson.ExtensionList;
import hudson.ExtensionPoint;
import hudson.model.Run;
import hudson.model.TaskListener;

/**
 * Told when a build completes.
 */
public abstract class RunListener<R extends Run> implements ExtensionPoint {

    public void onCompleted(R r, TaskListener listener) {
    }

    /**
     * Tells every run listener that the build has completed.
     */
    @SuppressWarnings("unchecked")
    public static void fireCompleted(Run r, TaskListener listener) {
        for (RunListener l : ExtensionList.lookup(RunListener.class)) {
            l.onCompleted(r, listener);
        }
    }
}
