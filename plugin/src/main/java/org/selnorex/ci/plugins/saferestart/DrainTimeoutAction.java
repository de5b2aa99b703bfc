/*
 * Names the two outcomes of a drain that times out with builds still running, each with a
 * localized label.
 */
package org.selnorex.ci.plugins.saferestart;

import edu.umd.cs.findbugs.annotations.NonNull;

/**
 * The action to perform when a safe restart drain times out before all builds have finished.
 */
public enum DrainTimeoutAction {
    /**
     * Cancel the drain (preventing the restart).
     */
    CANCEL,
    /**
     * Fall back to the Jenkins core safe restart.
     */
    SAFE_RESTART;

    /**
     * Returns a human readable name for this choice.
     *
     * @return a human readable name for this choice.
     */
    @NonNull
    public String getDisplayName() {
        // The switch has no default branch, so adding a constant fails compilation until its label
        // is added here.
        return switch (this) {
            case CANCEL -> Messages.DrainTimeoutAction_cancel();
            case SAFE_RESTART -> Messages.DrainTimeoutAction_safeRestart();
        };
    }
}
