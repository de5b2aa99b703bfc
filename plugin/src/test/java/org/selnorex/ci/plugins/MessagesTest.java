/*
 * Calls, by reflection, every public static method that returns a String on the four Messages
 * classes, passing "sample" for each parameter, and fails on any blank result. It then checks one
 * formatted message word for word.
 */
package org.selnorex.ci.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every accessor of the four Messages classes finds its key, and arguments are formatted in.
 */
class MessagesTest {

    @Test
    void everyAccessorResolvesItsText() throws Exception {
        for (Class<?> messages : List.of(Messages.class, org.selnorex.ci.plugins.autorefresh.Messages.class,
                org.selnorex.ci.plugins.jobimport.Messages.class, org.selnorex.ci.plugins.saferestart.Messages.class)) {
            for (Method m : messages.getMethods()) {
                // The underscore accessors return a Localizable, as the dispatcher's use of one
                // shows, so this filter skips them and only calls the String variants.
                if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == String.class) {
                    Object[] args = new Object[m.getParameterCount()];
                    Arrays.fill(args, "sample");
                    assertFalse(((String) m.invoke(null, args)).isBlank(), m.toString());
                }
            }
        }
        assertEquals("Job import failed: boom", org.selnorex.ci.plugins.jobimport.Messages.Job_Import_Plugin_Import_Failed_Exception("boom"));
    }
}
