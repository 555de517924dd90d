package com.talrevo.base.mode

/**
 * One entry of the bundled config list (XJsonUtils.configList).
 */
class YConfigBean
