/*
 * Holds one process-wide OkHttpClient and one Retrofit, both built from an IOkHttpConfig. init
 * must run first: it stores the config, builds the client, then builds Retrofit on top of that
 * client, so the getters return null before init and the two builds must stay in that order. The
 * client takes the config's cache, application interceptors, custom CA, hostname verifier and
 * positive timeouts, plus a BODY-level logging interceptor. The base URL can be changed later,
 * which rebuilds Retrofit from the shared builder.
 */
package com.basic.framework.http;

import android.text.TextUtils;

import com.basic.framework.http.config.IOkHttpConfig;
import com.basic.framework.http.logger.HttpLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class OkHttpWrapper {
    /**
     * Created lazily by getInstance under a double-checked lock. The second null check inside the
     * lock stops two racing threads from each creating an instance.
     */
    private static OkHttpWrapper sInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Kept after init so later base-URL changes can rebuild Retrofit with the same client and
     * converters.
     */
    private Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;
    private IOkHttpConfig mConfig;

    private OkHttpWrapper() {
    }

    static OkHttpWrapper getInstance() {
        if (sInstance == null)
            synchronized (OkHttpWrapper.class) {
                if (sInstance == null)
                    sInstance = new OkHttpWrapper();
            }
        return sInstance;
    }

    /**
     * config must be non-null. Calling init again replaces the client and Retrofit, but services
     * created from the earlier Retrofit keep the old client.
     */
    void init(IOkHttpConfig config) {
        this.mConfig = config;
        initOkHttpClient();
        initRetrofit();
    }


    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (mConfig.getCache() != null) {
            builder.cache(mConfig.getCache());
        }

        // Config interceptors are added as application interceptors in list order, ahead of the
        // logging network interceptor added below.
        if (!isEmpty(mConfig.getInterceptors())) {
            for (Interceptor i : mConfig.getInterceptors()) {
                builder.addInterceptor(i);
            }
        }

        // A CA file changes TLS trust only if initSSL manages to build a socket factory from it.
        if (mConfig.getCaFile() != null) {
            initSSL(builder, mConfig.getCaFile());
        }

        if (mConfig.getHostnameVerifier() != null) {
            builder.hostnameVerifier(mConfig.getHostnameVerifier());
        }

        // Timeouts are in seconds. A zero or negative value leaves OkHttp's default in place.
        if (mConfig.connectTimeout() > 0) {
            builder.connectTimeout(mConfig.connectTimeout(), TimeUnit.SECONDS);
        }

        if (mConfig.readTimeout() > 0) {
            builder.readTimeout(mConfig.readTimeout(), TimeUnit.SECONDS);
        }

        if (mConfig.writeTimeout() > 0) {
            builder.writeTimeout(mConfig.writeTimeout(), TimeUnit.SECONDS);
        }

        // Logging is always on at BODY level, so request and response headers and bodies pass to
        // HttpLogger. As a network interceptor, it also sees redirects and the headers OkHttp adds
        // itself.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        //设置日志等级
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //然后加入框架中即可
        builder.addNetworkInterceptor(logInterceptor);

        mOkHttpClient = builder.build();

    }

    /**
     * Reads one X.509 certificate from caFile and stores it in a fresh keystore under alias "ca".
     * It then builds a TLS context whose only trust anchor is that certificate. Checked exceptions
     * are printed and swallowed, leaving the builder on default TLS, but the IllegalStateException
     * below is not caught and escapes init.
     */
    private void initSSL(OkHttpClient.Builder builder, File caFile) {
        SSLSocketFactory sslSocketFactory = null;
        InputStream caInput = null;
        X509TrustManager trustManager = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            caInput = new BufferedInputStream(new FileInputStream(caFile));
            Certificate ca = cf.generateCertificate(caInput);

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore.
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // The factory must yield exactly one X509TrustManager, because OkHttp's
            // sslSocketFactory call takes that manager alongside the factory.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the file handle is released on success and on every caught
            // failure.
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
    }

    private void initRetrofit() {
        mBuilder = new Retrofit.Builder();
        mBuilder.callFactory(mOkHttpClient)
                .baseUrl(mConfig.getBaseUrl());
        // Config converters are added in list order, which is the order Retrofit tries them. Gson
        // is used only when the config supplies none.
        if (!isEmpty(mConfig.getConverter())) {
            for (Converter.Factory c : mConfig.getConverter()) {
                mBuilder.addConverterFactory(c);
            }
        } else {
            mBuilder.addConverterFactory(GsonConverterFactory.create());
        }
        mRetrofit = mBuilder.build();
    }

    OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Retrofit.Builder.baseUrl changes the shared builder, so after this call getRetrofitBuilder
     * and later builds also use newBaseUrl, while mRetrofit keeps its old URL. An empty url
     * returns the current instance.
     */
    public Retrofit getNewRetrofit(String newBaseUrl) {
        if (!TextUtils.isEmpty(newBaseUrl)) {
            return mBuilder.baseUrl(newBaseUrl).build();
        } else {
            return mRetrofit;
        }
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return mBuilder;
    }

    /**
     * Treats null like an empty collection, so optional config lists can be skipped in one check.
     */
    private <T> boolean isEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Cache.delete closes the config's cache and removes its stored files, and an IOException
     * turns into false. This relies on the config having supplied a cache.
     */
    public boolean clearCache() {
        boolean success = true;
        try {
            mConfig.getCache().delete();
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    /**
     * Empty input is ignored. Only later getRetrofit callers see the new URL; services created
     * earlier keep the old one.
     */
    public void updateBaseUrl(String newUrl) {
        if (!TextUtils.isEmpty(newUrl)) {
            mBuilder = mBuilder.baseUrl(newUrl);
            mRetrofit = mBuilder.build();
        }
    }
}
