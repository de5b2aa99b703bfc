/*
 * Tracks one pending restart drain and, each time checkAndRestart runs, does one of three things:
 * restarts once nothing is building, keeps waiting, or applies the timeout action once the
 * deadline passes. start records the request and an optional deadline. Cancel, a restart and a
 * timeout all clear it through reset, so at most one drain is active. Fields are volatile so views
 * can read them without locking, while each transition re-checks active under the instance monitor
 * so only one racing caller performs it. Each transition is followed by a queue maintenance pass.
 */
package org.selnorex.ci.plugins.saferestart;

import edu.umd.cs.findbugs.annotations.CheckForNull;
import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Extension;
import hudson.ExtensionList;
import hudson.ExtensionPoint;
import hudson.Util;
import hudson.model.Items;
import hudson.model.Job;
import hudson.model.Run;
import hudson.security.ACL;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import jenkins.model.Jenkins;
import jenkins.model.lazy.LazyBuildMixIn;

import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Runtime state of the restart drain. While active, a safe restart is triggered automatically once no
 * builds are running.
 */
@Extension
public class RestartDrain implements ExtensionPoint {

    private static final Logger LOGGER = Logger.getLogger(RestartDrain.class.getName());

    /**
     * Guards every other field: while false they hold their reset values, null or 0.
     */
    private volatile boolean active;

    @CheckForNull
    private volatile String message;

    @CheckForNull
    private volatile String startedBy;

    private volatile long since;

    private volatile int timeoutMinutes;

    @CheckForNull
    private volatile DrainTimeoutAction timeoutAction;

    /**
     * Absolute epoch millis computed once at start, so later configuration changes do not move an
     * active drain's deadline; 0 means no limit.
     */
    private volatile long deadline;

    private volatile Clock clock = Clock.systemUTC();

    /**
     * The default restart hands the drain message to core safeRestart; setRestarter swaps it out.
     */
    private volatile Restarter restarter = m -> Jenkins.get().safeRestart(m);

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance.
     */
    public static RestartDrain get() {
        // The singleton is registered as an extension and nothing here is saved, so the state
        // lives only in memory and a restarted instance begins with no drain.
        return ExtensionList.lookupSingleton(RestartDrain.class);
    }

    /**
     * Indicates whether a restart drain has been requested.
     *
     * @return {@code true} if a restart drain is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Returns the optional administrator supplied reason for the drain.
     *
     * @return the optional administrator supplied reason for the drain.
     */
    @CheckForNull
    public String getMessage() {
        return message;
    }

    /**
     * Returns the name of the administrator that requested the drain.
     *
     * @return the name of the administrator that requested the drain, or {@code null} if inactive.
     */
    @CheckForNull
    public String getStartedBy() {
        return startedBy;
    }

    /**
     * Returns the time (in milliseconds since the epoch) at which the drain was requested.
     *
     * @return the time (in milliseconds since the epoch) at which the drain was requested, or {@code 0} if inactive.
     */
    public long getSince() {
        return since;
    }

    /**
     * Returns the configured timeout of the started drain in minutes, without consulting the global configuration.
     *
     * @return the configured timeout in minutes, or {@code 0} if no timeout is configured (or the drain is not active).
     */
    public int getTimeoutMinutes() {
        return timeoutMinutes;
    }

    /**
     * Returns the action that the started drain will perform if it times out.
     *
     * @return the configured timeout action, or {@code null} if inactive or no timeout is configured.
     */
    @CheckForNull
    public DrainTimeoutAction getTimeoutAction() {
        return timeoutAction;
    }

    /**
     * Returns the time (in milliseconds since the epoch, as reported by the configured clock) at which the
     * drain deadline expires, or {@code 0} if no deadline is set.
     *
     * @return the deadline in milliseconds since the epoch, or {@code 0}.
     */
    public long getDeadline() {
        return deadline;
    }

    /**
     * Indicates whether the active drain has a timeout ({@link #getDeadline()} is set).
     *
     * @return {@code true} if the drain has a timeout.
     */
    public boolean hasTimeout() {
        return active && deadline > 0;
    }

    /**
     * Returns the number of milliseconds left until the active drain times out, or {@code 0} if the drain
     * is not active or has no time limit. A result of {@code 0} on an active drain means the timeout has
     * already expired.
     *
     * @return the number of milliseconds left until the timeout, or {@code 0}.
     */
    public long getRemainingMillis() {
        // Reads deadline once into a local so the check and the subtraction use the same value
        // even if reset runs in between.
        long d = deadline;
        if (active && d > 0) {
            // Example: deadline 2,800,000 and clock at 2,000,000 gives 800,000; at 3,000,000 the
            // difference is negative and is reported as 0.
            return Math.max(0, d - clock.millis());
        }
        return 0;
    }

    /**
     * Requests a restart drain with the configured default timeout and timeout action. Does nothing if a
     * drain is already active.
     *
     * @param message The optional administrator supplied reason for the drain.
     */
    public void start(@CheckForNull String message) {
        SafeRestartConfiguration config = SafeRestartConfiguration.get();
        start(message, config.getDrainTimeoutMinutes(), config.getDrainTimeoutAction());
    }

    /**
     * Requests a restart drain. Does nothing if a drain is already active.
     *
     * @param message        The optional administrator supplied reason for the drain.
     * @param timeoutMinutes The time limit for the drain in minutes, or {@code 0} for no limit.
     * @param timeoutAction  The action performed if the timeout expires before all builds finish.
     */
    public void start(@CheckForNull String message, int timeoutMinutes, @CheckForNull DrainTimeoutAction timeoutAction) {
        // Clamping turns negatives into 0 (no limit) and caps large values, so 600000 becomes
        // 525600 before anything is stored.
        int minutes = SafeRestartConfiguration.clampTimeoutMinutes(timeoutMinutes);
        // an action is only meaningful when there is a timeout
        DrainTimeoutAction action = minutes > 0 ? (timeoutAction != null ? timeoutAction : DrainTimeoutAction.CANCEL) : null;
        // The check and every assignment happen under the monitor, so a second concurrent start
        // sees active set and returns without overwriting the first drain's fields.
        synchronized (this) {
            if (active) {
                return;
            }
            active = true;
            this.message = Util.fixEmptyAndTrim(message);
            this.startedBy = Jenkins.getAuthentication2().getName();
            long now = clock.millis();
            this.since = now;
            this.timeoutMinutes = minutes;
            this.timeoutAction = action;
            // Example: started at 1,000,000 with 30 minutes gives 1,000,000 + 1,800,000 =
            // 2,800,000.
            this.deadline = minutes > 0 ? now + TimeUnit.MINUTES.toMillis(minutes) : 0;
        }
        if (minutes > 0) {
            LOGGER.log(Level.INFO, "Safe restart drain started by {0} with timeout {1} minute(s) (on timeout: {2})", new Object[]{startedBy, minutes, action});
        } else {
            LOGGER.log(Level.INFO, "Safe restart drain started by {0}", startedBy);
        }
        // Prompts the queue to re-examine its items now that the drain state has changed, instead
        // of waiting for its next periodic pass.
        Jenkins.get().getQueue().scheduleMaintenance();
        // Runs one check straight away, so a drain requested while nothing is building restarts at
        // once.
        checkAndRestart();
    }

    /**
     * Cancels the restart drain. Does nothing if no drain is active.
     */
    public void cancel() {
        synchronized (this) {
            if (!active) {
                return;
            }
            // reset runs under the monitor like every other transition, so a checkAndRestart that
            // has not yet taken the monitor finds the drain inactive and does nothing.
            reset();
        }
        LOGGER.info("Safe restart drain cancelled");
        Jenkins.get().getQueue().scheduleMaintenance();
    }

    /**
     * Checks whether an active drain can now restart the instance, which happens as soon as nothing is
     * running any more. If the drain has timed out, the configured {@link #getTimeoutAction()} is
     * performed instead.
     */
    public void checkAndRestart() {
        // Unlocked fast path; the scan of all jobs below runs only while a drain is active.
        if (!active) {
            return;
        }
        // Scanned outside the monitor, so the lock is never held during the walk over all jobs.
        List<Run<?, ?>> running = getRunningBuilds();
        String restartMessage;
        if (running.isEmpty()) {
            // Re-checks active under the monitor: if cancel or another checker ran since the fast
            // path, this call stops, so only one caller copies the message and resets.
            synchronized (this) {
                if (!active) {
                    return;
                }
                restartMessage = message;
                // State is cleared before restarting, so the drain is already inactive while the
                // restart is under way, and a failed restart leaves no drain behind.
                reset();
            }
            Jenkins.get().getQueue().scheduleMaintenance();
            LOGGER.info("No builds are running, triggering the safe restart");
            // A failing restarter is logged and swallowed; the drain stays reset and must be
            // requested again.
            try {
                restarter.restart(restartMessage);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Failed to trigger the safe restart", e);
            }
            return;
        }
        long d = deadline;
        // No deadline (0) or a deadline still ahead means keep waiting; the next call tries again.
        if (d <= 0 || clock.millis() < d) {
            LOGGER.log(Level.FINE, "Safe restart is waiting for {0} running build(s): {1}", new Object[]{running.size(), running});
            return;
        }
        // timed out with builds still running; perform the configured timeout action
        DrainTimeoutAction action;
        int minutes;
        synchronized (this) {
            // Repeats the timeout test under the monitor, since a cancel, restart or fresh start
            // may have changed the state after the unlocked read.
            if (!active || deadline <= 0 || clock.millis() < deadline) {
                return;
            }
            action = timeoutAction != null ? timeoutAction : DrainTimeoutAction.CANCEL;
            restartMessage = message;
            minutes = timeoutMinutes;
            // Everything the logs and the restart need is copied before reset clears the fields.
            reset();
        }
        Jenkins.get().getQueue().scheduleMaintenance();
        if (action == DrainTimeoutAction.SAFE_RESTART) {
            LOGGER.log(
                Level.WARNING,
                "Safe restart drain timed out after {0} minute(s) with {1} build(s) still running; falling back to core safe restart",
                new Object[]{minutes, running.size()}
            );
            try {
                restarter.restart(restartMessage);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Failed to trigger the safe restart after drain timeout", e);
            }
        } else {
            LOGGER.log(
                Level.WARNING,
                "Safe restart drain timed out after {0} minute(s) with {1} build(s) still running; cancelling pending restart and resuming queued builds",
                new Object[]{minutes, running.size()}
            );
        }
    }

    /**
     * Returns the builds that are currently running and therefore hold up the pending restart. All jobs
     * are listed as the system user. For lazy-loading jobs only builds that have already been loaded are
     * considered.
     *
     * @return the currently running builds.
     */
    @NonNull
    public List<Run<?, ?>> getRunningBuilds() {
        List<Run<?, ?>> running = new ArrayList<>();
        // Walks every job in the whole item tree, including those inside nested item groups, on
        // each call, so the cost grows with the number of jobs and loaded builds.
        for (Job<?, ?> job : Items.allItems2(ACL.SYSTEM2, Jenkins.get(), Job.class)) {
            for (Run<?, ?> run : candidateRuns(job)) {
                if (run != null && run.isBuilding()) {
                    running.add(run);
                }
            }
        }
        return running;
    }

    private static Collection<? extends Run<?, ?>> candidateRuns(Job<?, ?> job) {
        // Looks only at loaded builds, so the scan does not read every job's build history from
        // disk; other jobs fall back to getBuilds.
        if (job instanceof LazyBuildMixIn.LazyLoadingJob<?, ?> lazy) {
            // for lazy-loading jobs, inspect the builds that are already loaded
            return lazy.getLazyBuildMixIn().getRunMap().getLoadedBuilds().values();
        }
        return job.getBuilds();
    }

    /**
     * Callers must hold the monitor. Restores every field to the inactive values that the getters
     * document.
     */
    private void reset() {
        active = false;
        message = null;
        startedBy = null;
        since = 0;
        timeoutMinutes = 0;
        timeoutAction = null;
        deadline = 0;
    }

    /**
     * Override the restart used when the drain completes or times out with {@link DrainTimeoutAction#SAFE_RESTART}.
     * Not part of the public API.
     *
     * @param restarter the {@link Restarter} to use.
     */
    @Restricted(NoExternalUse.class)
    void setRestarter(@NonNull Restarter restarter) {
        this.restarter = restarter;
    }

    /**
     * Override the clock used for the drain timeout. Not part of the public API.
     *
     * @param clock the {@link Clock} to use.
     */
    @Restricted(NoExternalUse.class)
    void setClock(@NonNull Clock clock) {
        this.clock = clock;
    }

    /**
     * Exposes the drain clock so callers compute elapsed times on the same timeline as since and
     * deadline.
     */
    long currentTimeMillis() {
        return clock.millis();
    }

    /**
     * Hook used when the pending restart is actually triggered.
     */
    @FunctionalInterface
    interface Restarter {

        void restart(@CheckForNull String message) throws Exception;

    }

}
