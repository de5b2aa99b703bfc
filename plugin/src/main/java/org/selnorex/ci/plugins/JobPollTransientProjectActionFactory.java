package org.selnorex.ci.plugins;

import hudson.Extension;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.TransientProjectActionFactory;

import java.util.Collection;
import java.util.Collections;

/**
 * Factory class to add the JobPollAction to a Project
 * @see JobPollAction
 */
@Extension
public final class JobPollTransientProjectActionFactory extends TransientProjectActionFactory {
    /**
     * @see TransientProjectActionFactory#createFor(AbstractProject)
     */
    public Collection<? extends Action> createFor(AbstractProject target) {
        // Each call builds a fresh action bound to target, returned as an immutable one-element
        // collection.
        return Collections.singleton(new JobPollAction(target));
    }
}
