/*
 * JUnit checks for the reflection helpers and for how AuditTrailException renders itself. The
 * isMatchClass cases describe its matching rules: a value matches a wrapper or primitive of its
 * own type or a supertype, null matches any reference type, and the array lengths must agree.
 */
package bca.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bca.util.auditrail.AuditTrailException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UtilTest {

    @Test
    public void isMatchClassMatchesValuesAgainstParameterTypes() {
        // Integer matches int, ArrayList matches List, and null matches String.
        assertTrue(ReflectionUtil.isMatchClass(new Object[] {Integer.valueOf(1), "a", new ArrayList(), null},
                new Class[] {Integer.TYPE, Object.class, List.class, String.class}));
        assertFalse(ReflectionUtil.isMatchClass(new Object[] {"a"}, new Class[] {Integer.class}));
    }

    @Test
    public void isMatchClassOnPrimitivesNullAndLength() {
        // A Long does not match int, so primitives get no widening.
        assertFalse(ReflectionUtil.isMatchClass(new Object[] {Long.valueOf(1)}, new Class[] {Integer.TYPE}));
        assertTrue(ReflectionUtil.isMatchClass(new Object[] {Boolean.TRUE, Character.valueOf('c'), Double.valueOf(1)},
                new Class[] {Boolean.TYPE, Character.TYPE, Double.TYPE}));
        // null cannot stand in for a primitive parameter.
        assertFalse(ReflectionUtil.isMatchClass(new Object[] {null}, new Class[] {Integer.TYPE}));
        // A null value array counts as zero values: it matches an empty type list and nothing
        // longer.
        assertTrue(ReflectionUtil.isMatchClass(null, new Class[0]));
        assertFalse(ReflectionUtil.isMatchClass(null, new Class[] {String.class}));
        // One value against two types fails on length alone.
        assertFalse(ReflectionUtil.isMatchClass(new Object[] {"a"}, new Class[] {String.class, Serializable.class}));
    }

    @Test
    public void invokeMethodReturnsTheResult() throws Exception {
        // The call works like "abc".substring(1).
        assertEquals("bc", ReflectionUtil.invokeMethod("abc", "substring", new Class[] {Integer.TYPE},
                new Object[] {Integer.valueOf(1)}));
    }

    @Test
    public void auditTrailExceptionToStringShowsCodeUserObjectAndCause() {
        // The instance initializer of the anonymous subclass sets the protected errorCode and
        // userObject fields, which the constructors leave unset.
        AuditTrailException ex = new AuditTrailException("save failed", new IllegalStateException("locked")) {
            {
                errorCode = 7;
                userObject = "user1";
            }
        };
        assertTrue(ex.toString().endsWith(": save failed. Error code=7. User obj=user1\n\tcause=java.lang.IllegalStateException: locked"));
        // With no user object and no cause, only the error code is shown, and it defaults to 0.
        assertTrue(new AuditTrailException("plain").toString().endsWith(": plain. Error code=0"));
    }
}
