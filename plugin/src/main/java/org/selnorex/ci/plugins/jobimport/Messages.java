/*
 * Supplies the plugin's user-visible texts by looking up keys in a resource bundle tied to this
 * class. Each key has two accessors: one returns the formatted String at once, and an
 * underscore-prefixed one returns a Localizable that resolves later. Every accessor shares the
 * single holder below, so keys must match entries in that bundle.
 */
package org.selnorex.ci.plugins.jobimport;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * NoExternalUse limits these accessors to this plugin's own code, and the access-modifier checker
 * reports callers elsewhere.
 */
@Restricted(NoExternalUse.class)
public class Messages {

  /**
   * The holder finds the bundle named after this class in its package and caches a bundle per
   * locale for every accessor to share.
   */
  private final static ResourceBundleHolder holder =
      ResourceBundleHolder.get(Messages.class);

  /**
   * Formats right away in the caller's current locale, so the returned String is fixed to that
   * language.
   */
  public static String Job_Import_Plugin_Import_Success() {
    return holder.format("Job.Import.Plugin.Import.Success");
  }

  /**
   * @see #Job_Import_Plugin_Import_Success()
   */
  public static Localizable _Job_Import_Plugin_Import_Success() {
    // The Localizable keeps the holder and key and looks the text up only when rendered, so it
    // follows the locale in use at that moment.
    return new Localizable(holder, "Job.Import.Plugin.Import.Success");
  }

  public static String Job_Import_Plugin_PermissionGroup() {
    return holder.format("Job.Import.Plugin.PermissionGroup");
  }

  /**
   * @see #Job_Import_Plugin_PermissionGroup()
   */
  public static Localizable _Job_Import_Plugin_PermissionGroup() {
    return new Localizable(holder, "Job.Import.Plugin.PermissionGroup");
  }

  public static String Job_Import_Plugin_Permission() {
    return holder.format("Job.Import.Plugin.Permission");
  }

  /**
   * @see #Job_Import_Plugin_Permission()
   */
  public static Localizable _Job_Import_Plugin_Permission() {
    return new Localizable(holder, "Job.Import.Plugin.Permission");
  }

  public static String DisplayName() {
    return holder.format("DisplayName");
  }

  /**
   * @see #DisplayName()
   */
  public static Localizable _DisplayName() {
    return new Localizable(holder, "DisplayName");
  }

  public static String Job_Import_Plugin_Import_Success_NotReloaded() {
    return holder.format("Job.Import.Plugin.Import.Success.NotReloaded");
  }

  /**
   * @see #Job_Import_Plugin_Import_Success_NotReloaded()
   */
  public static Localizable _Job_Import_Plugin_Import_Success_NotReloaded() {
    return new Localizable(holder, "Job.Import.Plugin.Import.Success.NotReloaded");
  }

  public static String Job_Import_Plugin_Import_Failed_Exception(final Object exception) {
    // The exception is passed as the only format argument; the pattern in the bundle decides where
    // its string form appears.
    return holder.format("Job.Import.Plugin.Import.Failed.Exception", exception);
  }

  /**
   * @see #Job_Import_Plugin_Import_Failed_Exception(Object)
   */
  public static Localizable _Job_Import_Plugin_Import_Failed_Exception(final Object exception) {
    return new Localizable(holder, "Job.Import.Plugin.Import.Failed.Exception", exception);
  }

  public static String Job_Import_Plugin_Import_Failed_Duplicate() {
    // No argument is passed, so this message cannot name the duplicated item.
    return holder.format("Job.Import.Plugin.Import.Failed.Duplicate");
  }

  /**
   * @see #Job_Import_Plugin_Import_Failed_Duplicate()
   */
  public static Localizable _Job_Import_Plugin_Import_Failed_Duplicate() {
    return new Localizable(holder, "Job.Import.Plugin.Import.Failed.Duplicate");
  }

}
