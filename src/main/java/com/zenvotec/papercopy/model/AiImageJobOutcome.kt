/*
 * The result of an image job: either a success holding an image URI, or a failure whose message
 * may be null.
 */
package com.zenvotec.papercopy.model

sealed interface AiImageJobOutcome {
    data class Success(val imageUri: String) : AiImageJobOutcome
    data class Failure(val errorMessage: String?) : AiImageJobOutcome
}
