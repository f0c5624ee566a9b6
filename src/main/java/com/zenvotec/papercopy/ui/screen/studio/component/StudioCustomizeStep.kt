/*
 * Renders the customize step of a studio flow as one scrollable column: a back link and title, a
 * card for the chosen subject and style, four single-choice option groups, a reference photo
 * field, an optional error line and one bottom action. The composable keeps no state of its own.
 * Every shown value comes from StudioSelections, cost and balance, and every tap goes straight to
 * a callback, so a chip only shows as selected once the caller passes back updated selections.
 * Each option group turns an enum's entries into StudioOption items, which StudioOptionGroup lays
 * out as wrapping chips. The balance decides the bottom action: a disabled generate button when it
 * is unknown, an enabled one when it covers the cost, and a buy-credits button otherwise.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.screen.studio.model.StudioColorMode
import com.zenvotec.papercopy.ui.screen.studio.model.StudioDetailLevel
import com.zenvotec.papercopy.ui.screen.studio.model.StudioFraming
import com.zenvotec.papercopy.ui.screen.studio.model.StudioLineWeight
import com.zenvotec.papercopy.ui.screen.studio.model.StudioSelections
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

/**
 * Stateless entry point for the step: a null balance means it is not known yet, and cost is
 * compared against balance to choose between generating and buying credits.
 */
@Composable
internal fun StudioCustomizeStep(
    selections: StudioSelections,
    cost: Int,
    balance: Int?,
    errorMessage: String?,
    onBack: () -> Unit,
    onChangeStyle: () -> Unit,
    onDetailLevelSelected: (StudioDetailLevel) -> Unit,
    onLineWeightSelected: (StudioLineWeight) -> Unit,
    onColorModeSelected: (StudioColorMode) -> Unit,
    onFramingSelected: (StudioFraming) -> Unit,
    onReferenceImageSelected: (Uri?) -> Unit,
    onGenerate: () -> Unit,
    onBuyCredits: () -> Unit,
) {
    // Padding comes after verticalScroll, so the 24/20 dp insets belong to the scrolled content
    // and move with it instead of staying fixed at the viewport edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 20.dp),
    ) {
        StudioBackLink(stringResource(R.string.studio_ideas_back), onBack)
        Text(
            text = stringResource(R.string.studio_customize_title),
            modifier = Modifier.padding(top = 14.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
        )

        SubjectSummaryCard(
            style = selections.style,
            subject = selections.subject,
            onChangeStyle = onChangeStyle,
            modifier = Modifier.padding(top = 16.dp),
        )

        // Chips follow the enum's declaration order, and exactly one is marked selected because it
        // is compared by equality with the stored level. Keying remember on the callback and the
        // level keeps the same click lambda across recompositions until the caller passes a new
        // callback. This works because the entries count is fixed, so the remember calls keep a
        // stable order.
        StudioOptionGroup(
            label = stringResource(R.string.ai_option_label_detail_level),
            options = StudioDetailLevel.entries.map { level ->
                StudioOption(
                    label = stringResource(level.title),
                    selected = selections.detailLevel == level,
                    onClick = remember(onDetailLevelSelected, level) { { onDetailLevelSelected(level) } },
                )
            },
        )
        // Built the same way as the detail level group, with one chip per line weight entry.
        StudioOptionGroup(
            label = stringResource(R.string.ai_option_label_line_weight),
            options = StudioLineWeight.entries.map { weight ->
                StudioOption(
                    label = stringResource(weight.title),
                    selected = selections.lineWeight == weight,
                    onClick = remember(onLineWeightSelected, weight) { { onLineWeightSelected(weight) } },
                )
            },
        )
        // Built the same way as the group above, with one chip per color mode entry.
        StudioOptionGroup(
            label = stringResource(R.string.studio_option_label_color),
            options = StudioColorMode.entries.map { mode ->
                StudioOption(
                    label = stringResource(mode.title),
                    selected = selections.colorMode == mode,
                    onClick = remember(onColorModeSelected, mode) { { onColorModeSelected(mode) } },
                )
            },
        )
        // Built the same way again for framing. The group's label comes from the page option
        // string.
        StudioOptionGroup(
            label = stringResource(R.string.studio_option_label_page),
            options = StudioFraming.entries.map { framing ->
                StudioOption(
                    label = stringResource(framing.title),
                    selected = selections.framing == framing,
                    onClick = remember(onFramingSelected, framing) { { onFramingSelected(framing) } },
                )
            },
        )

        // The field gets the current URI from selections and reports the picked (or null) Uri
        // unchanged through the caller's callback.
        StudioReferencePhotoField(
            selectedImageUri = selections.referenceImageUri,
            onImageSelected = onReferenceImageSelected,
            modifier = Modifier.padding(top = 22.dp),
        )

        // The message area only takes up space when a message is present. When errorMessage is
        // null, nothing is added between the photo field and the bottom spacer.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.height(28.dp))
        // Copies balance into a local so each branch below works with one value that the compiler
        // treats as a non-null Int after the null check.
        val currentBalance = balance
        // With cost 15, a null balance shows a greyed generate button with a no-op click. A
        // balance of 50 or exactly 15 enables generation, since the check is >=. A balance of 14
        // swaps in the buy-credits button.
        if (currentBalance == null) {
            GenerateButton(cost = cost, onClick = {}, enabled = false)
        } else if (currentBalance >= cost) {
            GenerateButton(cost = cost, onClick = onGenerate)
        } else {
            BuyCreditsButton(onClick = onBuyCredits)
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Emits a label and a FlowRow directly into the caller's Column without a wrapper, so the 22 dp
 * top padding on the label is what separates one group from the next.
 */
@Composable
private fun StudioOptionGroup(
    label: String,
    options: List<StudioOption>,
) {
    Text(
        text = label,
        modifier = Modifier.padding(top = 22.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
    )
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Passes each option through as it is. This group does not enforce single selection, so
        // which chips look selected depends entirely on the flags the caller computed.
        options.forEach { option ->
            StudioOptionChip(
                label = option.label,
                selected = option.selected,
                onClick = option.onClick,
            )
        }
    }
}

/**
 * When style is null, the card shows only the subject text: the icon tile and the change-style
 * link are both left out, so onChangeStyle cannot be reached from the card.
 */
@Composable
private fun SubjectSummaryCard(
    style: StudioStyle?,
    subject: String,
    onChangeStyle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = StudioCardBackground,
        contentColor = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (style != null) {
                Box(
                    modifier = Modifier
                        .size(54.dp)
                        .background(StudioTileCream, RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(style.icon),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = StudioTileIcon,
                    )
                }
            }
            // The weight makes the text column take whatever width is left after the optional 54
            // dp tile, so a long subject wraps rather than pushing past the card edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = subject,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp,
                )
                if (style != null) {
                    // The style name and the change-style link are joined into one Text, so a tap
                    // anywhere on that line, including the style name, calls onChangeStyle.
                    Text(
                        text = "${stringResource(style.title)} · ${stringResource(R.string.studio_change_style_link)}",
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .clickable(onClick = onChangeStyle),
                        color = StudioActionBlue,
                        fontSize = 13.sp,
                        fontFamily = appFontFamily,
                    )
                }
            }
        }
    }
}

/**
 * When enabled is false, Surface ignores taps and the button switches to chip background and
 * secondary text colors, giving the unknown-balance state a disabled look.
 */
@Composable
private fun GenerateButton(
    cost: Int,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        color = if (enabled) StudioAccentGreen else StudioChipBackground,
        contentColor = if (enabled) StudioOnAccent else StudioSecondaryText,
    ) {
        Row(
            modifier = Modifier.padding(vertical = 17.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
            )
            Text(
                text = stringResource(R.string.ai_generate_with_cost, cost),
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
        }
    }
}

/**
 * Always enabled and has no cost text. It is only shown when a known balance is below the cost.
 */
@Composable
private fun BuyCreditsButton(
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(40.dp),
        color = StudioAccentGreen,
        contentColor = StudioOnAccent,
    ) {
        // The vertical padding matches the generate button's, so the bottom action keeps the same
        // height when one button replaces the other.
        Text(
            text = stringResource(R.string.buy_more_credits),
            modifier = Modifier.padding(vertical = 17.dp),
            textAlign = TextAlign.Center,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
        )
    }
}

/**
 * With cost 15 and balance 50, the preview shows the enabled generate button and a summary card
 * with the style's icon tile and change-style link.
 */
@Preview
@Composable
private fun PreviewStudioCustomizeStep() {
    MyPreviewPremium {
        StudioCustomizeStep(
            selections = StudioSelections(style = StudioStyle.Tattoo, subject = "A koi fish"),
            cost = 15,
            balance = 50,
            errorMessage = null,
            onBack = {},
            onChangeStyle = {},
            onDetailLevelSelected = {},
            onLineWeightSelected = {},
            onColorModeSelected = {},
            onFramingSelected = {},
            onReferenceImageSelected = {},
            onGenerate = {},
            onBuyCredits = {},
        )
    }
}
