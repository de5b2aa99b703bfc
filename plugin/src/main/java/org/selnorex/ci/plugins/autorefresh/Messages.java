/*
 * Exposes the localized "DisplayName" text from this class's resource bundle, either formatted
 * immediately or wrapped as a Localizable.
 */
package org.selnorex.ci.plugins.autorefresh;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

public class Messages {
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String DisplayName() { return holder.format("DisplayName"); }
    /**
     * Defers the lookup until rendering, so the locale is picked then.
     */
    public static Localizable _DisplayName() { return new Localizable(holder, "DisplayName"); }
}
