/*
 * Holds every queued item while a drain is active; cancel, restart and timeout each run a queue
 * maintenance pass, which lets the held items start.
 */
package org.selnorex.ci.plugins.saferestart;

import hudson.Extension;
import hudson.model.Queue;
import hudson.model.queue.CauseOfBlockage;
import hudson.model.queue.QueueTaskDispatcher;

/**
 * Keeps new builds from starting while a restart drain is active.
 */
@Extension
public class RestartDrainQueueTaskDispatcher extends QueueTaskDispatcher {

    @Override
    public CauseOfBlockage canRun(Queue.Item item) {
        return RestartDrain.get().isActive() ? CauseOfBlockage.fromMessage(Messages._RestartDrain_blocked()) : null;
    }
}
