package com.quavozo.android.utils.jsonconverterfactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts bodies of service methods declared with JSONObject through JsonResponseBodyConverter,
 * which throws ApiException unless ret is "200". Other types are left to the next factory.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return new JsonResponseBodyConverter<JSONObject>();
        }
        return null;
    }
}
