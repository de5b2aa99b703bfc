/*
 * Serves the safeRestartDrain page where administrators start or cancel a drain and see its
 * progress. Reads come straight from the RestartDrain singleton and the global configuration. The
 * two POST handlers check ADMINISTER, validate the form and delegate to start or cancel before
 * redirecting back to the page. The sidebar link is offered only when restarting is possible and
 * the wait-for-running-builds option is off.
 */
package org.selnorex.ci.plugins.saferestart;

import edu.umd.cs.findbugs.annotations.CheckForNull;
import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Extension;
import hudson.Util;
import hudson.model.RootAction;

import java.util.function.BooleanSupplier;

import jenkins.model.Jenkins;

import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;
import org.kohsuke.stapler.HttpResponse;
import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.QueryParameter;
import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Root action used by administrators to request, and monitor, a safe restart drain.
 */
@Extension
public class RestartDrainAction implements RootAction {

    /**
     * Decides whether this instance can restart at all; it is read both when showing the link and
     * before starting a drain, and can be replaced through setCanRestart.
     */
    private volatile BooleanSupplier canRestart = JenkinsUtils::canRestart;

    @Override
    public String getDisplayName() {
        return Messages.RestartDrainAction_displayName();
    }

    @Override
    @CheckForNull
    public String getIconFileName() {
        // Returning null hides the link from the side panel while the URL stays reachable, and
        // doStart repeats its own permission and restart checks.
        if (!JenkinsUtils.hasAdministerPermission() || !canRestart.getAsBoolean() || SafeRestartConfiguration.get().isWaitForRunningBuilds()) {
            return null;
        }
        return "symbol-reload";
    }

    @Override
    public String getUrlName() {
        return "safeRestartDrain";
    }

    /**
     * Returns the {@link RestartDrain} backing this action and its administrative monitor.
     *
     * @return the restart drain.
     */
    public RestartDrain getDrain() {
        return RestartDrain.get();
    }

    /**
     * Returns the time since the active drain was requested (eg: {@code 4 min 32 sec}).
     *
     * @return the time since the drain was requested.
     */
    public String getSinceAgo() {
        RestartDrain drain = RestartDrain.get();
        // Clamped at zero, so a clock reporting a time before since yields 0 ms rather than a
        // negative span.
        return Util.getTimeSpanString(Math.max(0, drain.currentTimeMillis() - drain.getSince()));
    }

    /**
     * Returns the time remaining before an active drain with a timeout times out (eg:
     * {@code 12 min 3 sec}).
     *
     * @return the time left until the drain times out, or {@code 0 ms} if inactive or without a timeout.
     */
    public String getRemainingTimeSpan() {
        return Util.getTimeSpanString(RestartDrain.get().getRemainingMillis());
    }

    /**
     * Indicates whether a timed out drain falls back to the core safe restart rather than cancelling.
     *
     * @return {@code true} if a timeout triggers the core safe restart.
     */
    public boolean isTimeoutFallbackToSafeRestart() {
        // False both for CANCEL and when no drain or no timeout is active, since the stored action
        // is null then.
        return RestartDrain.get().getTimeoutAction() == DrainTimeoutAction.SAFE_RESTART;
    }

    /**
     * Returns the default drain timeout in minutes from the global configuration.
     *
     * @return the default drain timeout in minutes, or {@code 0} for no timeout.
     */
    public int getDefaultTimeoutMinutes() {
        return SafeRestartConfiguration.get().getDrainTimeoutMinutes();
    }

    /**
     * Returns the default drain timeout action from the global configuration.
     *
     * @return the default drain timeout action.
     */
    @NonNull
    public DrainTimeoutAction getDefaultTimeoutAction() {
        return SafeRestartConfiguration.get().getDrainTimeoutAction();
    }

    /**
     * Returns all possible timeout actions.
     *
     * @return all possible timeout actions.
     */
    @NonNull
    public DrainTimeoutAction[] getTimeoutActions() {
        return DrainTimeoutAction.values();
    }

    /**
     * Requests a restart drain.
     *
     * @param message        Optional administrator supplied reason for the drain.
     * @param timeoutMinutes Optional time limit override in minutes, or {@code 0} for no limit. If not
     *                       supplied, the configured default is used.
     * @param timeoutAction  Optional action override to perform if the timeout expires.
     * @return redirect to this action's page.
     */
    @RequirePOST
    public HttpResponse doStart(@QueryParameter String message, @QueryParameter String timeoutMinutes, @QueryParameter String timeoutAction) {
        // The permission check comes first, so a caller without it is refused before the restart
        // capability is even consulted.
        Jenkins.get().checkPermission(Jenkins.ADMINISTER);
        if (!canRestart.getAsBoolean()) {
            return HttpResponses.errorWithoutStack(400, Messages.RestartDrainAction_cannotRestart());
        }
        SafeRestartConfiguration config = SafeRestartConfiguration.get();
        // Starts from the configured default, which is used when the field is omitted or blank.
        int minutes = config.getDrainTimeoutMinutes();
        String specifiedMinutes = Util.fixEmptyAndTrim(timeoutMinutes);
        if (specifiedMinutes != null) {
            try {
                int parsed = Integer.parseInt(specifiedMinutes);
                // Unlike start, which clamps, an out-of-range value here is rejected with 400: -1
                // or 600000 fail, 0 means no limit and 525600 is accepted.
                if (parsed < 0 || parsed > SafeRestartConfiguration.MAX_DRAIN_TIMEOUT_MINUTES) {
                    return HttpResponses.errorWithoutStack(400, Messages.SafeRestartConfiguration_invalidTimeout(SafeRestartConfiguration.MAX_DRAIN_TIMEOUT_MINUTES));
                }
                minutes = parsed;
            } catch (NumberFormatException e) {
                // Non-numeric text and values beyond int range both end here.
                return HttpResponses.errorWithoutStack(400, Messages.SafeRestartConfiguration_invalidTimeout(SafeRestartConfiguration.MAX_DRAIN_TIMEOUT_MINUTES));
            }
        }
        DrainTimeoutAction action = config.getDrainTimeoutAction();
        String specifiedAction = Util.fixEmptyAndTrim(timeoutAction);
        if (specifiedAction != null) {
            try {
                // valueOf needs an exact constant name, so "CANCEL" or "SAFE_RESTART" succeed
                // while "cancel" or a display label returns 400.
                action = DrainTimeoutAction.valueOf(specifiedAction);
            } catch (IllegalArgumentException e) {
                return HttpResponses.errorWithoutStack(400, Messages.RestartDrainAction_invalidTimeoutAction());
            }
        }
        // The raw message is passed on; start trims it and stores null when it is blank. If a
        // drain is already active, start ignores this request and the redirect still happens.
        RestartDrain.get().start(message, minutes, action);
        // Redirects to this action's own page, so reloading the result does not resubmit the form.
        return HttpResponses.redirectToDot();
    }

    /**
     * Cancels the drain.
     *
     * @return redirect to this action's page.
     */
    @RequirePOST
    public HttpResponse doCancel() {
        Jenkins.get().checkPermission(Jenkins.ADMINISTER);
        // A cancel with no active drain does nothing and still redirects.
        RestartDrain.get().cancel();
        return HttpResponses.redirectToDot();
    }

    @Restricted(NoExternalUse.class)
    void setCanRestart(@NonNull BooleanSupplier canRestart) {
        this.canRestart = canRestart;
    }

}
