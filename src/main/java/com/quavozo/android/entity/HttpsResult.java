package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope {"ret","msg","data"}, filled by Gson. ret "200" means success; data holds the
 * payload, whose JSON shape must match T (object, array or string).
 */
public class HttpsResult<T> {

    @SerializedName("ret")
    private String ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
