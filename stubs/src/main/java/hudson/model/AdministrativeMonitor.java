/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.ExtensionPoint;

/**
 * A banner shown to administrators while it is activated.
 */
public abstract class AdministrativeMonitor implements ExtensionPoint {

    public abstract boolean isActivated();

    public abstract String getDisplayName();
}
