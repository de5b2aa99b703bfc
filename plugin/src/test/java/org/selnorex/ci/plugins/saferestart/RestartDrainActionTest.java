/*
 * Drives the drain action's start handler on a host where one build of "app" is already running
 * and the current user is an administrator. One test shows the form values being trimmed, parsed
 * and stored on the drain together with the user who started it. The other walks through the
 * refusals one by one and then checks that none of them left a drain active.
 */
package org.selnorex.ci.plugins.saferestart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hudson.ExtensionList;
import hudson.lifecycle.Lifecycle;

import java.io.File;

import jenkins.model.Jenkins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.stapler.HttpResponse;
import org.springframework.security.access.AccessDeniedException;

/**
 * The drain action binds its form to a drain and refuses what it must not start.
 */
class RestartDrainActionTest {

    @TempDir
    File home;

    private RestartDrainAction action;

    @BeforeEach
    void startHostWithRunningBuild() {
        Jenkins jenkins = new Jenkins(home);
        // No drain is active yet, so this schedule call's maintenance pass starts the build at
        // once, and a later drain has a running build to wait for.
        jenkins.getQueue().schedule(jenkins.createProject("app"));
        Jenkins.setCurrentUser("admin", true);
        action = ExtensionList.lookupSingleton(RestartDrainAction.class);
    }

    @Test
    void startBeginsADrainWithTheGivenTimeoutAndAction() {
        // The message comes back trimmed, the minutes text is parsed to 5 and the action name is
        // matched to its enum constant; a success redirects to the action's own page.
        assertEquals(new HttpResponse(302, "."), action.doStart(" maintenance ", "5", "SAFE_RESTART"));

        RestartDrain drain = RestartDrain.get();
        assertEquals("maintenance", drain.getMessage());
        assertEquals("admin", drain.getStartedBy());
        assertEquals(5, drain.getTimeoutMinutes());
        assertEquals(DrainTimeoutAction.SAFE_RESTART, drain.getTimeoutAction());
    }

    @Test
    void startRefusesWhatItMustNotStart() {
        Jenkins.setCurrentUser("bob", false);
        // A user without ADMINISTER is refused with an exception even when every form value is
        // null, while the checks below answer with status 400.
        assertThrows(AccessDeniedException.class, () -> action.doStart(null, null, null));
        Jenkins.setCurrentUser("admin", true);
        Lifecycle.get().setCanRestart(false);
        assertEquals(400, action.doStart(null, null, null).status());
        Lifecycle.get().setCanRestart(true);
        // An oversized number, text that is not a number and an unknown action name are each
        // refused with status 400.
        assertEquals(400, action.doStart(null, "525601", null).status());
        assertEquals(400, action.doStart(null, "soon", null).status());
        assertEquals(400, action.doStart(null, "5", "cancel").status());

        assertFalse(RestartDrain.get().isActive());
    }
}
