package com.zenvotec.papercopy

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.content.contentValuesOf
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.zenvotec.papercopy.data.AlbumsPagingSource
import com.zenvotec.papercopy.data.PhotosPagingSource
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.viewmodel.AppViewModel
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.threeten.bp.LocalDateTime

/** Gallery, Explore and the Explore gates, through MainActivity, the Koin graph and the backend stand-in. */
@Config(qualifiers = "w411dp-h891dp")
class ExploreGalleryTest : AppTestBase() {
    /** The device's MediaStore images table (Robolectric has none): an in-memory SQLite table whose rows point at files. */
    class MediaStoreProvider : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (${Media._ID} INTEGER PRIMARY KEY, ${Media.DISPLAY_NAME} TEXT, ${Media.DATE_ADDED} INTEGER, ${Media.BUCKET_DISPLAY_NAME} TEXT, ${Media.MIME_TYPE} TEXT, ${Media.DATA} TEXT)")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            db.query("images", projection, selection, args, null, null, order)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            db.query("images", arrayOf(Media.DATA), "${Media._ID} = ?", arrayOf(uri.lastPathSegment), null, null, null).use {
                it.moveToFirst()
                ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val tracer = hasContentDescription("Tracing image")

    private fun str(id: Int) = context.getString(id)

    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) = try {
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }
    } catch (e: Throwable) {
        println(compose.onRoot().printToString()); throw e
    }

    private val connectivity get() = context.getSystemService(ConnectivityManager::class.java)!!

    /** Robolectric's active network has no capabilities (offline to the app) until given them. */
    private fun setOnline(online: Boolean) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

    private fun openTab(title: Int) = compose.onNode(hasText(str(title)) and hasClickAction()).performClick()

    private fun pickAlbum(name: String) {
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()
        waitFor(hasText(name) and hasAnyAncestor(isPopup()))
        compose.onNode(hasText(name) and hasAnyAncestor(isPopup())).performScrollTo().performClick()
    }

    private fun top(name: String) = compose.onNodeWithContentDescription(name).fetchSemanticsNode().positionInRoot.y

    /** A POST to the backend stand-in as the signed-in user. */
    private fun post(path: String, body: String) {
        val token = await(FirebaseAuth.getInstance().currentUser!!.getIdToken(false)).token
        val post = URL("${server.url}/$path").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Authorization", "Bearer $token")
        post.setRequestProperty("Content-Type", "application/json")
        post.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, post.responseCode)
    }

    private fun tracedUri(scenario: ActivityScenario<MainActivity>): Uri? {
        var uri: Uri? = null
        scenario.onActivity { uri = it.getViewModel<AppViewModel>().getUriToOpen() }
        return uri
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun galleryShowsMediaStorePhotosByPermissionAlbumAndSort() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val shotColour = Color.rgb(200, 40, 40)
        val uris = listOf("old.jpg" to "Camera", "new.jpg" to "Camera", "shot.png" to "Screenshots", "anim.gif" to "Camera")
            .mapIndexed { i, (name, bucket) ->
                // Each photo a solid colour; the opened one (shot.png) red.
                val file = File(context.cacheDir, name).apply {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(if (i == 2) shotColour else Color.GRAY) }
                        .compress(Bitmap.CompressFormat.PNG, 100, outputStream())
                }
                context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.DISPLAY_NAME to name,
                    Media.DATE_ADDED to 1_700_000_000L + i, Media.BUCKET_DISPLAY_NAME to bucket,
                    Media.MIME_TYPE to "image/" + name.substringAfter('.'), Media.DATA to file.path))
            }
        // 300 more folders (GIFs only) than the first load of folders holds, sorted before Camera and Screenshots.
        repeat(300) { context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.BUCKET_DISPLAY_NAME to "Album %03d".format(it), Media.MIME_TYPE to "image/gif")) }
        // 31 Studio results, more than a page of 30.
        for (i in 1..31) File(context.filesDir, "generated_images").apply { mkdirs() }.resolve("img_%02d.jpg".format(i)).apply { writeBytes(byteArrayOf(1)); setLastModified(i * 1_000_000L) }
        runBlocking { GlobalContext.get().get<ImageStateRepository>().save(ImageState(photoUri = uris[1].toString())) }
        tutorialSeen()
        val scenario = launch()
        // Denied: only the request button.
        waitFor(hasText(str(R.string.grant_storage_permissions)))
        assertTrue(compose.onAllNodes(hasContentDescription("old.jpg")).fetchSemanticsNodes().isEmpty())

        // Partial access granted in the system settings: seen on resume, with "choose more photos".
        shadowOf(context as Application).grantPermissions(READ_MEDIA_VISUAL_USER_SELECTED)
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitFor(hasText(str(R.string.choose_more_photos)))
        // Full access: the request answers at once, the header goes.
        shadowOf(context as Application).grantPermissions(READ_MEDIA_IMAGES)
        compose.onNodeWithText(str(R.string.choose_more_photos)).performClick()
        waitFor(hasText(str(R.string.choose_more_photos)), present = false)

        // Newest first, GIFs left out.
        waitFor(hasContentDescription("old.jpg"))
        assertTrue(top("shot.png") < top("old.jpg"))
        assertTrue(compose.onAllNodes(hasContentDescription("anim.gif")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription(str(R.string.sort)).performClick()
        compose.waitUntil(5_000) { runCatching { top("old.jpg") < top("shot.png") }.getOrDefault(false) }

        // Every folder is offered, the last of 302 too.
        pickAlbum("Album 299")
        waitFor(hasContentDescription("old.jpg"), present = false)
        // The app's albums: Studio results (files, oldest first across pages) and recently traced photos (saved tracer states).
        pickAlbum(str(R.string.nav_main_studio))
        waitFor(hasContentDescription("img_01.jpg"))
        waitFor(hasContentDescription("old.jpg"), present = false)
        pickAlbum(str(R.string.recently_traced))
        waitFor(hasContentDescription(uris[1]!!.lastPathSegment!!))
        // A device folder holds only its photos.
        pickAlbum("Screenshots")
        waitFor(hasContentDescription("shot.png"))
        assertTrue(compose.onAllNodes(hasContentDescription(uris[1]!!.lastPathSegment!!) or hasContentDescription("old.jpg")).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription("shot.png").performClick()
        waitFor(tracer)
        assertEquals(uris[2], tracedUri(scenario))
        // The photo itself is drawn in the tracer (read through the provider), once its tutorial is closed.
        compose.onNodeWithText(str(R.string.ok_i_got_this)).performClick()
        compose.waitUntil(10_000) { centrePixel(scenario) == shotColour }
    }

    /** A refresh after scrolling (an invalidation) reloads what is shown, not a page numbered by the item's position. */
    @Test
    fun galleryRefreshAfterScrollingReloadsTheShownPage() = runBlocking {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        listOf("Camera", "Screenshots").forEach {
            context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.BUCKET_DISPLAY_NAME to it, Media.MIME_TYPE to "image/png"))
        }
        // Folders: the list loads again from its first row.
        val albums = AlbumsPagingSource(context)
        val first = albums.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        val anchored = PagingState(listOf(first), 150, PagingConfig(2), 0)
        assertEquals(first.data, (albums.load(PagingSource.LoadParams.Refresh(albums.getRefreshKey(anchored), 2, false)) as PagingSource.LoadResult.Page).data)
        // Photos: item 45 of pages of 30 is on page 2.
        val koin = GlobalContext.get()
        val photos = PhotosPagingSource(context, fileService = koin.get(), imageStateRepository = koin.get())
        val shown = List(30) { Photo(Uri.EMPTY, "", LocalDateTime.MIN) }
        fun pageOf(key: Int) = PagingSource.LoadResult.Page(shown, if (key == 1) null else key - 1, key + 1)
        assertEquals(2, photos.getRefreshKey(PagingState(listOf(pageOf(1), pageOf(2)), 45, PagingConfig(30), 0)))
    }

    @Test
    fun exploreShowsBundledThemesAndTrendingSearchesAndTracesAfterReward() {
        // One picture generated on the server makes it trending.
        val uid = signIn()
        server.seedCredits(uid, 1)
        post("images/generate-v2/jobs", """{"prompt":"A lighthouse by the sea"}""")
        while (!URL("${server.url}/explore/trending").readText().contains("lighthouse")) Thread.sleep(50)

        setOnline(true)
        tutorialSeen()
        val scenario = launch()
        openTab(R.string.nav_main_explore)
        // The catalogue host fails here: the bundled themes show, and the server's trending item.
        waitFor(hasText("Animals"))
        waitFor(hasText("A lighthouse by the sea"))
        compose.onNodeWithText(str(R.string.explore_trending_title)).assertExists()

        // A theme's detail page: all its pictures, then one category's; back to the shelves.
        val photo = hasClickAction() and !hasSetTextAction() and !hasText("", substring = true)
        fun photos(n: Int) = compose.waitUntil(10_000) { compose.onAllNodes(photo).fetchSemanticsNodes().size == n }
        compose.onAllNodes(hasText(str(R.string.explore_see_all)))[0].performClick()
        waitFor(hasText("Birds") and hasClickAction())
        photos(2)
        compose.onNode(hasText("Birds") and hasClickAction()).performClick()
        photos(1)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText(str(R.string.explore_filter_all)), present = false)

        // Search "cat": only the Cats picture, the shelves go.
        compose.onNode(hasSetTextAction()).performTextInput("cat")
        waitFor(hasText("Animals"), present = false)
        photos(1)

        // Not ad-free: the rewarded ad reports the reward, then the picture is cached and traced.
        compose.onNode(photo).performClick()
        waitFor(tracer)
        val traced = File(tracedUri(scenario)!!.path!!)
        assertEquals("explore_images", traced.parentFile!!.name)
        assertArrayEquals(context.assets.open("explore/cat.png").readBytes(), traced.readBytes())
    }

    @Test
    fun exploreIsGatedByConnectionAndRemoteConfig() {
        setOnline(false)
        tutorialSeen()
        launch()
        openTab(R.string.nav_main_explore)
        waitFor(hasText(str(R.string.no_internet_connection)))
        setOnline(true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        waitFor(hasText("Animals"))
        // Wi-Fi to cellular: the new network comes up before the old one is lost, and Explore stays.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(2)); it.onLost(connectivity.activeNetwork!!) }
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText(str(R.string.no_internet_connection))).fetchSemanticsNodes().isEmpty())

        // allow_explore_tab_to_anyone off: a user without a subscription meets the paywall.
        server.remoteConfig["allow_explore_tab_to_anyone"] = "false"
        try {
            runBlocking { GlobalContext.get().get<RemoteConfigService>().refresh() }
        } finally {
            server.remoteConfig["allow_explore_tab_to_anyone"] = "true"
        }
        waitFor(hasText(str(R.string.unlock_ai_studio)))
        waitFor(hasText("Animals"), present = false)
        // A subscriber (the backend records the Play purchase) passes it.
        val uid = signIn()
        server.recordPlayPurchase("sub-token", "ai_studio")
        post("tokens/on-purchase", """{"purchaseToken":"sub-token","userUid":"$uid"}""")
        waitFor(hasText("Animals"))
    }
}
