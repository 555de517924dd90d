package com.sdk.jumeng.reflect;

/**
 * Reads static fields of a class named at run time.
 */
public class Reflector {
    private final Class<?> type;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static Reflector with(String className) throws ClassNotFoundException {
        // Class.forName also initializes the class, running its static blocks.
        return new Reflector(Class.forName(className));
    }

    public Object get(String name) throws Exception {
        // getField finds only public fields, inherited ones too. get(null) works only for a static
        // field; an instance field throws.
        return type.getField(name).get(null);
    }
}
