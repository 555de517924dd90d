package cn.zenbedex.android.core.plugin;

/**
 * Implemented by plugin wrappers that need a setup call before use.
 */
public interface Initializable {

    void init();

}
