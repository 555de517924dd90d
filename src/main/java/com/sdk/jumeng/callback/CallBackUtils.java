/*
 * Declares an empty class with no members.
 */
package com.sdk.jumeng.callback;

public class CallBackUtils {

}
