/*
 * Names the AI backend that served an image generation.
 */
package com.zenvotec.papercopy.data.entity

enum class AiService {
    OpenAi, VertexAi, Gemini
}
