package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.zenvotec.papercopy.utils.Plans

/**
 * Shared composable lambda for the plan-selection preview.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlansSelectionScreenKt` {
    /**
     * Previews one plan row in the selected, non-loading state.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_14861774`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -14861774,
            tracked = false,
        ) @Composable {
            // Modifier is passed as null explicitly, so PlanSelectItem must accept a missing
            // modifier.
            PlanSelectItem(
                plan = Plans.aiStudio,
                modifier = null,
                price = "$2.99/month",
                loading = false,
                isSelected = true,
                onSelected = {},
            )
        } as Function2<Composer, Int, Unit>
}
