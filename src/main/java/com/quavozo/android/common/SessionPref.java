/*
 * Keeps the login session id in a private preferences file named session, behind a lazily created
 * singleton, with an in-memory copy of the id. init must run before setSessionId, getSessionId or
 * cleanSession, since each of these uses the preferences. isLogin checks only the cached id, so it
 * reports false until init or setSessionId has filled it, and again after cleanSession.
 */
package com.quavozo.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionPref {

    private static final String PER_NAME = "session";
    private static final String KEY_SESSION_ID = "s_id";

    private volatile static SessionPref instance;
    private String session_id = null;
    private SharedPreferences preferences;

    private SessionPref() {}

    public static SessionPref get() {
        if (instance == null) {
            synchronized (SessionPref.class) {
                if (instance == null) {
                    instance = new SessionPref();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PER_NAME, Context.MODE_PRIVATE);
        session_id = getSessionId();
    }


    public synchronized void setSessionId(String sessionId) {
        preferences.edit().putString(KEY_SESSION_ID, sessionId).commit();
        session_id = sessionId;
    }

    public synchronized String getSessionId() {
        if (session_id == null) {
            // A missing key reads as an empty string, which isLogin treats as logged out.
            session_id = preferences.getString(KEY_SESSION_ID, "");
        }
        return session_id;
    }

    public synchronized void cleanSession() {
        preferences.edit().clear().commit();
        session_id = null;
    }

    public boolean isLogin(){
        if (TextUtils.isEmpty(session_id)) {
            return false;
        }
        return true;
    }

}
