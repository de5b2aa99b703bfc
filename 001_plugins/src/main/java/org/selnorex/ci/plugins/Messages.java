package org.selnorex.ci.plugins;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

public class Messages {

    /**
     * Keys resolve against the bundle that belongs to this class.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String DisplayName() {
        return holder.format("DisplayName");
    }

    /**
     * Underscore variants defer formatting until rendered, so the text follows the locale in
     * effect then.
     */
    public static Localizable _DisplayName() {
        return new Localizable(holder, "DisplayName");
    }

    public static String ActionLabel() {
        return holder.format("ActionLabel");
    }

    public static Localizable _ActionLabel() {
        return new Localizable(holder, "ActionLabel");
    }

}
