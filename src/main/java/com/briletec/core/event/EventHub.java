/*
 * Routes events by reflection: register stores an owner, a field name and an event. dispatch
 * visits each stored entry for that event whose public field holds the source by identity, and
 * calls every public method named field$event that has as many parameters as there are arguments.
 */
package com.briletec.core.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/*
 * 事件分发：登记过的窗口中，公共字段持有事件源时，调用其公共方法 "字段名$事件名"
 */
public final class EventHub {
    // 每项为 {窗口, 字段名, 事件名}
    private static final List<Object[]> registrations = new ArrayList<>();

    public static void register(Object owner, String fieldName, String event) {
        // Duplicates are kept, so registering the same entry twice runs its handler twice.
        registrations.add(new Object[]{owner, fieldName, event});
    }

    public static void dispatch(Object source, String event, Object... args) {
        // A handler may open a window that registers more events, so walk a copy.
        for (Object[] registration : registrations.toArray(new Object[0][])) {
            Object owner = registration[0];
            String fieldName = (String) registration[1];
            if (!registration[2].equals(event) || !holds(owner, fieldName, source)) {
                continue;
            }
            for (Method method : owner.getClass().getMethods()) {
                // Only the parameter count is compared; mismatched types make Method.invoke throw
                // IllegalArgumentException, which reaches the caller.
                if (method.getName().equals(fieldName + "$" + event) && method.getParameterTypes().length == args.length) {
                    invoke(method, owner, args);
                }
            }
        }
    }

    private static boolean holds(Object owner, String fieldName, Object source) {
        try {
            // getField sees public fields only, inherited ones included; a missing field counts as
            // not holding the source.
            return owner.getClass().getField(fieldName).get(owner) == source;
        } catch (ReflectiveOperationException ex) {
            return false;
        }
    }

    private static void invoke(Method method, Object owner, Object[] args) {
        try {
            method.invoke(owner, args);
        } catch (InvocationTargetException ex) {
            // Unwrapping lets callers catch the handler's own exception; checked ones are wrapped
            // in a RuntimeException.
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
