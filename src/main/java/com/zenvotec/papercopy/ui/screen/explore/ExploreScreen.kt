/*
 * Builds an explore screen as a two-page horizontal pager: page 0 holds a search field, a trending
 * row, one shelf per theme and a "create your own" banner, and page 1 shows one theme's items
 * filtered by category chips. ExploreScreen collects state from ExploreViewModel and AppViewModel
 * and passes plain values and callbacks down to stateless composables, which never touch a view
 * model themselves. Picking a theme stores the theme and category in the view model and then
 * animates to page 1, while back animates to page 0 and clears both, or leaves the screen when
 * already there. A photo tap goes through a video ad unless the user is ad-free, then prepares the
 * image and passes the resulting Uri to onTraceImage, with a full-screen overlay blocking input
 * until that callback runs.
 */
package com.zenvotec.papercopy.ui.screen.explore

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.SetBackAction
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreItem
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem
import com.zenvotec.papercopy.ui.theme.Papercopy2Theme
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.theme.PrimaryPremiumDark
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.ExploreViewModel
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Stateful entry point that wires view model state, back handling, the ad gate and the loading
 * flag into ExploreScreenContent.
 */
@Composable
fun ExploreScreen(
    appViewModel: AppViewModel,
    viewModel: ExploreViewModel,
    onTraceImage: (Uri) -> Unit,
    onBack: () -> Unit,
    onNavigateToAiStudio: () -> Unit
) {
    // Keyed on Unit, so loadExplore runs once when the screen enters composition and again only if
    // the screen leaves and re-enters it.
    LaunchedEffect(Unit) { viewModel.loadExplore() }

    val activity = LocalActivity.current
    val coroutineScope = rememberCoroutineScope()

    // The page count is fixed at 2 to match the two branches of the when in ExploreScreenContent;
    // any other page would render nothing.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // Keying remember on the flow keeps one mapped flow across recompositions, so collectAsState
    // does not restart collection each time. mapNotNull drops null explore values, so themes stays
    // at the empty initial list until the first non-null value arrives.
    val themesFlow = remember(viewModel.explore) { viewModel.explore.mapNotNull { it?.themes } }
    val themes by themesFlow.collectAsState(emptyList())
    val trendingItems by viewModel.trendingItems.collectAsState()
    val selectedTheme by viewModel.selectedTheme.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val isAdFree by appViewModel.isAdFree.collectAsState()
    // Plain remember, so this flag is not kept across configuration changes; it drives the overlay
    // in ExploreScreenContent.
    var isLoading by remember { mutableStateOf(false) }

    // Sets the flag before handing off and clears it only inside the completion callback, so the
    // overlay stays up for as long as preparePhotoForTracing takes to call back.
    fun downloadAndTrace(imageUrl: String) {
        isLoading = true
        viewModel.preparePhotoForTracing(imageUrl) { uri ->
            isLoading = false
            onTraceImage(uri)
        }
    }

    // Clearing the theme and category runs in the same coroutine after animateScrollToPage
    // returns, so the detail page keeps its content while it slides out instead of going blank
    // mid-animation.
    fun backAction() {
        if (pagerState.currentPage > 0) {
            coroutineScope.launch {
                pagerState.animateScrollToPage(0)
                viewModel.setSelectedTheme(null)
                viewModel.setSelectedCategory(null)
            }
        } else {
            onBack()
        }
    }

    // The system back gesture and the action registered through SetBackAction both route through
    // backAction, so both behave the same.
    BackHandler { backAction() }
    SetBackAction(appViewModel) { backAction() }

    ExploreScreenContent(
        pagerState = pagerState,
        themes = themes,
        trendingItems = trendingItems,
        searchQuery = searchQuery,
        onSearchQueryChange = { viewModel.setSearchQuery(it) },
        selectedTheme = selectedTheme,
        selectedCategory = selectedCategory,
        onThemeSelected = { theme, category ->
            viewModel.setSelectedTheme(theme)
            viewModel.setSelectedCategory(category)
            coroutineScope.launch { pagerState.animateScrollToPage(1) }
        },
        onCategorySelected = { viewModel.setSelectedCategory(it) },
        onPhotoClick = { imageUrl ->
            if (!isAdFree) {
                // The ad call needs an Activity; when LocalActivity yields none, a tap on a
                // non-ad-free screen does nothing.
                if (activity != null) {
                    // The overlay is raised before the ad is shown. Both onAdClosed and onAdFailed
                    // continue to downloadAndTrace, so a failed ad still leads to tracing and only
                    // adds a breadcrumb.
                    isLoading = true
                    appViewModel.showVideoAd(
                        activity = activity,
                        onAdClosed = { downloadAndTrace(imageUrl) },
                        onAdFailed = {
                            CrashlyticsLogger.breadcrumb("ExploreScreen: failed to show ad")
                            downloadAndTrace(imageUrl)
                        }
                    )
                }
            } else {
                downloadAndTrace(imageUrl)
            }
        },
        onNavigateToAiStudio = onNavigateToAiStudio,
        isLoading = isLoading,
    )
}

/**
 * Stateless layout that takes every value and callback as a parameter; the preview at the end
 * drives it directly with fixed data.
 */
@Composable
private fun ExploreScreenContent(
    pagerState: PagerState,
    themes: List<ExploreTheme>,
    trendingItems: List<ExploreTrendingItem>,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    selectedTheme: ExploreTheme?,
    selectedCategory: ExploreCategory?,
    onThemeSelected: (ExploreTheme, ExploreCategory?) -> Unit,
    onCategorySelected: (ExploreCategory?) -> Unit,
    onPhotoClick: (String) -> Unit,
    onNavigateToAiStudio: () -> Unit,
    isLoading: Boolean,
) {
    // The Box stacks the loading overlay above the pager, so the overlay covers both pages.
    Box {
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                // Page 0 never receives the selected theme or category; those only feed page 1.
                0 -> ExploreHomeView(
                    themes = themes,
                    trendingItems = trendingItems,
                    searchQuery = searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    onThemeSelected = onThemeSelected,
                    onPhotoClick = onPhotoClick,
                    onNavigateToAiStudio = onNavigateToAiStudio,
                )

                1 -> ExploreThemeDetailView(
                    theme = selectedTheme,
                    category = selectedCategory,
                    onCategorySelected = onCategorySelected,
                    onPhotoClick = onPhotoClick,
                    onNavigateToAiStudio = onNavigateToAiStudio,
                )
            }
        }

        if (isLoading) {
            // The empty click handler keeps taps from reaching the content underneath
            Surface(
                onClick = {},
                modifier = Modifier.fillMaxSize(),
                color = Color.Black.copy(alpha = 0.5f),
                contentColor = MaterialTheme.colorScheme.primary
            ) {
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Home page; the search field stays on top and the area below switches between the browsing list
 * and search results.
 */
@Composable
private fun ExploreHomeView(
    themes: List<ExploreTheme>,
    trendingItems: List<ExploreTrendingItem>,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onThemeSelected: (ExploreTheme, ExploreCategory?) -> Unit,
    onPhotoClick: (String) -> Unit,
    onNavigateToAiStudio: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        ExploreSearchField(
            query = searchQuery,
            onQueryChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )

        // isBlank treats a whitespace-only query as empty, which matches findMatchingItems
        // trimming before it matches, so "  " shows the shelves rather than an empty grid.
        if (searchQuery.isBlank()) {
            LazyColumn(
                contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
            ) {
                // The trending item is added only when the list is non-empty, so the "Trending"
                // heading never appears with no cards under it.
                if (trendingItems.isNotEmpty()) {
                    item {
                        TrendingRow(
                            list = trendingItems,
                            onPhotoClick = onPhotoClick
                        )
                    }
                }
                items(themes.size) { index ->
                    ThemeShelf(
                        theme = themes[index],
                        onThemeSelected = onThemeSelected
                    )
                }
                // The banner is always the last list item, after every shelf.
                item {
                    CreateYourOwnBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 26.dp),
                        onClick = onNavigateToAiStudio
                    )
                }
            }
        } else {
            SearchResultsGrid(
                themes = themes,
                query = searchQuery,
                onPhotoClick = onPhotoClick,
                onCreateYourOwnClick = onNavigateToAiStudio
            )
        }
    }
}

@Composable
private fun ExploreSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = {
            Text(stringResource(R.string.explore_search_hint), fontFamily = appFontFamily)
        },
        leadingIcon = {
            Icon(painterResource(R.drawable.search), null, Modifier.size(20.dp))
        },
        singleLine = true,
        shape = RoundedCornerShape(13.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
    )
}

/**
 * Horizontal row of trending cards under a heading.
 */
@Composable
private fun TrendingRow(
    list: List<ExploreTrendingItem>,
    onPhotoClick: (String) -> Unit
) {
    Column(
        Modifier.padding(top = 24.dp)
    ) {
        Text(
            text = stringResource(R.string.explore_trending_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
        )

        LazyRow(
            modifier = Modifier.padding(top = 14.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(list.size) { index ->
                val item = list[index]
                // The thumbnail URL is what gets passed on for tracing, not any other field of the
                // item.
                TrendingItemCard(item = item) { onPhotoClick(item.thumbUrl) }
            }
        }
    }
}

/**
 * Fixed-size card, 172dp wide with a 216dp image, followed by a one-line title and an optional
 * trace count.
 */
@Composable
internal fun TrendingItemCard(
    item: ExploreTrendingItem,
    onClick: () -> Unit
) {
    Column(Modifier.width(172.dp)) {
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(14.dp),
            contentColor = MaterialTheme.colorScheme.surfaceBright,
        ) {
            ExploreThumbnailImage(
                url = item.thumbUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(216.dp),
            )
        }

        Text(
            text = item.title,
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // The count line is drawn only when traceCountLabel returns non-null; otherwise the card
        // ends after the title.
        item.traceCountLabel()?.let { traceCount ->
            Text(
                text = stringResource(R.string.explore_traces_count, traceCount),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                color = MaterialTheme.colorScheme.secondary
            )
        }
    }
}

/**
 * One shelf per theme: a heading row plus a horizontal row of category tiles.
 */
@Composable
private fun ThemeShelf(
    theme: ExploreTheme,
    onThemeSelected: (ExploreTheme, ExploreCategory?) -> Unit,
) {
    Column(
        Modifier.padding(top = 26.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = theme.title,
                modifier = Modifier.weight(1f),
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily
            )

            // "See all" passes a null category, so page 1 opens with the "All" chip selected and
            // every item of the theme listed.
            Text(
                text = stringResource(R.string.explore_see_all),
                modifier = Modifier.clickable { onThemeSelected(theme, null) },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
                color = MaterialTheme.colorScheme.primary
            )
        }

        val categories = theme.categories
        LazyRow(
            modifier = Modifier.padding(top = 12.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each tile passes its own category, so page 1 opens already filtered to it.
            items(categories.size) { index ->
                CategoryTile(
                    category = categories[index],
                    onClick = { onThemeSelected(theme, categories[index]) }
                )
            }
        }
    }
}

/**
 * Square 118dp tile that layers a random item thumbnail over the app logo, with the category name
 * below.
 */
@Composable
internal fun CategoryTile(
    category: ExploreCategory,
    onClick: () -> Unit
) {
    Column(Modifier.width(118.dp)) {
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(12.dp),
            contentColor = MaterialTheme.colorScheme.surfaceBright,
        ) {
            Box(
                Modifier.size(118.dp)
            ) {
                // The logo is drawn first and sits underneath the thumbnail, so it shows while the
                // thumbnail loads.
                Image(
                    painter = painterResource(id = R.drawable.logo_white),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Inside
                )

                // A random item is chosen once per category value and kept across recompositions;
                // a new pick happens only when the category argument changes. For a category with
                // no items, such as "Dogs" in the preview, randomOrNull gives null and only the
                // logo remains.
                val thumb = remember(category) { category.items.randomOrNull()?.thumbUrl }

                // showPlaceholder is false so no opaque placeholder hides the logo underneath
                // while loading.
                ExploreThumbnailImage(
                    url = thumb,
                    modifier = Modifier.fillMaxSize(),
                    showPlaceholder = false
                )
            }

        }

        Text(
            text = category.name,
            modifier = Modifier.padding(top = 6.dp),
            fontSize = 13.sp,
            fontFamily = appFontFamily,
            color = MaterialTheme.colorScheme.onSecondary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Two-column grid of items matching the query, ending with the full-width banner.
 */
@Composable
private fun SearchResultsGrid(
    themes: List<ExploreTheme>,
    query: String,
    onPhotoClick: (String) -> Unit,
    onCreateYourOwnClick: () -> Unit,
) {
    // Matching walks every theme, category and item, so it is remembered and rerun only when the
    // themes list or the query changes.
    val matches = remember(themes, query) { findMatchingItems(themes, query) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(matches.size) { index ->
            val item = matches[index]
            PhotoItem(item = item) { onPhotoClick(item.thumbUrl) }
        }
        // maxLineSpan makes the banner take both columns, so it sits on its own row after the last
        // result.
        item(span = { GridItemSpan(maxLineSpan) }) {
            CreateYourOwnBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                onClick = onCreateYourOwnClick
            )
        }
    }
}

/**
 * Matches whole categories by name or theme title, otherwise single items by prompt, all
 * case-insensitively. Example: " cat " trims to "cat"; category "Cats" under "Animals" contains
 * it, so all of its items are returned. For "Dogs", neither the name nor "Animals" contains "cat",
 * so only items whose prompt contains "cat" are kept.
 */
private fun findMatchingItems(themes: List<ExploreTheme>, query: String): List<ExploreItem> {
    val trimmedQuery = query.trim()
    // An empty or whitespace-only query gives no results instead of matching everything.
    if (trimmedQuery.isEmpty()) return emptyList()

    return themes.flatMap { theme ->
        theme.categories.flatMap { category ->
            if (category.name.contains(trimmedQuery, ignoreCase = true) || theme.title.contains(
                    trimmedQuery,
                    ignoreCase = true
                )
            ) {
                category.items
            } else {
                // A null prompt compares as null == true, which is false, so items without a
                // prompt are kept only through a category or theme name match.
                category.items.filter { it.prompt?.contains(trimmedQuery, ignoreCase = true) == true }
            }
        }
    }.distinct()
}

/**
 * Detail page for one theme: title, category chips, then a two-column grid of items.
 */
@Composable
private fun ExploreThemeDetailView(
    theme: ExploreTheme?,
    category: ExploreCategory?,
    onCategorySelected: (ExploreCategory?) -> Unit,
    onPhotoClick: (String) -> Unit,
    onNavigateToAiStudio: () -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        // With no selected theme the title is empty, only the "All" chip shows and the grid holds
        // just the banner.
        Text(
            text = theme?.title ?: "",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 10.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )

        LazyRow(
            modifier = Modifier.padding(top = 14.dp, bottom = 12.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                ExploreFilterChip(
                    label = stringResource(R.string.explore_filter_all),
                    selected = category == null
                ) { onCategorySelected(null) }
            }

            val categories = theme?.categories.orEmpty()
            items(categories.size) { index ->
                ExploreFilterChip(
                    label = categories[index].name,
                    selected = category == categories[index],
                    onClick = { onCategorySelected(categories[index]) }
                )
            }
        }


        // A selected category shows only its items; otherwise every category of the theme is
        // flattened in order. Example: the preview's "Animals" with "Cats" (one item) and "Dogs"
        // (none) gives one item for "All".
        val candidates = category?.items
            ?: theme?.categories?.flatMap { it.items }.orEmpty()

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items(candidates.size) { index ->
                val item = candidates[index]
                PhotoItem(item = item) { onPhotoClick(item.thumbUrl) }
            }
            // As in the search grid, the banner spans both columns after the last item.
            item(span = { GridItemSpan(maxLineSpan) }) {
                CreateYourOwnBanner(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    onClick = onNavigateToAiStudio
                )
            }
        }
    }
}

/**
 * Rounded chip whose fill and text colors swap to primary and onPrimary when selected.
 */
@Composable
internal fun ExploreFilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(19.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
        contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondary
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )
    }
}

/**
 * Clickable rounded thumbnail used in both grids; only its width is constrained here.
 */
@Composable
internal fun PhotoItem(
    modifier: Modifier = Modifier,
    item: ExploreItem,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(13.dp),
        contentColor = MaterialTheme.colorScheme.surfaceBright,
    ) {
        // The image is clipped to the same 13dp corners as the Surface so its corners match the
        // surface.
        ExploreThumbnailImage(
            url = item.thumbUrl,
            modifier = modifier
                .clip(RoundedCornerShape(13.dp))
                .fillMaxWidth(),
        )
    }
}

/**
 * Loads an image from a possibly null URL with Coil, cropping to fill its bounds and cross-fading
 * in when loaded.
 */
@Composable
private fun ExploreThumbnailImage(
    url: String?,
    modifier: Modifier = Modifier,
    showPlaceholder: Boolean = true
) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        placeholder = if (showPlaceholder) ColorPainter(MaterialTheme.colorScheme.surface) else null,
        contentScale = ContentScale.Crop
    )
}

/**
 * Outlined call-to-action card that calls onClick when tapped; the fill is the same premium color
 * as the border and title at 8% alpha.
 */
@Composable
private fun CreateYourOwnBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = PrimaryPremiumDark.copy(alpha = 0.08f),
        border = BorderStroke(1.5.dp, PrimaryPremiumDark),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.cant_find_what_you_are_looking_for),
                fontSize = 13.sp,
                fontFamily = appFontFamily,
                color = MaterialTheme.colorScheme.secondary
            )
            Text(
                text = stringResource(R.string.create_your_own),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
                color = PrimaryPremiumDark
            )
            Text(
                text = stringResource(R.string.explore_create_subtitle),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 13.sp,
                fontFamily = appFontFamily
            )
        }
    }
}

/**
 * Renders the content with fixed data: one category with an item, an empty category and a theme
 * with no categories. The pager starts on page 0, so the selected theme and category only show
 * after swiping to page 1.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ExploreScreenContentPreview() {
    val pagerState = rememberPagerState(pageCount = { 2 })
    val fakeThemes = listOf(
        ExploreTheme(
            title = "Animals",
            categories = listOf(
                ExploreCategory(
                    name = "Cats",
                    items = listOf(ExploreItem("https://placehold.co/300x300", "https://placehold.co/1024x1024", "A cute cat"))
                ),
                ExploreCategory(
                    name = "Dogs",
                    items = emptyList()
                )
            )
        ),
        ExploreTheme(
            title = "Nature",
            categories = emptyList()
        )
    )
    val fakeTrending = listOf(
        ExploreTrendingItem("Anchor & roses", "https://placehold.co/300x300", "https://placehold.co/1024x1024", null, 1200),
        ExploreTrendingItem("Forest fairy", "https://placehold.co/300x300", "https://placehold.co/1024x1024", null, 980)
    )
    // The first theme and its first category are preselected so page 1 has content when swiped to.
    val fakeSelectedTheme = fakeThemes.firstOrNull()
    val fakeSelectedCategory = fakeSelectedTheme?.categories?.firstOrNull()

    Papercopy2Theme {
        ExploreScreenContent(
            pagerState = pagerState,
            themes = fakeThemes,
            trendingItems = fakeTrending,
            searchQuery = "",
            onSearchQueryChange = {},
            selectedTheme = fakeSelectedTheme,
            selectedCategory = fakeSelectedCategory,
            onThemeSelected = { _, _ -> },
            onCategorySelected = {},
            onPhotoClick = {},
            onNavigateToAiStudio = {},
            isLoading = false
        )
    }
}
