/* Stand-in of the CI server host: only what the plug-in code calls. */
package org.kohsuke.stapler;

/**
 * Makes the answers of web methods.
 */
public final class HttpResponses {

    private HttpResponses() {
    }

    public static HttpResponse errorWithoutStack(int code, String message) {
        return new HttpResponse(code, message);
    }

    public static HttpResponse redirectToDot() {
        return new HttpResponse(302, ".");
    }

    public static HttpResponse redirectViaContextPath(String relative) {
        return new HttpResponse(302, "/" + relative);
    }
}
