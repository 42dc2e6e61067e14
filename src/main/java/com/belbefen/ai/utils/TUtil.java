package com.belbefen.ai.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of a generic type argument of an object's class, e.g. the model class M of
 * a screen declared as BaseCompatActivity&lt;P, M&gt;.
 */
public class TUtil {

    /**
     * Returns a new instance of the i-th type argument of o's superclass, or null when the
     * superclass has no such concrete argument or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        // Only the direct superclass is read. A class that extends an already-parameterized
        // subclass without type arguments of its own gets null.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        // Type variables and parameterized arguments such as List<X> are not Class, so they yield
        // null instead of failing.
        if (i < 0 || i >= arguments.length || !(arguments[i] instanceof Class)) {
            return null;
        }
        try {
            // This needs an accessible no-argument constructor. A private or missing one, or a
            // constructor that throws, ends in null.
            return ((Class<T>) arguments[i]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
