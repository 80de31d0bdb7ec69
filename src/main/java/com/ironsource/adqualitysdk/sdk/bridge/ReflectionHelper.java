/*
 * getFields is the field search core. It walks the class and, when deep, each superclass, keeps
 * fields whose modifiers and filter pass, and makes each one accessible. The other lookups are
 * filters over getFields, so results list the class's fields first, then each superclass's, each
 * in the order getDeclaredFields gives. Static helpers read values, while instance methods find
 * fields by name, type or FieldQuery, or check a view's click hook.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Finds and reads fields by reflection; fields of superclasses count where a search is deep.
 */
final class ReflectionHelper {

    /** True where {@code wanted} is 0 or less (any modifiers) or all its bits are in {@code actual}. */
    static boolean hasModifiers(int actual, int wanted) {
        // E.g. wanted PUBLIC|STATIC needs both bits, so a field with only STATIC fails. Wanted -1
        // or 0 passes any field.
        return wanted <= 0 || (actual & wanted) == wanted;
    }

    static void makeAccessible(AccessibleObject member) {
        try {
            // A refused access is swallowed, so the member is still listed, and a later read of it
            // may fail.
            member.setAccessible(true);
        } catch (RuntimeException e) {
            // a member that stays closed is still listed
        }
    }

    /** The class's fields (and its superclasses' where deep) that have the modifiers and pass the filter. */
    static Field[] getFields(Class<?> cls, boolean deep, int modifiers, Predicate<Field> filter) {
        List<Field> fields = new ArrayList<>();
        // When deep is false the step sets c to null, so only the class itself is scanned.
        for (Class<?> c = cls; c != null; c = deep ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                if (hasModifiers(field.getModifiers(), modifiers) && (filter == null || filter.test(field))) {
                    makeAccessible(field);
                    fields.add(field);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    /** The String held in the object's field of that name, or null. */
    static String readStringField(Object obj, String name) {
        // Modifiers 0 means any field, so a static field of that name is found too. Superclasses
        // are searched as well.
        return readString(obj.getClass(), obj, name, 0);
    }

    /** The String held in the class's static field of that name, or null. */
    static String readStringConstant(Class<?> cls, String name) {
        // Passing a null object is valid here because the STATIC requirement admits only static
        // fields.
        return readString(cls, null, name, Modifier.STATIC);
    }

    private static String readString(Class<?> cls, Object obj, String name, int modifiers) {
        Field[] fields = getFields(cls, true, modifiers, f -> f.getName().equals(name));
        // Only the first field of that name is read, so a subclass field hides a same-named
        // superclass field.
        Object value = fields.length > 0 ? read(fields[0], obj) : null;
        return value instanceof String ? (String) value : null;
    }

    /** The field's value in the object, or null where it can't be read. */
    static Object read(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            // Only access failures become null; other runtime exceptions from get, such as a wrong
            // or null object for an instance field, propagate.
            return null;
        }
    }

    /** The field whose name is the descriptor, in the class or its superclasses. */
    Field findField(Class<?> cls, String descriptor) {
        // Matches the field name exactly, and returns null when no class in the chain declares it.
        return first(getFields(cls, true, 0, f -> f.getName().equals(descriptor)));
    }

    /** The index-th field whose type is the type or a subtype of it, with the modifiers (0 for any). */
    Field findFieldByType(Class<?> cls, Class<?> type, boolean deep, int modifiers, int index) {
        Field[] fields = getFields(cls, deep, modifiers, f -> type.isAssignableFrom(f.getType()));
        // index counts matches in search order, e.g. index 1 is the second field of that type. An
        // index past the end gives null, while a negative one throws.
        return index < fields.length ? fields[index] : null;
    }

    Field findFieldByDescriptor(Class<?> cls, FieldQuery query) {
        return first(getFields(cls, true, 0, query::matches));
    }

    List<Field> findFieldsByDescriptor(Class<?> cls, FieldQuery query) {
        // The list is fixed-size and backed by the array, so add or remove throw.
        return Arrays.asList(getFields(cls, true, 0, query::matches));
    }

    /** True once the bridge has hooked the view's clicks. */
    boolean isTracked(View view) {
        // A view whose click listener is a ClickInterceptor counts as tracked. A view with no
        // listener, or one that can't be read, does not.
        return ListenerHooks.getClickListener(view) instanceof ClickInterceptor;
    }

    private static Field first(Field[] fields) {
        return fields.length > 0 ? fields[0] : null;
    }
}
