package com.sdk.jumeng.topon.entity;

/**
 * The ad info's ext_info object; the SDK reads none of its fields.
 */
public class JMExtInfo {
}
