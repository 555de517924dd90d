/*
 * Class with no fields or methods.
 */
package com.sdk.jumeng.permission;

public class PermissionHelper {

}
