/*
 * Records which action code was applied to which photo, and converts whole lists of these records
 * to and from JSON text.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Serializable
data class AppliedAiStep(
    val photoUri: String,
    val actionCode: String,
) {
    companion object {
        private val json = Json {
            // Keys in the JSON that this class lacks are skipped instead of failing the decode.
            ignoreUnknownKeys = true
        }
        fun listToJson(steps: List<AppliedAiStep>): String {
            return json.encodeToString(ListSerializer(AppliedAiStep.serializer()), steps)
        }

        fun listFromJson(stepsJson: String?): List<AppliedAiStep> {
            if (stepsJson.isNullOrBlank()) return emptyList()
            // Null, blank or malformed input yields an empty list rather than an exception.
            return runCatching {
                json.decodeFromString(ListSerializer(AppliedAiStep.serializer()), stepsJson)
            }.getOrElse { emptyList() }
        }
    }
}
