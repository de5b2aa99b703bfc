/*
 * Lets an active drain restart as soon as the last running build ends, instead of waiting for the
 * next periodic check.
 */
package org.selnorex.ci.plugins.saferestart;

import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Extension;
import hudson.model.Run;
import hudson.model.TaskListener;
import hudson.model.listeners.RunListener;

/**
 * Checks the restart drain each time a build completes.
 */
@Extension
public class RestartDrainRunListener extends RunListener<Run<?, ?>> {

    @Override
    public void onCompleted(Run<?, ?> run, @NonNull TaskListener listener) {
        RestartDrain.get().checkAndRestart();
    }
}
