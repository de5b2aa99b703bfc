/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.util;

/**
 * The outcome of a form field check.
 */
public final class FormValidation {

    /**
     * How a check ended.
     */
    public enum Kind { OK, ERROR }

    public final Kind kind;

    private final String message;

    private FormValidation(Kind kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    public static FormValidation ok() {
        return new FormValidation(Kind.OK, null);
    }

    public static FormValidation error(String message) {
        return new FormValidation(Kind.ERROR, message);
    }

    @Override
    public String toString() {
        return message == null ? kind.toString() : kind + ": " + message;
    }
}
