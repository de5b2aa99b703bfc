/*
 * Answers the two questions about the host that the drain action asks before it shows its link or
 * starts a drain.
 */
package org.selnorex.ci.plugins.saferestart;

import hudson.lifecycle.Lifecycle;

import jenkins.model.Jenkins;

import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Helpers about the running instance.
 */
@Restricted(NoExternalUse.class)
final class JenkinsUtils {

    private JenkinsUtils() {
    }

    /**
     * Indicates whether this instance can restart itself.
     *
     * @return {@code true} if the instance can restart itself.
     */
    static boolean canRestart() {
        return Lifecycle.get().canRestart();
    }

    /**
     * Indicates whether the current user has the ADMINISTER permission.
     *
     * @return {@code true} if the current user may administer the instance.
     */
    static boolean hasAdministerPermission() {
        return Jenkins.get().hasPermission(Jenkins.ADMINISTER);
    }
}
