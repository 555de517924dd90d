package cn.zenbedex.android.loader;

/**
 * A class loader nested under a parent; it defines no classes itself, so every class it gives
 * comes through the parent chain.
 */
public class NestedLoader extends ClassLoader {

    public NestedLoader(ClassLoader parent) {
        // Every lookup goes to the parent first, following the default delegation of ClassLoader.
        super(parent);
    }
}
