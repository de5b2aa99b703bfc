/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson.model.queue;

import org.jvnet.localizer.Localizable;

/**
 * Why a queued item waits.
 */
public abstract class CauseOfBlockage {

    public abstract String getShortDescription();

    /**
     * Returns a cause described by the message.
     */
    public static CauseOfBlockage fromMessage(Localizable message) {
        return new CauseOfBlockage() {
            @Override
            public String getShortDescription() {
                return message.toString();
            }
        };
    }
}
