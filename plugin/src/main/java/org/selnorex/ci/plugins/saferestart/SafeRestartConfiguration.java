/*
 * Holds the saved global settings: the wait-for-running-builds switch, the default drain timeout
 * and its action. The constructor loads saved values and each setter saves at once. Both timeout
 * accessors clamp, so a drain start sees a value in range even when a stored one is not. The form
 * check rejects out-of-range input that the clamp would otherwise adjust without notice.
 */
package org.selnorex.ci.plugins.saferestart;

import edu.umd.cs.findbugs.annotations.CheckForNull;
import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Extension;
import hudson.ExtensionList;
import hudson.Util;
import hudson.util.FormValidation;

import jenkins.model.GlobalConfiguration;
import jenkins.model.Jenkins;

import org.jenkinsci.Symbol;
import org.kohsuke.stapler.DataBoundSetter;
import org.kohsuke.stapler.QueryParameter;
import org.kohsuke.stapler.verb.POST;

/**
 * Global configuration for this plugin.
 */
@Extension
@Symbol("safeRestart")
public final class SafeRestartConfiguration extends GlobalConfiguration {

    /**
     * The maximum configurable drain timeout, in minutes (365 days).
     */
    public static final int MAX_DRAIN_TIMEOUT_MINUTES = 365 * 24 * 60;

    /**
     * When true, the drain link of the root action is hidden.
     */
    private boolean waitForRunningBuilds;

    private int drainTimeoutMinutes;

    /**
     * Both accessors map null to CANCEL, so callers never see null here.
     */
    private DrainTimeoutAction drainTimeoutAction = DrainTimeoutAction.CANCEL;

    /**
     * Constructor.
     */
    public SafeRestartConfiguration() {
        // Loading in the constructor replaces the field defaults with any saved values before the
        // first lookup.
        load();
    }

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance.
     */
    public static SafeRestartConfiguration get() {
        return ExtensionList.lookupSingleton(SafeRestartConfiguration.class);
    }

    /**
     * Indicates whether the option to wait for running builds is enabled.
     *
     * @return {@code true} if the option to wait for running builds is enabled.
     */
    public boolean isWaitForRunningBuilds() {
        return waitForRunningBuilds;
    }

    @DataBoundSetter
    public void setWaitForRunningBuilds(boolean waitForRunningBuilds) {
        this.waitForRunningBuilds = waitForRunningBuilds;
        save();
    }

    /**
     * Returns the default drain timeout in minutes used when requesting a restart drain.
     *
     * @return the timeout in minutes, or {@code 0} for no timeout. Always within the supported range.
     */
    public int getDrainTimeoutMinutes() {
        // Clamped on read too, so a value loaded from disk that bypassed the setter still lands
        // between 0 and 525600.
        return clampTimeoutMinutes(drainTimeoutMinutes);
    }

    @DataBoundSetter
    public void setDrainTimeoutMinutes(int drainTimeoutMinutes) {
        // Example: 600000 is stored as 525600 and -5 as 0, and save runs on every call.
        this.drainTimeoutMinutes = clampTimeoutMinutes(drainTimeoutMinutes);
        save();
    }

    /**
     * Returns the action performed if a restart drain times out before all running builds have finished.
     *
     * @return the timeout action.
     */
    @NonNull
    public DrainTimeoutAction getDrainTimeoutAction() {
        return drainTimeoutAction != null ? drainTimeoutAction : DrainTimeoutAction.CANCEL;
    }

    @DataBoundSetter
    public void setDrainTimeoutAction(@CheckForNull DrainTimeoutAction drainTimeoutAction) {
        this.drainTimeoutAction = drainTimeoutAction != null ? drainTimeoutAction : DrainTimeoutAction.CANCEL;
        save();
    }

    @POST
    public FormValidation doCheckDrainTimeoutMinutes(@QueryParameter String value) {
        // Callers without ADMINISTER get ok without any parsing.
        if (!Jenkins.get().hasPermission(Jenkins.ADMINISTER)) {
            return FormValidation.ok();
        }
        String timeout = Util.fixEmptyAndTrim(value);
        // Blank input is accepted without error.
        if (timeout == null) {
            return FormValidation.ok();
        }
        try {
            int minutes = Integer.parseInt(timeout);
            // Same bounds as the drain action's own check: 0 through 525600 inclusive.
            if (minutes < 0 || minutes > MAX_DRAIN_TIMEOUT_MINUTES) {
                return FormValidation.error(Messages.SafeRestartConfiguration_invalidTimeout(MAX_DRAIN_TIMEOUT_MINUTES));
            }
        } catch (NumberFormatException e) {
            return FormValidation.error(Messages.SafeRestartConfiguration_invalidTimeout(MAX_DRAIN_TIMEOUT_MINUTES));
        }
        return FormValidation.ok();
    }

    static int clampTimeoutMinutes(int minutes) {
        // Zero and all negatives mean no timeout; positive values are capped, so 90 stays 90 and
        // 1,000,000 becomes 525600.
        if (minutes <= 0) {
            return 0;
        }
        return Math.min(minutes, MAX_DRAIN_TIMEOUT_MINUTES);
    }

    @NonNull
    public String getDisplayName() {
        return Messages.SafeRestartConfiguration_displayName();
    }

}
