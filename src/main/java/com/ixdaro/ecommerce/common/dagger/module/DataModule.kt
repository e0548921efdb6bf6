/*
 * Builds one shared instance of each data-layer object and wires them in layers. The application
 * and a lenient Gson feed the preference managers, and those feed the per-service session
 * interceptors. The interceptors and one disk cache feed the OkHttp clients, the clients feed the
 * Retrofits, and the Retrofits feed the remote stores. The interceptors read the preference
 * manager on every request, so later calls on a client that is already built pick up changes to
 * country, language, store or token. The base URL, by contrast, is read only once, when each
 * Retrofit is built.
 */
package com.ixdaro.ecommerce.common.dagger.module

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.RxBus
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.livedatautil.LiveDataCallAdapterFactory
import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository
import com.orhanobut.logger.Logger
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.GzipSource
import okio.buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * The data layer of the app's graph: preferences and session, the HTTP clients and Retrofits of the shop's
 * services, and the stores built on them. Every client talks to the base URL the app's settings hold
 * ([App.getBaseUrl]); the services are told apart by their path.
 */
@Module
class DataModule {

    /**
     * Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
     * single-quoted strings. The preference managers, the local store and every Retrofit converter
     * all share this one instance.
     */
    @Provides @Singleton
    fun provideGson(): Gson = GsonBuilder().setLenient().create()

    /**
     * The session interceptors read their headers and tokens from this manager, and the local
     * store and the Glide loader are built on the same instance.
     */
    @Provides @Singleton
    fun providesSharedPreferences(application: Application, gson: Gson): SharedPreferencesManager =
        SharedPreferencesManager(application, gson)

    @Provides @Singleton
    fun providesSessionManager(application: Application, gson: Gson): SessionManager = SessionManager(application, gson)

    @Provides @Singleton
    fun provideAppLocalDataStore(sharedPreferencesManager: SharedPreferencesManager, gson: Gson): AppLocalDataStore =
        AppLocalDataStore(sharedPreferencesManager, gson)

    @Provides @Singleton
    fun provideAppRemoteDataStore(): AppRemoteDataStore = AppRemoteDataStore()

    @Provides @Singleton
    fun provideRxBus(): RxBus = RxBus()

    @Provides @Singleton
    fun provideFirebase(application: Application): Firebase = Firebase(application)

    @Provides @Singleton
    fun provideFacebookAnalytics(application: Application): FacebookAnalytics = FacebookAnalytics(application)

    @Provides @Singleton
    fun provideImageLoaderGlide(application: Application, sharedPreferencesManager: SharedPreferencesManager): ImageLoaderGlide =
        ImageLoaderGlide(application, sharedPreferencesManager)

    /**
     * Only the v2, registration and guest-user Retrofits receive this factory.
     */
    @Provides @Singleton
    fun providesLiveDataCallAdapterFactory(): LiveDataCallAdapterFactory = LiveDataCallAdapterFactory()

    // ---- interceptors

    @Provides @Singleton
    fun provideHttpCache(application: Application): Cache = Cache(File(application.cacheDir, "http"), CACHE_SIZE)

    /**
     * At BASIC level only the request line and the response status line, with its size and time,
     * are logged, never headers or bodies, and each line goes to Logger.d.
     */
    @Provides @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Logger.d(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)

    /** Times each call, as the performance monitoring of the real app does, and logs it. */
    @Provides @Singleton @Named("firebase")
    fun provideFirebaseInterceptor(): Interceptor = Interceptor { chain ->
        val start = System.nanoTime()
        // The measured time covers the network work and every interceptor after this one in the
        // chain. An exception thrown by proceed skips the log line.
        val response = chain.proceed(chain.request())
        // For example, 250,000,000 ns elapsed is logged as 250 ms. toMillis truncates, so 999,999
        // ns is logged as 0 ms.
        Logger.d("${chain.request().url.encodedPath} ${response.code} in ${TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)} ms")
        response
    }

    /** Asks for gzip and unpacks a gzipped answer. */
    @Provides @Singleton @Named("gzip")
    fun provideGzipInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "gzip").build())
        // Setting Accept-Encoding by hand stops OkHttp from unpacking the body transparently, so
        // this interceptor has to inflate it itself.
        val body = response.body
        // A missing Content-Encoding header compares as unequal under Kotlin's null-aware equals,
        // so plain responses pass through unchanged, and so do responses with no body. The match
        // ignores case, so "GZIP" is unpacked too.
        if (!response.header("Content-Encoding").equals("gzip", true) || body == null) return@Interceptor response
        // readByteString loads the whole inflated body into memory at once, and use closes the
        // gzip source and, through it, the original body.
        val unzipped = GzipSource(body.source()).buffer()
        // Both headers describe the compressed bytes. A kept Content-Length would give the wrong
        // size for the inflated body, and a kept Content-Encoding would mark it as still gzipped.
        // The content type is carried over.
        response.newBuilder().removeHeader("Content-Encoding").removeHeader("Content-Length")
            .body(unzipped.use { it.readByteString() }.toResponseBody(body.contentType()))
            .build()
    }

    /**
     * These seven interceptor providers are not singletons, so each injection gets a new
     * interceptor. The v2, node, nodeProduct and productConsumer interceptors send the node access
     * token, while registration and guestUser each send their own token.
     */
    @Provides @Named("v2")
    fun provideInterceptorForV2(manager: SharedPreferencesManager): Interceptor = sessionInterceptor(manager) { manager.accessTokenNode }

    @Provides @Named("registration")
    fun provideInterceptorForRegistration(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { manager.getRegistrationToken() }

    @Provides @Named("guestUser")
    fun provideInterceptorForGuestUser(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { manager.getGuestAccessToken() }

    @Provides @Named("node")
    fun provideAuthorizationInterceptorNode(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { manager.accessTokenNode }

    /**
     * No token is ever supplied here, so nodePublic calls carry only the common headers.
     */
    @Provides @Named("nodePublic")
    fun provideAuthorizationInterceptorNodePublic(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { null }

    @Provides @Named("nodeProduct")
    fun provideAuthorizationInterceptorNodeProduct(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { manager.accessTokenNode }

    @Provides @Named("productConsumer")
    fun provideAuthorizationInterceptorProductConsumer(manager: SharedPreferencesManager): Interceptor =
        sessionInterceptor(manager) { manager.accessTokenNode }

    /** Every call carries the app's key and the shopper's country, language and store, and the token when there is one. */
    private fun sessionInterceptor(manager: SharedPreferencesManager, token: () -> String?) = Interceptor { chain ->
        val request = chain.request().newBuilder()
            .header("apikey", App.instance?.getApiKey().orEmpty())
            .header("countrycode", manager.currencyCountryCode)
            .header("languagecode", manager.languageCode)
            .header("vendorcode", manager.vendorCode)
        // The token supplier runs on every request, so a token saved after the client was built is
        // used on the next call. A null, empty or whitespace-only token adds no authorization
        // header. header() replaces any existing value instead of appending to it.
        token()?.takeIf { it.isNotBlank() }?.let { request.header("authorization", it) }
        chain.proceed(request.build())
    }

    // ---- clients

    private fun client(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, vararg interceptors: Interceptor): OkHttpClient =
        OkHttpClient.Builder().cache(cache)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .addInterceptor(loggingInterceptor)
            .build()

    /**
     * Every client built through client() shares the one disk cache and 60-second connect and read
     * timeouts. The given interceptors run in the order passed, and the logger, added last, sees
     * the request they produce.
     */
    @Provides @Singleton @Named("v2")
    fun provideOkHttpClientForV2(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                 interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("registration")
    fun provideOkHttpClientForRegistration(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                           interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("guestUser")
    fun provideOkHttpClientForGuestUser(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                        interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("node")
    fun provideOkHttpClientNode(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("nodeProduct")
    fun provideOkHttpClientNodeProduct(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                       interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("nodePublic")
    fun provideOkHttpClientNodePublic(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                      interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    @Provides @Singleton @Named("productConsumer")
    fun provideOkHttpClientProductConsumer(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                           interceptor2: Interceptor, interceptor3: Interceptor, application: Application): OkHttpClient =
        client(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3)

    /**
     * The socket client puts one interceptor ahead of the logger instead of three.
     */
    @Provides @Singleton @Named("socket")
    fun provideOkHttpClientSocket(cache: Cache, loggingInterceptor: HttpLoggingInterceptor, interceptor1: Interceptor,
                                  application: Application): OkHttpClient = client(cache, loggingInterceptor, interceptor1)

    /** Payments go to their own gateway service, without the shop's session headers. */
    @Provides @Singleton @Named("juspay")
    fun provideClientForJuspay(loggingInterceptor: HttpLoggingInterceptor, application: Application): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()

    // ---- retrofits

    private fun retrofit(gson: Gson, client: OkHttpClient, vararg adapters: retrofit2.CallAdapter.Factory): Retrofit =
        Retrofit.Builder().baseUrl(App.instance?.getBaseUrl() ?: DEFAULT_BASE_URL).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .apply { adapters.forEach { addCallAdapterFactory(it) } }
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * The base URL comes from App once, when the Retrofit is first built, and falls back to
     * DEFAULT_BASE_URL when App.instance is null. Extra adapter factories are added before
     * RxJava2, and Retrofit consults factories in the order they were added, so the LiveData
     * factory gets the first chance at each return type.
     */
    @Provides @Singleton @Named("v2")
    fun provideV2Retrofit(gson: Gson, client: OkHttpClient, liveDataCallAdapterFactory: LiveDataCallAdapterFactory): Retrofit =
        retrofit(gson, client, liveDataCallAdapterFactory)

    @Provides @Singleton @Named("registration")
    fun provideRegistrationRetrofit(gson: Gson, client: OkHttpClient, liveDataCallAdapterFactory: LiveDataCallAdapterFactory): Retrofit =
        retrofit(gson, client, liveDataCallAdapterFactory)

    @Provides @Singleton @Named("guestUser")
    fun provideGuestUserRetrofit(gson: Gson, client: OkHttpClient, liveDataCallAdapterFactory: LiveDataCallAdapterFactory): Retrofit =
        retrofit(gson, client, liveDataCallAdapterFactory)

    /**
     * This Retrofit and the ones below get no LiveData factory, only RxJava2 and Retrofit's
     * built-in Call support.
     */
    @Provides @Singleton @Named("juspay")
    fun provideJuspayRetrofit(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("mockV2")
    fun provideMockV2(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("node")
    fun provideRetrofitNode(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("nodeProduct")
    fun provideRetrofitNodeProduct(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("nodePublic")
    fun provideRetrofitNodePublic(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("java")
    fun provideRetrofitJava(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    @Provides @Singleton @Named("ecom2")
    fun provideRetrofitEcom2(gson: Gson, client: OkHttpClient): Retrofit = retrofit(gson, client)

    // ---- stores

    @Provides @Singleton
    fun provideV2RemoteDataStore(
        v2Retrofit: Retrofit, retrofitNodePublic: Retrofit, registrationRetrofit: Retrofit, juspayRetrofit: Retrofit,
        guestUserRetrofit: Retrofit, firebase: Firebase, facebookAnalytics: FacebookAnalytics, sessionManager: SessionManager
    ): V2RemoteDataStore = V2RemoteDataStore(
        v2Retrofit, retrofitNodePublic, registrationRetrofit, juspayRetrofit, guestUserRetrofit, firebase,
        facebookAnalytics, sessionManager
    )

    @Provides @Singleton
    fun provideScratchCardRepository(v2Retrofit: Retrofit): ScratchCardRepository = ScratchCardRepository(v2Retrofit)

    companion object {
        // 10 × 1024 × 1024 = 10,485,760 bytes, the limit of the shared cache directory.
        private const val CACHE_SIZE = 10L * 1024 * 1024
        // The payment client skips client(), so it has no cache and keeps OkHttp's 10-second
        // default timeouts instead.
        private const val TIMEOUT_SECONDS = 60L
        /** Used only before the application has started (App.getBaseUrl holds the real one). */
        const val DEFAULT_BASE_URL = "http://localhost/"
    }
}
