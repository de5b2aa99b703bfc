/*
 * Checks the global settings. The timeout field check refuses a value that is too large and
 * accepts blank input. Values set through the setters are read back by a configuration object made
 * afresh.
 */
package org.selnorex.ci.plugins.saferestart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hudson.util.FormValidation;

import java.io.File;

import jenkins.model.Jenkins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration checks its timeout field and keeps its values across a load.
 */
class SafeRestartConfigurationTest {

    @TempDir
    File home;

    private SafeRestartConfiguration config;

    @BeforeEach
    void startHost() {
        new Jenkins(home);
        Jenkins.setCurrentUser("admin", true);
        config = SafeRestartConfiguration.get();
    }

    @Test
    void timeoutCheckRejectsOutOfRangeAndAcceptsBlank() {
        assertEquals(FormValidation.Kind.ERROR, config.doCheckDrainTimeoutMinutes("525601").kind);
        // A blank field, here a single space, counts as no value and passes instead of failing to
        // parse.
        assertEquals(FormValidation.Kind.OK, config.doCheckDrainTimeoutMinutes(" ").kind);
    }

    @Test
    void valuesSurviveAFreshConfiguration() {
        config.setWaitForRunningBuilds(true);
        config.setDrainTimeoutMinutes(30);
        config.setDrainTimeoutAction(DrainTimeoutAction.SAFE_RESTART);

        // A new object can only get these values from outside itself, such as the file that
        // GlobalConfiguration.save writes under the home folder, and each test's fresh TempDir
        // keeps earlier runs from supplying them.
        SafeRestartConfiguration loaded = new SafeRestartConfiguration();

        assertTrue(loaded.isWaitForRunningBuilds());
        assertEquals(30, loaded.getDrainTimeoutMinutes());
        assertEquals(DrainTimeoutAction.SAFE_RESTART, loaded.getDrainTimeoutAction());
    }
}
