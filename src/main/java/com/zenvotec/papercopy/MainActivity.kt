/*
 * Hosts the app's single Compose screen and feeds it two launch inputs: an image shared into the
 * app, and a request to open an AI result. onCreate and onNewIntent parse each incoming intent
 * into the sharedUri and aiResultNavigation fields, and renderMainNavFrame then rebuilds the
 * content from whatever those fields hold. onResume watches the payment service's billing
 * availability and rechecks purchases and subscriptions whenever billing is reported available.
 */
package com.zenvotec.papercopy

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiResultNavigation
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.service.ads.AdsInitializer
import com.zenvotec.papercopy.ui.screen.MainNavFrame
import com.zenvotec.papercopy.ui.theme.Papercopy2Theme
import com.zenvotec.papercopy.utils.CrashlyticsLogger

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class MainActivity : ComponentActivity() {

    /**
     * Both fields keep their last non-null value. A later intent that carries only one input
     * leaves the other field unchanged, so MainNavFrame receives it again on the next render.
     */
    private var aiResultNavigation: AiResultNavigation? = null
    private var sharedUri: Uri? = null

    private val paymentService: PaymentService by inject()
    private val adsInitializer: AdsInitializer by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library expects to be installed before super.onCreate, so this call
        // stays first.
        installSplashScreen()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        CrashlyticsLogger.breadcrumb("MainActivity.onCreate")

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb())
        )

        // Both inputs are parsed before the first render, so the first composition already has
        // them.
        sharedUri = checkForSharedPhoto(intent)
        aiResultNavigation = checkForAiResultNavigation(intent)
        adsInitializer.initialize(this)

        renderMainNavFrame()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CrashlyticsLogger.breadcrumb("MainActivity.onNewIntent")
        val sharedUri = checkForSharedPhoto(intent)
        val aiResultNavigation = checkForAiResultNavigation(intent)
        // An intent with neither a shared image nor an AI result changes nothing and does not
        // trigger a re-render.
        if (sharedUri == null && aiResultNavigation == null) {
            return
        }
        if (sharedUri != null) {
            this.sharedUri = sharedUri
        }
        if (aiResultNavigation != null) {
            this.aiResultNavigation = aiResultNavigation
        }

        renderMainNavFrame()
    }

    private fun renderMainNavFrame() {
        // setContent replaces the whole composition. Calling it again hands MainNavFrame the
        // current field values as fresh parameters.
        setContent {
            Papercopy2Theme {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    MainNavFrame(
                        sharedUri = sharedUri,
                        aiResultNavigation = aiResultNavigation
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        CrashlyticsLogger.breadcrumb("MainActivity.onResume")

        // The emitted value is tested with == false and == true separately, so a null emission
        // triggers neither the checks nor the warning.
        lifecycleScope.launch {
            paymentService.billingUnavailable.collect {
                if (it == false) {
                    paymentService.checkPurchases()
                    paymentService.checkSubs()
                }
                if (it == true) {
                    Log.w("MainActivity", "Billing Unavailable, unable to check purchases and subs")
                }
            }
        }
    }

    private fun checkForSharedPhoto(intent: Intent?): Uri? {
        // Check if this activity was launched from share
        if (intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
            CrashlyticsLogger.breadcrumb("MainActivity.checkForSharedPhoto:ACTION_SEND")
            // The URI is returned whether or not the persistable permission was taken. A failure
            // is only logged.
            return extractImageUriFromIntent(intent)?.also { uri ->
                // Keep read access when the sender granted a persistable permission
                if (intent.flags and Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION != 0) {
                    // The permission is requested only when the sender set the persistable flag. A
                    // SecurityException is caught, so the share still reaches the UI with its
                    // temporary grant.
                    try {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        CrashlyticsLogger.breadcrumb("MainActivity.takePersistableUriPermission:success")
                    } catch (e: SecurityException) {
                        Log.e("MainActivity", "Failed to take persistable URI permission", e)
                        CrashlyticsLogger.recordNonFatal(
                            e,
                            "MainActivity.takePersistableUriPermission"
                        )
                    }
                }
            }
        }
        return null
    }

    private fun checkForAiResultNavigation(intent: Intent?): AiResultNavigation? {
        // Both extras are required. When fromCode yields null, the method returns early. A missing
        // photo URI also gives null even when the kind is valid, and the breadcrumb is written
        // only when both are present.
        val kind = AiJobKind.fromCode(intent?.getStringExtra("ai_result_kind"))
            ?: return null
        return intent?.getStringExtra("ai_result_photo_uri")?.also {
            CrashlyticsLogger.breadcrumb("MainActivity.checkForAiResultNavigation:${kind.code}")
        }?.let { photoUri ->
            AiResultNavigation(kind = kind, photoUri = photoUri)
        }
    }

    private fun extractImageUriFromIntent(intent: Intent): Uri? {
        // First try to get from ClipData (modern approach)
        intent.clipData?.let { clipData ->
            if (clipData.itemCount > 0) {
                // Only the first ClipData item is used. If several images are shared, the rest are
                // ignored.
                clipData.getItemAt(0)?.uri?.let { return it }
            }
        }

        // If that is not working, fall back to EXTRA_STREAM
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, the typed overload is used. Older versions fall back to the deprecated
            // untyped call, which is the reason for the suppression below.
            intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }
    }

}
