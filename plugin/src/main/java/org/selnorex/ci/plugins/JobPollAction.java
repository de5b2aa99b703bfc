package org.selnorex.ci.plugins;

import hudson.model.AbstractProject;
import hudson.model.Action;

import org.kohsuke.stapler.HttpResponse;
import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Action of a project that asks the project to poll its SCM now.
 * @see JobPollTransientProjectActionFactory
 */
public final class JobPollAction implements Action {

    private final AbstractProject project;

    /**
     * @param project the project this action polls.
     */
    public JobPollAction(AbstractProject project) {
        this.project = project;
    }

    public String getIconFileName() {
        return "symbol-refresh";
    }

    public String getDisplayName() {
        return Messages.ActionLabel();
    }

    public String getUrlName() {
        return "poll";
    }

    /**
     * Schedules an SCM poll of the project.
     *
     * @return redirect back to the project.
     */
    @RequirePOST
    public HttpResponse doIndex() {
        project.schedulePolling();
        return HttpResponses.redirectViaContextPath(project.getUrl());
    }
}
