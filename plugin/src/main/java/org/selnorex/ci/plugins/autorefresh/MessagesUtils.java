/*
 * Holds no members; the private constructor blocks instantiation from outside.
 */
package org.selnorex.ci.plugins.autorefresh;

public final class MessagesUtils {

    private MessagesUtils() {
    }


}
