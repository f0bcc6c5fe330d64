/*
 * Keeps one OkHttpClient and two cached Retrofit instances built on it, one for JSON only and one
 * that also passes String bodies as plain text. Each build call rebuilds its instance when the
 * normalised Config.URL differs from the URL it was built with, so a backend switch needs no
 * restart, while the shared client keeps its connection pool and header interceptor. Converter
 * factories decide per declared type: plain text for String where registered, Gson for the rest,
 * with an empty NullResp filled in for ResponseYY<NullResp> answers without a payload.
 */
package com.mitanix.g3.framework.retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitanix.g3.Config;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the backend at {@link Config#URL}. Every request carries the
 * session headers of {@link RequestHeader}. build() reads and writes JSON; buildstring() also
 * reads plain text bodies as String. A changed Config.URL is picked up on the next call.
 */
public class RetrofitUtil {

    /**
     * Applies alike to connecting, reading and writing, so a stalled call fails after 30 seconds
     * with an IOException.
     */
    private static final long TIMEOUT_SECONDS = 30;

    private static volatile RetrofitUtil instance;

    private final Gson gson = new Gson();
    private final OkHttpClient client;

    /**
     * The URLs each cached Retrofit was built with; build() and buildstring() compare them to spot
     * a changed Config.URL.
     */
    private String jsonBaseUrl;
    private Retrofit jsonRetrofit;
    private String stringBaseUrl;
    private Retrofit stringRetrofit;

    private RetrofitUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Headers are fetched for each request, so a reset() in RequestHeader
                        // applies to the next call without rebuilding the client; header()
                        // replaces any value of the same name the call already set.
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> e : RequestHeader.getInstance().getHeaders().entrySet()) {
                            builder.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    private static String baseUrl() {
        String url = Config.URL;
        // Retrofit rejects a base URL whose path does not end in "/", so one is added: ".../api"
        // becomes ".../api/".
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Retrofit for the JSON services.
     */
    public synchronized Retrofit build() {
        String url = baseUrl();
        // Runs under the instance lock so two threads cannot build at once and the cached instance
        // stays paired with its URL.
        if (jsonRetrofit == null || !url.equals(jsonBaseUrl)) {
            jsonRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new EmptyPayloadConverterFactory(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            jsonBaseUrl = url;
        }
        return jsonRetrofit;
    }

    /**
     * Retrofit whose String bodies are plain text (both ways); other types go through JSON.
     */
    public synchronized Retrofit buildstring() {
        String url = baseUrl();
        if (stringRetrofit == null || !url.equals(stringBaseUrl)) {
            // StringConverterFactory must come first: Retrofit asks factories in order and the
            // Gson one accepts any type, so with the order swapped String bodies would travel as
            // quoted JSON strings.
            stringRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(new EmptyPayloadConverterFactory(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            stringBaseUrl = url;
        }
        return stringRetrofit;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // A new transformer per call; subscribeOn puts the subscription, and with it the HTTP
        // call, on the io pool, and observeOn moves results and errors to the main thread.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Gson converters; a ResponseYY&lt;NullResp&gt; answered without a
     * payload gets an empty NullResp, so calls whose answer carries no data still emit a value.
     */
    static final class EmptyPayloadConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gsonFactory;

        EmptyPayloadConverterFactory(Gson gson) {
            this.gsonFactory = GsonConverterFactory.create(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The Gson delegate is built for every type and returned unchanged unless the type is
            // exactly ResponseYY<NullResp>.
            final Converter<ResponseBody, ?> delegate = gsonFactory.responseBodyConverter(type, annotations, retrofit);
            if (!takesNullResp(type)) {
                return delegate;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    Object result = delegate.convert(value);
                    // A body with no response value leaves the field null; it is replaced by an
                    // empty NullResp so subscribers of such calls can read response without a null
                    // check.
                    if (result instanceof ResponseYY && ((ResponseYY) result).response == null) {
                        ((ResponseYY<Object>) result).response = new NullResp();
                    }
                    return result;
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies always go through plain Gson JSON.
            return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        /**
         * Example: ResponseYY<NullResp> matches; a raw ResponseYY, ResponseYY<String> or a
         * wildcard argument does not.
         */
        private static boolean takesNullResp(Type type) {
            Class<?> raw = TypeToken.get(type).getRawType();
            if (raw != ResponseYY.class) {
                return false;
            }
            if (!(type instanceof ParameterizedType)) {
                return false;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            return arg == NullResp.class;
        }
    }

    /**
     * Plain text bodies for String parameters and results.
     */
    static final class StringConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, the Gson one, for every type
            // other than String.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // Reads the whole body as one string in the charset the response declares,
                        // UTF-8 when it declares none, and closes it in any case.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Only a declared String parameter is sent as text/plain UTF-8; other bodies fall
            // through to Gson.
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
