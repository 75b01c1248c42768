/*
 * Retrofit converter that parses the whole body into a JSONObject and returns it when ret is
 * "200". Any other ret becomes an ApiException with the server's ret and msg, and a body that is
 * not JSON becomes one with code "500".
 */
package com.quavozo.android.utils.jsonconverterfactory;

import com.quavozo.android.utils.gsonconverterfactory.ApiException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String REQUEST_SUCCESS_CODE = "200";
    private static final String SERVER_ERROR_CODE = "500";
    private static final String SERVER_ERROR_MSG = "Not Json Format";

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        try {
            JSONObject responseJson = new JSONObject(responseBody.string());
            if (!REQUEST_SUCCESS_CODE.equals(responseJson.optString("ret"))) {
                throw new ApiException(responseJson.optString("ret"), responseJson.optString("msg"));
            }
            // The cast is unchecked, so T must be JSONObject or one of its supertypes.
            return (T) responseJson;
        } catch (JSONException e) {
            throw new ApiException(SERVER_ERROR_CODE, SERVER_ERROR_MSG);
        }
    }
}
