/*
 * Job kinds, each paired with a fixed string code.
 */
package com.zenvotec.papercopy.model

enum class AiJobKind(
    val code: String
) {
    STUDIO_GENERATION("studio-generation"),
    TRACER_EDIT("tracer-edit");

    companion object {
        /**
         * Searches entries in order; a null or unknown code returns null, while "tracer-edit"
         * returns TRACER_EDIT.
         */
        fun fromCode(code: String?): AiJobKind? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
