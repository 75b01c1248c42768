/*
 * Holds one constant, the tag string for the permission message event.
 */
package com.quavozo.android.common;

public class PermissionEvent {
    public static final String TAG_MESSAGE = "permissionMessage";
}
