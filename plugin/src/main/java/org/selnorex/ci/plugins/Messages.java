/*
 * Exposes three localized strings, each read by key from the resource bundle tied to this class.
 */
package org.selnorex.ci.plugins;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

    /**
     * Bundle is resolved once when the class loads and shared by every accessor.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String DisplayName() {
        return holder.format("DisplayName");
    }

    /**
     * Underscore-prefixed twins return a Localizable that defers lookup until rendered, unlike the
     * plain methods, which format immediately.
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

    public static String RootActionLabel() {
        return holder.format("RootActionLabel");
    }

    public static Localizable _RootActionLabel() {
        return new Localizable(holder, "RootActionLabel");
    }

}
