/*
 * Checks that the action which the single project action factory adds to a new project records one
 * SCM poll on it and answers with a redirect back to that project.
 */
package org.selnorex.ci.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hudson.ExtensionList;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.TransientProjectActionFactory;

import java.io.File;
import java.util.Collection;

import jenkins.model.Jenkins;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.stapler.HttpResponse;

/**
 * The poll action that the factory gives a project makes that project poll.
 */
class JobPollTransientProjectActionFactoryTest {

    @TempDir
    File home;

    @Test
    void actionOfTheFactoryMakesItsProjectPoll() {
        AbstractProject project = new Jenkins(home).createProject("app");
        // lookupSingleton throws unless exactly one factory extension is found, and the cast below
        // takes the first action it returns to be the poll action.
        Collection<? extends Action> actions = ExtensionList.lookupSingleton(TransientProjectActionFactory.class).createFor(project);

        HttpResponse response = ((JobPollAction) actions.iterator().next()).doIndex();

        assertEquals(1, project.getPollRequests());
        assertEquals(new HttpResponse(302, "/job/app/"), response);
    }
}
