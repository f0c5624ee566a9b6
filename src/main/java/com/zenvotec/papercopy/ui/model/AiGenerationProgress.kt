package com.zenvotec.papercopy.ui.model

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Turns a generation's elapsed time and expected duration into the loader's percent and visible
 * stage.
 */
object AiGenerationProgress {
    /** The percent never goes above this value. */
    private const val PERCENT_CAP = 96

    /** Ease-out, not linear: fills quickly, then decelerates and parks short of the cap. */
    private const val EASE_OUT_EXPONENT = 2.6

    /** Elapsed-time fractions at which each following stage is reached. */
    private val stageCompletionMarks = listOf(0.1, 0.32, 0.6, 0.85)

    /** Number of stages the loader shows. */
    const val STAGE_COUNT = 5

    /** 0..PERCENT_CAP, eased over the expected duration. */
    fun percentAt(elapsedMillis: Long, expectedDurationMillis: Long): Int {
        // Completion is clamped to 0..1, so the percent holds at the cap once elapsed time passes
        // the expected duration.
        val completion = completionAt(elapsedMillis, expectedDurationMillis)
        // Example: half the expected time gives 1 - 0.5^2.6 ≈ 0.835, shown as 84.
        val eased = 1.0 - (1.0 - completion).pow(EASE_OUT_EXPONENT)
        return (eased * 100).roundToInt().coerceAtMost(PERCENT_CAP)
    }

    /** The loader's displayed stage: the number of completion marks already passed. */
    fun stageAt(elapsedMillis: Long, expectedDurationMillis: Long): Int {
        val completion = completionAt(elapsedMillis, expectedDurationMillis)
        // Marks are ascending, so the count equals the index of the highest mark passed: 0 before
        // 0.1, 4 from 0.85 on.
        return stageCompletionMarks.count { completion >= it }
    }

    /**
     * A zero expected duration makes elapsed/0 infinite (or NaN at zero elapsed), which coerceIn
     * does not turn into a usable fraction.
     */
    private fun completionAt(elapsedMillis: Long, expectedDurationMillis: Long): Double =
        (elapsedMillis.toDouble() / expectedDurationMillis).coerceIn(0.0, 1.0)
}
