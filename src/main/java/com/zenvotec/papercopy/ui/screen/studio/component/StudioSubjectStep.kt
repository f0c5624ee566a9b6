/*
 * Shows the studio step where the user picks a subject for an already chosen style, either by
 * typing a custom idea or by tapping one of the supplied suggestions. Both paths end in the same
 * onSubjectChosen callback with a plain string, and the back link only calls onBack. The step
 * keeps two pieces of state of its own: whether the custom-idea panel is expanded, and the text
 * typed into it. Both survive recreation through rememberSaveable. The caller's initialCustomIdea
 * only seeds that text.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun StudioSubjectStep(
    style: StudioStyle,
    suggestions: List<String>,
    initialCustomIdea: String,
    onBack: () -> Unit,
    onSubjectChosen: (String) -> Unit
) {
    // The panel starts collapsed whenever this step enters composition fresh. rememberSaveable
    // restores the last open or closed state after a configuration change.
    var customIdeaOpen by rememberSaveable { mutableStateOf(false) }
    // The initializer runs only when no saved value exists yet, and the remember has no keys.
    // Later changes to initialCustomIdea are therefore ignored. For example, if the caller passes
    // "castle" and the user edits it to "castle at night", a recomposition that passes "castle"
    // again still shows "castle at night".
    var customIdea by rememberSaveable { mutableStateOf(initialCustomIdea) }

    // The whole step scrolls as one column, so a long suggestion list and the expanded text field
    // scroll together instead of competing for space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        StudioBackLink(stringResource(R.string.studio_styles_back), onBack)
        // The header repeats the selected style's icon and title, both taken from resource ids on
        // StudioStyle.
        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(54.dp)
                    .background(StudioTileCream, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The content description is null because the style title next to the icon already
                // names it.
                Icon(
                    painter = painterResource(style.icon),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = StudioTileIcon
                )
            }
            Column {
                Text(
                    text = stringResource(style.title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily
                )
                Text(
                    text = stringResource(R.string.studio_pick_idea_subtitle),
                    color = StudioSecondaryText,
                    fontSize = 14.sp,
                    fontFamily = appFontFamily
                )
            }
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
            shape = RoundedCornerShape(12.dp),
            color = StudioCardBackground,
            contentColor = Color.White
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // The entire header row is the toggle, so tapping the label, the icon or the caret
                // all expand or collapse the panel.
                Row(
                    modifier = Modifier.clickable { customIdeaOpen = !customIdeaOpen },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_ai_action_sketch),
                        contentDescription = null,
                        modifier = Modifier.size(21.dp),
                        tint = StudioAccentGreen
                    )
                    // Weight 1f lets the label take the leftover width, which pins the caret icon
                    // to the row's end edge.
                    Text(
                        text = stringResource(
                            if (customIdeaOpen) R.string.studio_custom_idea_open else R.string.studio_custom_idea_closed
                        ),
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                    Icon(
                        painter = painterResource(
                            if (customIdeaOpen) R.drawable.ic_caret_up else R.drawable.ic_caret_down
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = StudioSecondaryText
                    )
                }
                // Collapsing removes the text field from composition once the exit animation
                // finishes. The typed text is not lost because customIdea is held above this
                // block, so reopening shows the same draft.
                AnimatedVisibility(visible = customIdeaOpen) {
                    Column {
                        // The field starts three lines tall and grows with the input up to six
                        // lines. Beyond that it scrolls inside itself.
                        OutlinedTextField(
                            value = customIdea,
                            onValueChange = { customIdea = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                            placeholder = {
                                Text(
                                    text = stringResource(R.string.studio_custom_idea_placeholder),
                                    color = StudioSecondaryText,
                                    fontFamily = appFontFamily
                                )
                            },
                            maxLines = 6,
                            minLines = 3,
                            shape = RoundedCornerShape(10.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = StudioChipBackground,
                                unfocusedContainerColor = StudioChipBackground,
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent
                            )
                        )
                        // The button is enabled only when the text has a non-whitespace character,
                        // so "   " keeps it disabled. The string passed on is not trimmed, so "
                        // fox " is delivered with its spaces. The two colour choices repeat the
                        // same isNotBlank test so the look always matches the enabled state.
                        Surface(
                            onClick = { onSubjectChosen(customIdea) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            enabled = customIdea.isNotBlank(),
                            shape = RoundedCornerShape(40.dp),
                            color = if (customIdea.isNotBlank()) StudioActionBlue else StudioChipBackground,
                            contentColor = if (customIdea.isNotBlank()) Color.White else StudioSecondaryText
                        ) {
                            Text(
                                text = stringResource(R.string.studio_continue),
                                modifier = Modifier.padding(vertical = 14.dp),
                                textAlign = TextAlign.Center,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = appFontFamily
                            )
                        }
                    }
                }
            }
        }

        // The two dividers have equal weight, so they split the width left over by the label
        // evenly and keep the label centred.
        Row(
            modifier = Modifier.padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            HorizontalDivider(modifier = Modifier.weight(1f), color = Color.White.copy(alpha = 0.1f))
            Text(
                text = stringResource(R.string.studio_or_start_from_idea),
                color = StudioSecondaryText,
                fontSize = 13.sp,
                fontFamily = appFontFamily
            )
            HorizontalDivider(modifier = Modifier.weight(1f), color = Color.White.copy(alpha = 0.1f))
        }

        Column(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each suggestion is passed to onSubjectChosen exactly as given. An empty list renders
            // nothing below the divider. Duplicate entries give identical rows that report the
            // same string.
            suggestions.forEach { suggestion ->
                StudioSuggestionRow(suggestion) { onSubjectChosen(suggestion) }
            }
        }
        // The trailing space keeps the last suggestion card off the bottom edge when the column is
        // scrolled to its end.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Renders one suggestion as a full-width card. Because the whole Surface carries onClick, a tap
 * anywhere on the card triggers the choice, not just a tap on the text or the chevron.
 */
@Composable
private fun StudioSuggestionRow(suggestion: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = StudioCardBackground,
        contentColor = Color.White
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Weight 1f lets a long suggestion wrap onto more lines while the chevron stays fixed
            // at the end. The 21sp line height sets the spacing between those wrapped lines.
            Text(
                text = suggestion,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                lineHeight = 21.sp
            )
            // The chevron is decorative only, so it has no content description.
            Icon(
                painter = painterResource(R.drawable.rounded_chevron_right_24),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = StudioSecondaryText
            )
        }
    }
}

/**
 * The preview uses the ColoringPage style, two sample suggestions and an empty initial idea. If
 * the panel is expanded in the preview, the continue button shows disabled. All callbacks are
 * no-ops.
 */
@Preview
@Composable
private fun PreviewStudioSubjectStep() {
    MyPreviewPremium {
        StudioSubjectStep(
            style = StudioStyle.ColoringPage,
            suggestions = listOf(
                "A majestic lion in a cherry blossom forest",
                "A cozy cottage by the sea"
            ),
            initialCustomIdea = "",
            onBack = {},
            onSubjectChosen = {}
        )
    }
}
