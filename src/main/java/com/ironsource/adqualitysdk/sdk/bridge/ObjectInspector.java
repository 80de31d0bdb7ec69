/*
 * Scans an object's non-static fields, from its own class up through each superclass. resolve
 * stops at the first non-null value the resolver accepts and otherwise reports no result.
 * collectStrings appends every String field value to the given list and returns that same list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Looks through the values held in an object's fields, its superclasses' included.
 */
final class ObjectInspector {

    /** The first field value that the resolver accepts. */
    @SuppressWarnings("unchecked")
    <T> Resolution<T> resolve(Object obj, Resolver resolver) {
        for (Field field : instanceFields(obj)) {
            Object value = ReflectionHelper.read(field, obj);
            // Null values never reach the resolver.
            if (value != null && resolver.accepts(value)) {
                // The cast to T is unchecked, so a wrong T surfaces as ClassCastException where
                // the caller uses the value.
                return new Resolution<>(true, (T) value);
            }
        }
        return new Resolution<>(false, null);
    }

    /** Adds the strings that the object's fields hold to the results; watchId is the caller's and not read. */
    List<String> collectStrings(Object obj, List<String> results, int watchId) {
        for (Field field : instanceFields(obj)) {
            Object value = ReflectionHelper.read(field, obj);
            if (value instanceof String) {
                // Values are appended in field search order, and duplicates are kept.
                results.add((String) value);
            }
        }
        return results;
    }

    private static Field[] instanceFields(Object obj) {
        // Modifiers -1 means no requirement. The predicate drops static fields, so only
        // per-instance state is read.
        return ReflectionHelper.getFields(obj.getClass(), true, -1, f -> !Modifier.isStatic(f.getModifiers()));
    }
}
