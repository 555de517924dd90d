package com.talrevo.base.yok

/**
 * Outcome of a YOk request: success() or error(), then finish().
 */
abstract class YOkCallBack {
    /**
     * Each hook does nothing by default, so subclasses override only what they need.
     */
    open fun success() {}

    open fun error() {}

    open fun finish() {}
}
