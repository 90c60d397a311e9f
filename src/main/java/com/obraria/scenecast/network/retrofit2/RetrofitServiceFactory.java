/*
 * Lazily builds one Retrofit shared by the process and creates API interface implementations from
 * it. Its OkHttp client trusts a certificate bundled as a raw resource and logs basic request
 * lines, and replies pass through a Gson converter. getInstance must run before createService,
 * because the constructor is what assigns the static retrofit field.
 * MyApplicationContext.getProduction() picks the base URL, and outside production the
 * scenecast.api.url system property can replace the default.
 */
package com.obraria.scenecast.network.retrofit2;

import android.content.Context;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceFactory {

    private static Retrofit retrofit;
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked first check also sees
     * the fully constructed object and the retrofit it assigned.
     */
    private static volatile RetrofitServiceFactory instance = null;
    private static final Boolean enabled = true;
    /**
     * Read once when the class initializes, so the application context must already be set before
     * this class is first touched; configureSsl needs it to open the certificate resource.
     */
    private static Context context = MyApplicationContext.getContext();

    private RetrofitServiceFactory() {
        retrofit = this.buildRetrofit();
    }

    public static RetrofitServiceFactory getInstance() {
        // The outer test skips the lock on every call after the first, and the inner test stops
        // two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RetrofitServiceFactory.class) {
                if (instance == null) {
                    instance = new RetrofitServiceFactory();
                }
            }
        }
        return instance;
    }

    private OkHttpClient.Builder addLoggingInterceptor(OkHttpClient.Builder httpClient) {
        // add logging as last interceptor; only request lines, so tokens and bodies stay out of the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        httpClient.interceptors().add(logging);
        return httpClient;
    }

    private OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder){

        // Any exception in this block is printed and the builder is returned with whatever was set
        // before the failure, so OkHttp keeps its default trust if the socket factory was never
        // replaced.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getResources().openRawResource(R.raw.server);
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            // trust only the bundled server certificate
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, which must happen before
            // setCertificateEntry can add the certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            builder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            HostnameVerifier hv =
                                    HttpsURLConnection.getDefaultHostnameVerifier();
                            return hv.verify(hostname, session);
                        }
                    });

            SSLContext sslContext = SSLContext.getInstance("TLS");

            // Null key managers mean no client certificate is presented, and a null SecureRandom
            // lets the provider choose its default source.
            sslContext.init(null, tmf.getTrustManagers(), null);

            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public Retrofit buildRetrofit(){
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();

        this.configureSsl(httpClient);

        this.addLoggingInterceptor(httpClient);

        okhttp3.OkHttpClient client = httpClient.build();


        // 資料解析
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ResultDeserializer.class, new ResultDeserializer())
                .create();


        // Either branch uses the same client and converter, so only the base URL differs between
        // production and other builds.
        if(MyApplicationContext.getProduction()) {
            return new Retrofit.Builder()
                    .baseUrl("https://api.sample-app.example/v1/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        else {
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("scenecast.api.url", "http://203.0.113.10/v1/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

    }

}
