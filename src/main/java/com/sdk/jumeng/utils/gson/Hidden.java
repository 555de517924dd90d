package com.sdk.jumeng.utils.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 忽略掉不想解析的字段
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Hidden {
}
