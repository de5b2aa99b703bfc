/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model.queue;

import hudson.ExtensionPoint;
import hudson.model.Queue;

/**
 * Decides whether a queued item may start.
 */
public abstract class QueueTaskDispatcher implements ExtensionPoint {

    /**
     * Returns why the item must wait, or {@code null} to let it start.
     */
    public CauseOfBlockage canRun(Queue.Item item) {
        return null;
    }
}
