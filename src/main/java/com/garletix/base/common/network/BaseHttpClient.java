/*
 * Builds one OkHttpClient from overridable timeout, retry, logging and interceptor hooks, then
 * builds a Retrofit on that client with getTerminal() as its base URL. The hooks are called from
 * this base constructor, so a subclass override runs before that subclass's own fields are
 * initialized. create() rebuilds the Retrofit, reusing the same client, whenever getTerminal() no
 * longer matches the stored base URL.
 */
package com.garletix.base.common.network;

import com.garletix.base.QsHelper;
import com.garletix.base.common.utils.JsonPrintFormatUtil;
import com.garletix.base.common.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OKHttpClient封装
 */
public abstract class BaseHttpClient {
    private final OkHttpClient httpClient;
    private Retrofit mRetrofit;

    protected abstract String getTerminal();

    public BaseHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(getWriteTimeout(), TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(isRetryOnConnectionFailure());
        if (printResponseMsg()) {
            // The body is logged line by line, and a line starting with { or [ is pretty-printed
            // as JSON before logging.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
                if (message.startsWith("{") || message.startsWith("[")) {
                    message = JsonPrintFormatUtil.formatJson(message);
                    Logger.i(message);
                } else {
                    Logger.i(message);
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The logging interceptor is added before the hook's network interceptor, so it sits
            // ahead of it in the network chain.
            builder.addNetworkInterceptor(httpLoggingInterceptor);
        }
        Interceptor interceptor = getNetworkInterceptor();
        if (interceptor != null) builder.addNetworkInterceptor(interceptor);
        interceptor = getInterceptor();
        if (interceptor != null) builder.addInterceptor(interceptor);
        httpClient = builder.build();

        // initRetrofit reads httpClient, so it must run after build().
        initRetrofit();
    }

    private void initRetrofit() {
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so
        // getTerminal() must return one.
        mRetrofit = new Retrofit.Builder().client(httpClient)
                .baseUrl(getTerminal())
                .addConverterFactory(getConverterFactory())
                .build();
    }

    protected Converter.Factory getConverterFactory() {
        return GsonConverterFactory.create();
    }

    protected Interceptor getInterceptor() {
        return null;
    }

    protected boolean isRetryOnConnectionFailure() {
        return true;
    }

    protected long getConnectTimeout() {
        // Each timeout is in seconds because the constructor applies TimeUnit.SECONDS, so 60 here
        // is one minute.
        return 60;
    }

    protected long getReadTimeout() {
        return 60;
    }

    protected long getWriteTimeout() {
        return 60;
    }

    protected Interceptor getNetworkInterceptor() {
        return null;
    }

    protected boolean printResponseMsg() {
        return QsHelper.isLogOpen();
    }

    public <T> T create(Class<T> service) {
        String url = mRetrofit.baseUrl().toString();
        // The comparison uses HttpUrl's normalized toString(). A terminal that differs only in
        // form, such as an uppercase host, therefore causes a rebuild on every create call.
        if (!getTerminal().equals(url)) {
            Logger.w("当前 Retrofit 的 url 地址与 getTerminal() 返回的url不一致，重新创建 Retrofit 对象");
            initRetrofit();
        }
        return mRetrofit.create(service);
    }
}
