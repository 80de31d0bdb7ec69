/*
 * Caches reflective method searches per class and query; findMethod returns the first entry of
 * findMethods or null. Lists are built from the class first and then each superclass. A subclass's
 * methods therefore come before the superclass methods, and same-signature methods from both
 * levels are all listed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the methods of a class and its superclasses that match a query, and remembers them per class and query.
 */
final class MethodLookup {

    private final Map<Class<?>, Map<MethodQuery, List<Method>>> cache = new HashMap<>();

    Method findMethod(Class<?> clazz, MethodQuery query) {
        List<Method> methods = findMethods(clazz, query);
        return methods.isEmpty() ? null : methods.get(0);
    }

    /**
     * synchronized guards the plain HashMaps, and a result is cached even when empty, so a failed
     * search is not repeated. Entries are keyed by query identity, because MethodQuery keeps
     * Object's equals and hashCode. Only reusing one query instance hits the cache.
     */
    synchronized List<Method> findMethods(Class<?> clazz, MethodQuery query) {
        Map<MethodQuery, List<Method>> byQuery = cache.computeIfAbsent(clazz, c -> new HashMap<>());
        List<Method> methods = byQuery.get(query);
        if (methods == null) {
            methods = new ArrayList<>();
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (query.matches(method)) {
                        ReflectionHelper.makeAccessible(method);
                        methods.add(method);
                    }
                }
            }
            byQuery.put(query, methods);
        }
        // The cached list itself is returned, so every caller shares the same list.
        return methods;
    }
}
