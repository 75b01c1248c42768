/*
 * Gson model of the ret and msg fields in a server reply. isRetInvalid is true for any ret except
 * "200", including a missing one.
 */
package com.quavozo.android.utils.gsonconverterfactory;

import com.google.gson.annotations.SerializedName;

public class HttpStatus {

    @SerializedName("ret")
    private String ret;

    @SerializedName("msg")
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isRetInvalid() {
        return !"200".equals(ret);
    }
}
