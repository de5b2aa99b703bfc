/*
 * Gives typed access to the plugin's localized message strings. Every key has two accessors. One
 * formats the text right away for the current locale. The other, with a leading underscore,
 * returns a Localizable that holds the key and arguments and formats them only when rendered, so
 * the locale can be chosen later. Both read from one shared bundle holder tied to this class, so
 * the keys here must match the properties resources loaded for it.
 */
package org.selnorex.ci.plugins.saferestart;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Restricted to this plugin's own code; other plugins must not call these accessors.
 */
@Restricted(NoExternalUse.class)
public class Messages {

    /**
     * Resolves the message bundle that sits beside this class and picks the variant for the
     * requested locale at each lookup; every accessor below shares it.
     */
    private static final ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    /**
     * Formats the text at call time, so a caller that keeps the returned string keeps the locale
     * that was in force when it was built.
     */
    public static String SafeRestartConfiguration_displayName() {
        return holder.format("SafeRestartConfiguration.displayName");
    }

    /**
     * Defers the lookup: the key is resolved only when the returned value is converted to a string
     * for a given locale.
     */
    public static Localizable _SafeRestartConfiguration_displayName() {
        return new Localizable(holder, "SafeRestartConfiguration.displayName");
    }

    public static String RestartDrainAdministrativeMonitor_displayName() {
        return holder.format("RestartDrainAdministrativeMonitor.displayName");
    }

    public static Localizable _RestartDrainAdministrativeMonitor_displayName() {
        return new Localizable(holder, "RestartDrainAdministrativeMonitor.displayName");
    }

    public static String SafeRestartManagementLink_displayName() {
        return holder.format("SafeRestartManagementLink.displayName");
    }

    public static Localizable _SafeRestartManagementLink_displayName() {
        return new Localizable(holder, "SafeRestartManagementLink.displayName");
    }

    public static String DrainTimeoutAction_cancel() {
        return holder.format("DrainTimeoutAction.cancel");
    }

    public static Localizable _DrainTimeoutAction_cancel() {
        return new Localizable(holder, "DrainTimeoutAction.cancel");
    }

    /**
     * Used by the drain action when the requested timeout action names no constant.
     */
    public static String RestartDrainAction_invalidTimeoutAction() {
        return holder.format("RestartDrainAction.invalidTimeoutAction");
    }

    public static Localizable _RestartDrainAction_invalidTimeoutAction() {
        return new Localizable(holder, "RestartDrainAction.invalidTimeoutAction");
    }

    public static String RestartDrainAction_displayName() {
        return holder.format("RestartDrainAction.displayName");
    }

    public static Localizable _RestartDrainAction_displayName() {
        return new Localizable(holder, "RestartDrainAction.displayName");
    }

    public static String RestartDrainManagementLink_displayName() {
        return holder.format("RestartDrainManagementLink.displayName");
    }

    public static Localizable _RestartDrainManagementLink_displayName() {
        return new Localizable(holder, "RestartDrainManagementLink.displayName");
    }

    public static String SafeRestartManagementLink_descriptionDrain() {
        return holder.format("SafeRestartManagementLink.descriptionDrain");
    }

    public static Localizable _SafeRestartManagementLink_descriptionDrain() {
        return new Localizable(holder, "SafeRestartManagementLink.descriptionDrain");
    }

    public static String RestartDrainManagementLink_description() {
        return holder.format("RestartDrainManagementLink.description");
    }

    public static Localizable _RestartDrainManagementLink_description() {
        return new Localizable(holder, "RestartDrainManagementLink.description");
    }

    public static String SafeRestartManagementLink_description() {
        return holder.format("SafeRestartManagementLink.description");
    }

    public static Localizable _SafeRestartManagementLink_description() {
        return new Localizable(holder, "SafeRestartManagementLink.description");
    }

    public static String RestartDrain_blocked() {
        return holder.format("RestartDrain.blocked");
    }

    public static Localizable _RestartDrain_blocked() {
        return new Localizable(holder, "RestartDrain.blocked");
    }

    /**
     * Shown as the label of the safe restart fallback in the timeout action choice.
     */
    public static String DrainTimeoutAction_safeRestart() {
        return holder.format("DrainTimeoutAction.safeRestart");
    }

    public static Localizable _DrainTimeoutAction_safeRestart() {
        return new Localizable(holder, "DrainTimeoutAction.safeRestart");
    }

    public static String SafeRestartRootAction_displayName() {
        return holder.format("SafeRestartRootAction.displayName");
    }

    public static Localizable _SafeRestartRootAction_displayName() {
        return new Localizable(holder, "SafeRestartRootAction.displayName");
    }

    /**
     * Returned with status 400 by the drain action when restarting is not possible.
     */
    public static String RestartDrainAction_cannotRestart() {
        return holder.format("RestartDrainAction.cannotRestart");
    }

    public static Localizable _RestartDrainAction_cannotRestart() {
        return new Localizable(holder, "RestartDrainAction.cannotRestart");
    }

    /**
     * The single argument is the largest accepted timeout in minutes; callers pass 525600, so the
     * text can show the allowed upper bound.
     */
    public static String SafeRestartConfiguration_invalidTimeout(Object arg0) {
        return holder.format("SafeRestartConfiguration.invalidTimeout", arg0);
    }

    /**
     * Takes the same argument as the formatted variant, held until rendering.
     */
    public static Localizable _SafeRestartConfiguration_invalidTimeout(Object arg0) {
        return new Localizable(holder, "SafeRestartConfiguration.invalidTimeout", arg0);
    }

}
