package com.quavozo.android.utils.gsonconverterfactory;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the app's envelope: the body is first read as HttpStatus, and any ret other
 * than "200" becomes an ApiException carrying ret and msg. Otherwise the whole body is parsed as the
 * declared type.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            String json = body.string();
            HttpStatus status = gson.fromJson(json, HttpStatus.class);
            if (status == null || status.isRetInvalid()) {
                throw new ApiException(status == null ? "" : status.getRet(), status == null ? "" : status.getMsg());
            }
            return gson.fromJson(json, type);
        };
    }
}
