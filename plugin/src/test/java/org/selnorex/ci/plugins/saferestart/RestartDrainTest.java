/*
 * Runs a real drain on a host where build #1 of "app" is already running. The drain comes from
 * each new host's own extensions, so it starts fresh in every test. The three ways it can end are
 * covered: the last build finishing, the timeout passing on a fixed clock, and cancel.
 */
package org.selnorex.ci.plugins.saferestart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hudson.ExtensionList;
import hudson.model.AbstractProject;
import hudson.model.PeriodicWork;
import hudson.model.Queue;

import java.io.File;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

import jenkins.model.Jenkins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * A drain waits for the running build, holds the queue, and ends by restart, timeout or cancel.
 */
class RestartDrainTest {

    @TempDir
    File home;

    private Jenkins jenkins;

    private AbstractProject project;

    private RestartDrain drain;

    @BeforeEach
    void startHostWithRunningBuild() {
        jenkins = new Jenkins(home);
        Jenkins.setCurrentUser("admin", true);
        project = jenkins.createProject("app");
        jenkins.getQueue().schedule(project);
        drain = RestartDrain.get();
    }

    @Test
    void drainRestartsWhenTheLastBuildFinishes() {
        drain.start("maintenance", 0, null);
        assertTrue(drain.isActive());
        assertEquals(List.of(), jenkins.getRestarts());

        // finish fires every run listener, so the restart comes from the drain's listener and
        // carries the drain's message.
        project.getLastBuild().finish();

        assertFalse(drain.isActive());
        assertEquals(List.of("maintenance"), jenkins.getRestarts());
    }

    @ParameterizedTest
    @EnumSource(DrainTimeoutAction.class)
    void timeoutPerformsTheConfiguredAction(DrainTimeoutAction action) {
        Clock start = Clock.fixed(Instant.ofEpochMilli(1_000_000), ZoneOffset.UTC);
        drain.setClock(start);
        drain.start("maintenance", 1, action);
        tick();
        assertTrue(drain.isActive());

        // The tick at the start instant must leave the drain active; moving the clock by exactly
        // the one-minute timeout must end it.
        drain.setClock(Clock.offset(start, Duration.ofMinutes(1)));
        tick();

        assertFalse(drain.isActive());
        assertEquals(action == DrainTimeoutAction.SAFE_RESTART ? List.of("maintenance") : List.of(), jenkins.getRestarts());
        assertTrue(project.getLastBuild().isBuilding());
    }

    @Test
    void queuedBuildIsHeldWhileTheDrainIsActiveAndStartsAfterCancel() {
        drain.start(null, 0, null);
        Queue.Item item = jenkins.getQueue().schedule(project);
        // The drain's dispatcher blocks the new item, so the project still has only build #1.
        assertEquals(Messages.RestartDrain_blocked(), item.getWhy());
        assertEquals(1, project.getBuilds().size());

        drain.cancel();

        // cancel runs a queue maintenance pass itself: the item leaves the queue and build #2
        // starts without another schedule call.
        assertEquals(List.of(), jenkins.getQueue().getItems());
        assertEquals(2, project.getBuilds().size());
    }

    private static void tick() {
        // Calls run on every periodic work at once, which logs failures instead of throwing them,
        // rather than waiting for the host's one-minute timer.
        ExtensionList.lookup(PeriodicWork.class).forEach(PeriodicWork::run);
    }
}
