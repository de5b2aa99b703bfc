/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

/**
 * Something shown on a page of the host, with a link and a URL of its own.
 */
public interface Action {

    String getIconFileName();

    String getDisplayName();

    String getUrlName();
}
