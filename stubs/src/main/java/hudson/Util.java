/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson;

import java.util.concurrent.TimeUnit;

/**
 * Text helpers of the host.
 */
public final class Util {

    private static final long[] UNIT_MILLIS = {TimeUnit.DAYS.toMillis(1), TimeUnit.HOURS.toMillis(1), TimeUnit.MINUTES.toMillis(1), 1000};

    private static final String[] UNIT_NAMES = {"day", "hr", "min", "sec"};

    private Util() {
    }

    /**
     * Trims the text and returns {@code null} if nothing is left.
     */
    public static String fixEmptyAndTrim(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        return s.trim();
    }

    /**
     * Describes a duration with its two largest units, eg: {@code 4 min 32 sec}, or in
     * milliseconds below one second.
     */
    public static String getTimeSpanString(long duration) {
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            long count = duration / UNIT_MILLIS[i];
            if (count > 0) {
                String text = count + " " + UNIT_NAMES[i];
                long next = i + 1 < UNIT_MILLIS.length ? duration % UNIT_MILLIS[i] / UNIT_MILLIS[i + 1] : 0;
                return next > 0 ? text + " " + next + " " + UNIT_NAMES[i + 1] : text;
            }
        }
        return duration + " ms";
    }
}
