/* Stand-in of the CI server host: only what the plug-in code calls. */
package org.kohsuke.stapler;

/**
 * The answer of a web method: a status with its text, or a redirect with its target.
 */
public record HttpResponse(int status, String text) {

    @Override
    public String toString() {
        return status == 302 ? "302 redirect to " + text : status + " " + text;
    }
}
