package com.zenvotec.papercopy.core

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Builds the app's HTTP client: Android engine, bodies encoded and decoded as JSON with the given
 * settings.
 */
object HttpClientFactory {
    fun create(json: Json): HttpClient = HttpClient(Android) {
        install(ContentNegotiation) {
            json(json)
        }
    }
}
