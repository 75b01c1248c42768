/*
 * Holds one constant, the tag string for unread-message events.
 */
package com.quavozo.android.common;

public class MessageEvent {

    public static final String TAG_MESSAGE = "unReadMessage";
}
