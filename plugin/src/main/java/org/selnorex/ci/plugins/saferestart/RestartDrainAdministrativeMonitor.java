/*
 * Shows the administrative banner whenever RestartDrain reports an active drain. The banner offers
 * the running-build count, the time left, the timeout behaviour and a cancel button that returns
 * to the manage page.
 */
package org.selnorex.ci.plugins.saferestart;

import hudson.Extension;
import hudson.Util;
import hudson.model.AdministrativeMonitor;

import jenkins.model.Jenkins;

import org.kohsuke.stapler.HttpResponse;
import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Displays an administrative banner while a restart drain is active.
 */
@Extension
public class RestartDrainAdministrativeMonitor extends AdministrativeMonitor {

    @Override
    public boolean isActivated() {
        // Follows the drain directly, so the banner vanishes as soon as a cancel, restart or
        // timeout resets it.
        return RestartDrain.get().isActive();
    }

    @Override
    public String getDisplayName() {
        return Messages.RestartDrainAdministrativeMonitor_displayName();
    }

    /**
     * Returns the active {@link RestartDrain}.
     *
     * @return the restart drain.
     */
    public RestartDrain getDrain() {
        return RestartDrain.get();
    }

    /**
     * Returns the number of builds keeping the pending restart active.
     *
     * @return the number of running builds.
     */
    public int getRunningCount() {
        // Walks every job on each call, so each render of the count repeats the full scan done by
        // getRunningBuilds.
        return RestartDrain.get().getRunningBuilds().size();
    }

    /**
     * Returns the time remaining before the active drain times out (eg: {@code 12 min 3 sec}), if
     * the active drain has a timeout.
     *
     * @return the time left until the timeout, or {@code 0 ms} if there is no timeout.
     */
    public String getRemainingTimeSpan() {
        return Util.getTimeSpanString(RestartDrain.get().getRemainingMillis());
    }

    /**
     * Indicates whether a timeout falls back to the core safe restart rather than cancelling.
     *
     * @return {@code true} if a timeout triggers the core safe restart.
     */
    public boolean isTimeoutFallbackToSafeRestart() {
        // Also false while a drain is active without a timeout, since no action is stored then.
        return RestartDrain.get().getTimeoutAction() == DrainTimeoutAction.SAFE_RESTART;
    }

    /**
     * Cancels the restart drain.
     *
     * @return redirect to the manage Jenkins page.
     */
    @RequirePOST
    public HttpResponse doCancel() {
        // Checked here as well, since this endpoint is reached through the monitor's own URL,
        // separate from the root action.
        Jenkins.get().checkPermission(Jenkins.ADMINISTER);
        RestartDrain.get().cancel();
        return HttpResponses.redirectViaContextPath("manage");
    }

}
