/*
 * Method matcher built through Builder and applied by MethodLookup to each declared method up a
 * class chain. A criterion left null, or modifiers left at 0 or below, accepts anything. The
 * criteria that are set must all hold.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * What a method must have to match: a name, a return type, parameter types, modifiers; a criterion left unset
 * matches any method.
 */
public final class MethodQuery {

    private final String name;
    private final Class<?> returnType;
    private final Class<?>[] parameterTypes;
    private final int modifiers;

    private MethodQuery(Builder builder) {
        this.name = builder.name;
        this.returnType = builder.returnType;
        this.parameterTypes = builder.parameterTypes;
        this.modifiers = builder.modifiers;
    }

    boolean matches(Method method) {
        // The return type must be equal, not assignable. The parameter array must match in length,
        // order and exact class, e.g. parameterTypes(int.class) matches foo(int) but not
        // foo(Integer) or foo(int, int).
        return (name == null || name.equals(method.getName()))
                && (returnType == null || returnType.equals(method.getReturnType()))
                && (parameterTypes == null || Arrays.equals(parameterTypes, method.getParameterTypes()))
                && ReflectionHelper.hasModifiers(method.getModifiers(), modifiers);
    }

    public static final class Builder {

        private String name;
        private Class<?> returnType;
        private Class<?>[] parameterTypes;
        private int modifiers;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder returnType(Class<?> returnType) {
            this.returnType = returnType;
            return this;
        }

        /**
         * Calling with no arguments sets an empty array, which matches only parameterless methods,
         * unlike leaving it unset. The array is kept by reference, not copied.
         */
        public Builder parameterTypes(Class<?>... parameterTypes) {
            this.parameterTypes = parameterTypes;
            return this;
        }

        /** The modifier bits (java.lang.reflect.Modifier) that the method must all have. */
        public Builder modifiers(int modifiers) {
            // E.g. Modifier.PUBLIC | Modifier.STATIC requires both bits.
            this.modifiers = modifiers;
            return this;
        }

        public MethodQuery build() {
            return new MethodQuery(this);
        }
    }
}
