/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.ExtensionList;
import hudson.model.queue.CauseOfBlockage;
import hudson.model.queue.QueueTaskDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the builds waiting to start; each maintenance pass starts those that no dispatcher
 * blocks.
 */
public class Queue {

    private final List<Item> items = new ArrayList<>();

    /**
     * Queues a build of the project and runs a maintenance pass.
     */
    public Item schedule(AbstractProject project) {
        Item item = new Item(project);
        synchronized (this) {
            items.add(item);
        }
        scheduleMaintenance();
        return item;
    }

    public synchronized List<Item> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Asks every dispatcher about each waiting item and starts the items that none blocks.
     */
    public synchronized void scheduleMaintenance() {
        List<QueueTaskDispatcher> dispatchers = ExtensionList.lookup(QueueTaskDispatcher.class);
        for (Item item : new ArrayList<>(items)) {
            item.why = null;
            for (QueueTaskDispatcher dispatcher : dispatchers) {
                item.why = dispatcher.canRun(item);
                if (item.why != null) {
                    break;
                }
            }
            if (item.why == null) {
                items.remove(item);
                item.task.startBuild();
            }
        }
    }

    /**
     * A build waiting in the queue.
     */
    public static class Item {

        public final AbstractProject task;

        private volatile CauseOfBlockage why;

        Item(AbstractProject task) {
            this.task = task;
        }

        /**
         * Returns why the item is still waiting, or {@code null}.
         */
        public String getWhy() {
            CauseOfBlockage cause = why;
            return cause != null ? cause.getShortDescription() : null;
        }
    }
}
