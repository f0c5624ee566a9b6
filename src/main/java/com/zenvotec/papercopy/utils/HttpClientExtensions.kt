/*
 * Sends Ktor GET and POST requests with a bearer token header to baseUrl joined with relativeUrl.
 */
package com.zenvotec.papercopy.utils

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod

suspend fun HttpClient.authenticatedGet(
    baseUrl: String,
    relativeUrl: String,
    idToken: String
): HttpResponse =
    prepareGet {
        headers.append("Authorization", "Bearer $idToken")
        // The parts are joined with one '/', so a trailing slash on baseUrl gives a double slash.
        url("$baseUrl/$relativeUrl")
    }.execute()

suspend fun HttpClient.authenticatedPost(
    baseUrl: String,
    relativeUrl: String,
    idToken: String,
    body: Any? = null
): HttpResponse = preparePost {
    method = HttpMethod.Post
    headers.append(HttpHeaders.ContentType, "application/json")
    headers.append(HttpHeaders.Authorization, "Bearer $idToken")
    url("$baseUrl/$relativeUrl")
    // A null body sends no body. Serializing a non-null body depends on how the client is
    // configured.
    if (body != null) setBody(body)
}.execute()
