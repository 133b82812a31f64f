/*
 * Builds a Retrofit implementation of a service interface such as RemoteService on a new OkHttp
 * client for every call. The client pairs the socket factory from EtcLib with the platform's
 * default X509 trust manager and waits up to 70 seconds on reads. Replies are decoded by the
 * scalars converter first and then by Gson.
 */
package com.brinorel.stockquiz.remote;

import com.brinorel.stockquiz.MyApplication;
import com.brinorel.stockquiz.lib.EtcLib;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass)  {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The logging interceptor is added but set to NONE, so nothing is logged until this level
        // changes.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        X509TrustManager x509TrustManager=null;
        try {

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The cast below and the builder's sslSocketFactory call both take exactly one
            // X509TrustManager, so any other result is rejected.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            sslContext.getSocketFactory();

        } catch (Exception e) {

        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        // The socket factory is built by EtcLib from the application context returned by
        // MyApplication.
        httpClient.sslSocketFactory(EtcLib.getPinnedCertSslSocketFactory(MyApplication.getGlobalApplicationContext()), x509TrustManager);

        int READ_TIMEOUT = 70;

        httpClient.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                // the setting "stockquiz.server" points the app at another quiz server; the constant is the default
                .baseUrl(System.getProperty("stockquiz.server", RemoteService.BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();


        return retrofit.create(serviceClass);
    }
}
