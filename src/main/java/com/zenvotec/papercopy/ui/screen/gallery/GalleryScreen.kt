/*
 * Connects the gallery view model to the grid UI. The stateful GalleryScreen collects the view
 * model's flows, refreshes media access on each resume and after the permission dialog, and starts
 * native ad loading once the ads SDK is ready. It then hands plain values and callbacks to the
 * stateless GalleryScreen, which switches on the permission state between nothing, a grant button,
 * and the album picker, sort toggle and photo grid. Permission requests travel up as GalleryEvent,
 * so only the stateful overload touches the system launcher, with mediaPermissions choosing the
 * permission set by API level.
 */
package com.zenvotec.papercopy.ui.screen.gallery

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.android.gms.ads.nativead.NativeAd
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.Album
import com.zenvotec.papercopy.model.PermissionState
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.model.Sort
import com.zenvotec.papercopy.ui.component.MyDropDownSelector
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.viewmodel.GalleryViewModel

/**
 * Gallery tab: device photos (or a system album) in a grid; a tap opens the photo in the tracer.
 */
@Composable
fun GalleryScreen(
    viewModel: GalleryViewModel,
    isAdFree: Boolean,
    adsInitialized: Boolean,
    openUri: (Uri) -> Unit,
) {
    // Each flow becomes Compose state, so any change in permission, album, sort or ads recomposes
    // the screen.
    val permissionState by viewModel.permissionState.collectAsState()
    val selectedAlbum by viewModel.selectedAlbum.collectAsState()
    val sort by viewModel.sort.collectAsState()
    val nativeAds by viewModel.nativeAds.collectAsState()

    // The result map is ignored; the view model re-reads access itself once the dialog closes.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { viewModel.checkPermissionState() }

    // Access can change in the system settings while the app is away, so it is checked on every
    // resume.
    LifecycleResumeEffect(Unit) {
        viewModel.checkPermissionState()
        // Nothing needs undoing on pause, so the cleanup block is empty.
        onPauseOrDispose { }
    }

    // Ads load only once the SDK is up; the manager itself skips loading for ad-free users.
    LaunchedEffect(isAdFree, adsInitialized) {
        // The effect restarts whenever either flag changes, for example when the SDK finishes
        // initialising after the screen is already shown.
        if (adsInitialized) viewModel.preloadNativeAds(isAdFree)
    }

    // collectAsLazyPagingItems is called during composition, so the view model's paging flows are
    // collected only while this screen is composed.
    GalleryScreen(
        mediaItems = viewModel.photos.collectAsLazyPagingItems(),
        albums = viewModel.albums.collectAsLazyPagingItems(),
        selectedAlbum = selectedAlbum,
        permissionState = permissionState,
        sortOrder = sort,
        onSortChange = viewModel::setSort,
        onAlbumChange = viewModel::setSelectedAlbum,
        onEvent = { event ->
            when (event) {
                GalleryEvent.RequestPermissions -> {
                    // The system dialog pauses the app; coming back from it must not show an
                    // app-open ad.
                    viewModel.suppressNextAppOpenAd()
                    // mediaPermissions picks the request for the running API level; the launcher
                    // callback then triggers the permission re-check.
                    permissionLauncher.launch(mediaPermissions())
                }
            }
        },
        onPhotoPick = { openUri(it.uri) },
        gridState = rememberLazyGridState(),
        showAds = adsInitialized && !isAdFree,
        nativeAds = nativeAds,
    )
}

/**
 * Stateless form: everything it shows comes in as parameters and every action leaves through
 * callbacks, so it holds no state of its own.
 */
@Composable
fun GalleryScreen(
    mediaItems: LazyPagingItems<Photo>,
    albums: LazyPagingItems<Album>,
    selectedAlbum: Album?,
    permissionState: PermissionState,
    sortOrder: Sort,
    onSortChange: (Sort) -> Unit,
    onAlbumChange: (Album?) -> Unit,
    onEvent: (GalleryEvent) -> Unit,
    onPhotoPick: (Photo) -> Unit,
    gridState: LazyGridState,
    showAds: Boolean = false,
    nativeAds: List<NativeAd> = emptyList(),
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // The heading is shown in every permission state, above the grant button or the album row.
        Text(
            text = stringResource(R.string.select_an_image_you_wanna_trace),
            modifier = Modifier.padding(vertical = 12.dp),
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
        )

        when (permissionState) {
            // Nothing is drawn until the first check, so a granted user never sees the request.
            PermissionState.Unknown -> Unit
            // Without access, only the grant button appears; it raises RequestPermissions rather
            // than calling the launcher directly.
            PermissionState.Denied -> PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                text = stringResource(R.string.grant_storage_permissions),
            ) { onEvent(GalleryEvent.RequestPermissions) }

            // Partial and full access share the same layout; they differ only in the header passed
            // to the grid.
            PermissionState.GrantedPartially, PermissionState.GrantedAll -> {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the album picker take the row width left over after the sort
                    // button.
                    AlbumSelector(
                        modifier = Modifier.weight(1f),
                        albums = albums,
                        selectedAlbum = selectedAlbum,
                        onAlbumChange = onAlbumChange
                    )
                    // A tap flips between the two orders: DESC becomes ASC, and anything else
                    // becomes DESC.
                    IconButton(onClick = { onSortChange(if (sortOrder == Sort.DESC) Sort.ASC else Sort.DESC) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_sort_ascending),
                            contentDescription = stringResource(R.string.sort),
                            // Upside down for newest first.
                            modifier = Modifier.graphicsLayer(scaleY = if (sortOrder == Sort.DESC) -1f else 1f)
                        )
                    }
                }

                // showAds and nativeAds are handed down unchanged; PhotosGrid decides how ads are
                // mixed into the grid.
                PhotosGrid(
                    modifier = Modifier.fillMaxSize(),
                    photos = mediaItems,
                    onPhotoClick = onPhotoPick,
                    gridState = gridState,
                    showAds = showAds,
                    nativeAds = nativeAds,
                    // With partial access the user can add photos to the selection.
                    header = if (permissionState == PermissionState.GrantedPartially) {
                        {
                            SecondaryButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.choose_more_photos),
                            ) { onEvent(GalleryEvent.RequestPermissions) }
                        }
                    } else null
                )
            }
        }
    }
}

/**
 * Recent photos (null), the app's own albums, then the device folders under a header.
 */
@Composable
private fun AlbumSelector(
    modifier: Modifier,
    albums: LazyPagingItems<Album>,
    selectedAlbum: Album?,
    onAlbumChange: (Album?) -> Unit,
) {
    // The device folders are read item by item, so reading the last one loads the next page.
    val options = listOf(
        null,
        Album(stringResource(R.string.recently_traced), "", isSystem = true, systemKey = "recently_traced"),
        Album(stringResource(R.string.nav_main_studio), "", isSystem = true, systemKey = "ai"),
        // MyDropDownSelector draws an option named "---" as the device folders header.
        Album("---", ""),
    ) + (0 until albums.itemCount).mapNotNull { albums[it] }
    // Resolved once outside the itemText lambda, which maps the null option to this label and any
    // album to its name.
    val recentPhotos = stringResource(R.string.recent_photos)
    MyDropDownSelector(
        modifier = modifier,
        options = options,
        selected = selectedAlbum,
        itemText = { it?.name ?: recentPhotos },
        onSelectionChange = onAlbumChange,
    )
}

/**
 * Picks the media permissions for the running API level: 34 and up asks for images plus the
 * user-selected visual media permission, so the user can grant partial access; 33 asks for
 * READ_MEDIA_IMAGES; older versions fall back to READ_EXTERNAL_STORAGE.
 */
private fun mediaPermissions(): Array<String> = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
        arrayOf(READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(READ_MEDIA_IMAGES)
    else -> arrayOf(READ_EXTERNAL_STORAGE)
}
