package cn.zenbedex.android.shell.inter;

/**
 * One deferred lookup whose result comes back as an Object.
 */
public interface InvokeHandler {
    /**
     * The return type is Object, so the caller must know what type to expect.
     */
    Object invoke();
}
