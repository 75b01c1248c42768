package com.quavozo.android.common;

/**
 * Payload of the RxBus tag "refresh_list": type names the kind of list ("exhibit", "news") and id
 * the list's class type; list fragments of that kind and type scroll to the top and reload.
 */
public class RefreshEvent {

    private final String type;
    private final String id;

    public RefreshEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
