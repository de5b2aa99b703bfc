/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

import hudson.ExtensionPoint;

/**
 * An action at the top level of the host.
 */
public interface RootAction extends Action, ExtensionPoint {
}
