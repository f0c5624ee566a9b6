/*
 * Room row for one image generation, keyed by a prompt id the caller supplies. It records the
 * prompts, result URL, cost, user and AI model.
 */
package com.zenvotec.papercopy.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.Clock

@Entity(tableName = "image_generation")
internal data class ImageGeneration(
    @ColumnInfo(name = "prompt_id")
    @PrimaryKey(autoGenerate = false)
    val id: String,

    val userPrompt: String,
    val tags: String,
    val theme: String,
    val completePrompt: String,
    var imageUrl: String,
    var generatedAt: Long = Clock.systemUTC().millis(),
    var tokensSpent: Int = 1,
    val userId: String,
    
    val aiService: AiService,
    val modelUsed: String
)
