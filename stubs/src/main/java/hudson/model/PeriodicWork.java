/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.ExtensionPoint;

import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Work that the host runs on a timer.
 */
public abstract class PeriodicWork extends TimerTask implements ExtensionPoint {

    public abstract long getRecurrencePeriod();

    protected abstract void doRun() throws Exception;

    @Override
    public final void run() {
        try {
            doRun();
        } catch (Exception e) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING, "Periodic work failed", e);
        }
    }
}
