package org.selnorex.ci.plugins;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

    /**
     * Keys used below must exist in the resource bundle loaded for this class.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String RootActionLabel() {
        return holder.format("RootActionLabel");
    }

    /**
     * Defers lookup, so the text follows the locale current when it is rendered.
     */
    public static Localizable _RootActionLabel() {
        return new Localizable(holder, "RootActionLabel");
    }

    public static String DisplayName() {
        return holder.format("DisplayName");
    }

    public static Localizable _DisplayName() {
        return new Localizable(holder, "DisplayName");
    }

}
