/*
 * Runs the drain check on a timer, so a deadline that passes while builds still run performs the
 * configured timeout action.
 */
package org.selnorex.ci.plugins.saferestart;

import hudson.Extension;
import hudson.model.PeriodicWork;

import java.util.concurrent.TimeUnit;

/**
 * Checks the restart drain once a minute.
 */
@Extension
public class RestartDrainPeriodicWork extends PeriodicWork {

    @Override
    public long getRecurrencePeriod() {
        return TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    protected void doRun() {
        RestartDrain.get().checkAndRestart();
    }
}
