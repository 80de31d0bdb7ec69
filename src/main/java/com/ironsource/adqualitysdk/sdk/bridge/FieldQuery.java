/*
 * Field matcher built through Builder. Each criterion set on the builder narrows the match, and
 * ReflectionHelper applies it to every field of a class and its superclasses. The constructor
 * copies the builder's values, so later changes to the builder do not alter a built query.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/**
 * What a field must have to match: a name, a type, modifiers; a criterion left unset matches any field.
 */
public final class FieldQuery {

    private final String name;
    private final Class<?> type;
    private final int modifiers;

    private FieldQuery(Builder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.modifiers = builder.modifiers;
    }

    boolean matches(Field field) {
        // Type matching accepts subtypes, e.g. type CharSequence.class matches a String field.
        // MethodQuery, by contrast, needs the exact return type.
        return (name == null || name.equals(field.getName()))
                && (type == null || type.isAssignableFrom(field.getType()))
                && ReflectionHelper.hasModifiers(field.getModifiers(), modifiers);
    }

    public static final class Builder {

        private String name;
        private Class<?> type;
        /**
         * Left at 0, or set negative, modifiers match any field, because hasModifiers treats
         * wanted <= 0 as no requirement.
         */
        private int modifiers;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(Class<?> type) {
            this.type = type;
            return this;
        }

        /** The modifier bits (java.lang.reflect.Modifier) that the field must all have. */
        public Builder modifiers(int modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        public FieldQuery build() {
            return new FieldQuery(this);
        }
    }
}
