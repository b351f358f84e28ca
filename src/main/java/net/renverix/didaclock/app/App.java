/*
 * Sets up the app's shared services once at start. It builds an OkHttp client whose interceptor
 * adds the saved token, then a Retrofit ApiService on that client, then an AppComponent that hands
 * out that one instance. Last, it registers the WeChat API.
 */
package net.renverix.didaclock.app;

import android.app.Application;

import java.io.IOException;

import net.renverix.didaclock.R;
import net.renverix.didaclock.network.ApiService;
import net.renverix.didaclock.network.convert.GsonConverterFactory;
import net.renverix.didaclock.util.SessionUtils;
import net.renverix.didaclock.wxapi.WXPayApi;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one ApiService of the app on the server_url setting; every request carries the saved
 * session token in a "token" header.
 */
public class App extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on every request rather than once, so a login or
                        // logout takes effect on the next call without rebuilding the client;
                        // header() replaces any token header already set.
                        return chain.proceed(chain.request().newBuilder()
                                .header("token", SessionUtils.getToken(App.this))
                                .build());
                    }
                })
                .build();
        final ApiService apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        // The anonymous component holds the single apiService, so every screen shares one Retrofit
        // client.
        appComponent = new AppComponent() {
            @Override
            public ApiService getApiService() {
                return apiService;
            }
        };
        // Must run here, before any screen calls WXPayApi.callWXPay, which uses the static api
        // this sets.
        WXPayApi.init(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
