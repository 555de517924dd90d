/*
 * Finds the first type argument a class passes to its generic superclass, and falls back to its
 * first generic interface. For example, a class declared as extends Base<User> yields User. A raw,
 * unparameterized supertype makes these lookups throw a RuntimeException.
 */
package com.sdk.jumeng.utils.gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    public static Type getType(Object object) {
        return getType(object.getClass());
    }

    public static Type getType(Class<?> clazz) {
        // The superclass is checked first. Interfaces are consulted only when it yields null, as
        // for a class that directly extends Object.
        Type type = getTypeBySuperClass(clazz);
        if (type == null) {
            type = getTypeByInterface(clazz);
        }
        return type;
    }

    public static Type getTypeBySuperClass(Object object) {
        return getTypeBySuperClass(object.getClass());
    }

    public static Type getTypeBySuperClass(Class<?> clazz) {
        Type type = null;
        Type[] types = getTypesBySuperClass(clazz);
        if (types != null) {
            type = types[0];
        }
        return type;
    }

    public static Type[] getTypesBySuperClass(Class<?> clazz) {
        Type[] types = null;

        Type type = clazz.getGenericSuperclass();
        if (type == Object.class) {
            return null;
        }

        // A plain Class here means the superclass was extended raw, without <...>, and this is
        // treated as an error rather than returning null.
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else if (type != null) {
            types = ((ParameterizedType) type).getActualTypeArguments();
        }

        return types;
    }

    public static Type getTypeByInterface(Object object) {
        return getTypeByInterface(object.getClass());
    }

    public static Type getTypeByInterface(Class<?> clazz) {
        Type type = null;

        Type[][] types = getTypesByInterfaces(clazz);
        if (types != null && types.length > 0) {
            // With no interfaces, types is empty and null is returned. Otherwise the first
            // argument of the first declared interface is used.
            type = types[0][0];
        }

        return type;
    }

    public static Type[][] getTypesByInterfaces(Class<?> clazz) {
        Type[][] types = null;

        Type[] type = clazz.getGenericInterfaces();
        if (type.getClass().isAssignableFrom(ParameterizedType[].class)) {

            types = new Type[type.length][];
            for (int i = 0; i < type.length; i++) {
                // One raw interface aborts the whole lookup, even if a later interface is
                // parameterized.
                if (type[i] instanceof Class) {
                    throw new RuntimeException("Missing type parameter.");
                }
                types[i] = ((ParameterizedType) type[i]).getActualTypeArguments();
            }

        }

        return types;
    }

}
