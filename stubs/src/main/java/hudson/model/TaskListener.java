/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model;

/**
 * Receives the output of a build.
 */
public interface TaskListener {

    TaskListener NULL = new TaskListener() {
    };
}
