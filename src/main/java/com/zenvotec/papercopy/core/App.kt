/*
 * Builds the Koin dependency graph for the app: one shared JSON configuration and two modules that
 * register singletons, background workers and view models. appModule creates the database, the
 * Firebase clients, the shared coroutine scope and the HTTP client first. The service, AI-job, ads
 * and worker bindings then resolve these through get(). Some bindings are registered under an
 * interface type, so callers must request that type. viewModelModule builds each screen model from
 * the singletons already in appModule, so both modules must be loaded together.
 */
package com.zenvotec.papercopy.core

import android.content.Context
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.data.PapercopyDatabase
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import com.zenvotec.papercopy.data.repository.MyPurchaseRepository
import com.zenvotec.papercopy.repository.TokenRepository
import com.zenvotec.papercopy.service.AiImageJobProcessor
import com.zenvotec.papercopy.service.AiJobPoller
import com.zenvotec.papercopy.service.AiJobScheduler
import com.zenvotec.papercopy.service.AiResultImageSaver
import com.zenvotec.papercopy.service.AiResultNotifier
import com.zenvotec.papercopy.service.AiScreenPresenceTracker
import com.zenvotec.papercopy.service.AiService
import com.zenvotec.papercopy.service.AuthService
import com.zenvotec.papercopy.service.ExploreService
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.service.FileServiceAiResultImageSaver
import com.zenvotec.papercopy.service.PapercopyExploreService
import com.zenvotec.papercopy.service.PapercopyPlanCatalogService
import com.zenvotec.papercopy.service.PapercopyPromptSuggestionService
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.service.PlanCatalogService
import com.zenvotec.papercopy.service.PromptSuggestionService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.service.RemoteDbService
import com.zenvotec.papercopy.service.SubscriptionService
import com.zenvotec.papercopy.service.SystemAiResultNotifier
import com.zenvotec.papercopy.service.WorkManagerAiJobScheduler
import com.zenvotec.papercopy.service.ads.AdMobAdsInitializer
import com.zenvotec.papercopy.service.ads.AdMobAppOpenAdManager
import com.zenvotec.papercopy.service.ads.AdMobInterstitialAdManager
import com.zenvotec.papercopy.service.ads.AdMobNativeAdManager
import com.zenvotec.papercopy.service.ads.AdNetworkConsentForwarder
import com.zenvotec.papercopy.service.ads.AdsInitializer
import com.zenvotec.papercopy.service.ads.AppOpenAdController
import com.zenvotec.papercopy.service.ads.AppOpenAdManager
import com.zenvotec.papercopy.service.ads.InterstitialAdManager
import com.zenvotec.papercopy.service.ads.NativeAdManager
import com.zenvotec.papercopy.service.ads.TcfAdNetworkConsentForwarder
import com.zenvotec.papercopy.service.openai.PapercopyAiService
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.ExploreViewModel
import com.zenvotec.papercopy.viewmodel.GalleryViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import com.zenvotec.papercopy.worker.AcknowledgePurchaseWorker
import com.zenvotec.papercopy.worker.AiImageJobWorker
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Lenient parsing and ignoreUnknownKeys let decoding accept unquoted tokens and extra server
 * fields without failing. encodeDefaults writes properties that still hold their default values,
 * which Json would otherwise omit.
 */
val appJson = Json {
    prettyPrint = true
    isLenient = true
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/**
 * Every positional get() resolves by the parameter type it fills, so each such type needs exactly
 * one binding in the loaded modules.
 */
val appModule = module {

    // createdAtStart makes the database open when Koin starts instead of on first request.
    single(createdAtStart = true) {
        PapercopyDatabase.getInstance(get<Context>())
    }

    // With SupervisorJob, one failing child coroutine does not cancel the others launched in this
    // scope. It is the only CoroutineScope binding, so it is what AppOpenAdController receives as
    // applicationScope.
    single {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
    single {
        // The Realtime Database URL is read from a string resource, so it is chosen per build
        // through resources rather than in code.
        FirebaseDatabase.getInstance(androidContext().getString(R.string.firebase_database_url))
    }
    single {
        // Passing a database id selects the named Firestore database "papercopy" instead of the
        // project's default one.
        FirebaseFirestore.getInstance("papercopy")
    }

    // singleOf reads the constructor reference and fills every parameter with get().
    // createdAtStart builds it eagerly along with the database.
    singleOf(::PaymentService) { createdAtStart() }

    single {
        RemoteConfigService(get(), get(), get())
    }

    single {
        RemoteDbService(get(), get(), get())
    }

    single {
        AuthService(get<Context>())
    }

    single {
        FileService(androidContext())
    }

    single {
        MyPurchaseRepository(get())
    }

    single {
        ImageStateRepository(get())
    }

    single {
        TokenRepository(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        SubscriptionService(
            get(),
        )
    }

    // The single HttpClient is built with appJson and shared by the AI, prompt-suggestion, explore
    // and plan-catalog services.
    single { HttpClientFactory.create(appJson) }

    // Bound only as AiService, so requesting PapercopyAiService directly would fail to resolve.
    single<AiService> {
        PapercopyAiService(
            context = get(),
            client = get(),
            authService = get(),
            remoteConfigService = get(),
        )
    }

    single {
        AiJobPoller(aiService = get())
    }

    single {
        AiScreenPresenceTracker()
    }

    single<AiResultImageSaver> {
        FileServiceAiResultImageSaver(fileService = get())
    }

    single<AiResultNotifier> {
        SystemAiResultNotifier(context = androidContext())
    }

    single {
        // Receives the poller, image saver, presence tracker and notifier defined just above, each
        // through its own singleton.
        AiImageJobProcessor(
            aiJobPoller = get(),
            imageSaver = get(),
            presenceTracker = get(),
            notifier = get(),
        )
    }

    single<AiJobScheduler> {
        WorkManagerAiJobScheduler(context = androidContext())
    }

    single<PromptSuggestionService> {
        PapercopyPromptSuggestionService(
            client = get(),
            context = get(),
            authService = get(),
        )
    }

    single<ExploreService> {
        PapercopyExploreService(
            client = get(),
            remoteConfigService = get(),
        )
    }

    single<PlanCatalogService> {
        PapercopyPlanCatalogService(
            client = get(),
            context = get(),
            remoteConfigService = get(),
        )
    }

    // The consent manager is obtained from its own getInstance and then shared, so the ads
    // initializer uses that same object.
    single { GoogleMobileAdsConsentManager.getInstance(androidContext()) }
    single<AdNetworkConsentForwarder> { TcfAdNetworkConsentForwarder() }
    single<AdsInitializer> {
        AdMobAdsInitializer(
            consentManager = get(),
            consentForwarder = get(),
        )
    }
    single<InterstitialAdManager> { AdMobInterstitialAdManager() }
    single<NativeAdManager> { AdMobNativeAdManager() }
    single<AppOpenAdManager> { AdMobAppOpenAdManager(remoteConfigService = get()) }
    // Created eagerly at start with the Application object, so the app-open ad controller exists
    // before any screen asks for it.
    single(createdAtStart = true) {
        AppOpenAdController(
            application = androidApplication(),
            appOpenAdManager = get(),
            adsInitializer = get(),
            paymentService = get(),
            subscriptionService = get(),
            applicationScope = get(),
        )
    }

    // worker registers a factory that builds the worker when WorkManager requests it. Here params
    // = get() receives the WorkerParameters for that run.
    worker {
        AcknowledgePurchaseWorker(
            appContext = get(),
            params = get(),
            tokenRepository = get(),
            myPurchaseRepository = get(),
            paymentService = get(),
            authService = get(),
        )
    }
    // The three positional arguments are matched by type from the singletons above, so each type
    // must have exactly one binding.
    worker { AiImageJobWorker(get(), get(), get()) }

}

/**
 * viewModel gives each ViewModelStoreOwner its own instance, kept across configuration changes,
 * instead of one app-wide singleton.
 */
val viewModelModule = module {
    viewModel { GalleryViewModel(get(), get(), get(), get(), get()) }
    viewModel { TracerViewModel(get(), get()) }
    viewModel { TracerAiViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { AppViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { StudioViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ExploreViewModel(get(), get(), get(), get()) }
}
