package org.selnorex.ci.plugins;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

public class Messages {

    /**
     * Keyed by this class, so the Messages.properties bundle must sit in the same package.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String RootActionLabel() {
        return holder.format("RootActionLabel");
    }

    /**
     * Unlike RootActionLabel(), the text is resolved later, in the locale in use when rendered.
     */
    public static Localizable _RootActionLabel() {
        return new Localizable(holder,"RootActionLabel");
    }

    public static String DisplayName() {
        return holder.format("DisplayName");
    }

    public static Localizable _DisplayName() {
        return new Localizable(holder, "DisplayName");
    }

}
