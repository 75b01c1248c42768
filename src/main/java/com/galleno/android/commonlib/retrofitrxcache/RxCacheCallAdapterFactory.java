/*
 * Retrofit asks get() about each service method's return type; only Flowable<RxCacheResult<T>>
 * gets an adapter, which requests the raw ResponseBody and converts it to T itself with Retrofit's
 * converter for T. Each subscription clones the call and runs it synchronously inside
 * Flowable.create. The stored copy of a GET lives in cacheDir under a name from CryptoUtils.getMD5
 * of the full URL, query included, so different queries get different files.
 */
package com.galleno.android.commonlib.retrofitrxcache;

import com.galleno.android.commonlib.utils.CryptoUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts service methods returning {@code Flowable<RxCacheResult<T>>}. A GET first emits the body
 * stored for the same URL, if any, then runs the request, stores its body and emits it. Other
 * methods emit the network answer only. A body is stored only after it converted without error.
 */
public final class RxCacheCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Stored and network bodies alike are rewrapped with this type before conversion, whatever
     * type the server sent.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final File cacheDir;

    private RxCacheCallAdapterFactory(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static RxCacheCallAdapterFactory create(File cacheDir) {
        return new RxCacheCallAdapterFactory(cacheDir);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for any other return type.
        if (getRawType(returnType) != Flowable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resultType) != RxCacheResult.class || !(resultType instanceof ParameterizedType)) {
            return null;
        }
        // modelType is T of RxCacheResult<T>; the converter targets T, not the wrapper.
        Type modelType = getParameterUpperBound(0, (ParameterizedType) resultType);
        Converter<ResponseBody, Object> converter = retrofit.responseBodyConverter(modelType, annotations);
        return new CallAdapter<ResponseBody, Flowable<RxCacheResult<Object>>>() {
            @Override
            public Type responseType() {
                return ResponseBody.class;
            }

            @Override
            public Flowable<RxCacheResult<Object>> adapt(Call<ResponseBody> call) {
                return Flowable.create(emitter -> {
                    // A Call runs only once, so each subscriber works on its own clone.
                    Call<ResponseBody> request = call.clone();
                    File file = cacheFile(request.request());
                    if (file != null && file.exists()) {
                        String stored;
                        Object cached = null;
                        boolean converted = false;
                        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                            stored = source.readUtf8();
                            cached = converter.convert(ResponseBody.create(JSON, stored));
                            converted = true;
                        } catch (Exception e) {
                            // Unreadable stored body: skip it and let the request refresh it.
                        }
                        // The flag keeps a failed read from emitting a null cached model.
                        if (converted) {
                            emitter.onNext(new RxCacheResult<>(true, cached));
                        }
                    }
                    // Runs on the subscribing thread; a thrown exception here, an HttpException
                    // included, ends the Flowable with onError.
                    Response<ResponseBody> response = request.execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    // The body can be read only once; the text is kept so it can be both converted
                    // and stored.
                    String body = response.body().string();
                    Object model = converter.convert(ResponseBody.create(JSON, body));
                    // Storing after conversion means a body that fails to convert has already
                    // thrown and is never written.
                    if (file != null) {
                        store(file, body);
                    }
                    emitter.onNext(new RxCacheResult<>(false, model));
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
            }
        };
    }

    /**
     * A POST returns null here, so it neither reads nor writes a stored copy.
     */
    private File cacheFile(Request request) throws NoSuchAlgorithmException {
        if (!"GET".equals(request.method())) {
            return null;
        }
        return new File(cacheDir, CryptoUtils.getMD5(request.url().toString()));
    }

    private void store(File file, String body) throws IOException {
        // The folder is created only on the first write.
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(body);
        }
    }
}
