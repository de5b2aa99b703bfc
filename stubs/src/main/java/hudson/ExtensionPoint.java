/* Stand-in of the CI server host: only what the plug-in code calls. */
package hudson;

/**
 * Marks a type whose implementations are looked up as extensions.
 */
public interface ExtensionPoint {
}
