/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.ExtensionPoint;

import java.util.Collection;

/**
 * Adds actions to every project.
 */
public abstract class TransientProjectActionFactory implements ExtensionPoint {

    public abstract Collection<? extends Action> createFor(AbstractProject target);
}
