/*
 * Loads a JSON-serialized value through three tiers: a fresh copy in the app cache directory, then
 * a network fetch that refreshes that copy, then an older cached copy or a bundled asset. Each
 * tier returns null on a missing file or a failed fetch or decode, which lets the next tier try.
 * Failures are logged and reported, not thrown, so callers only ever see a value or null.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import android.util.Log
import com.zenvotec.papercopy.core.appJson
import com.zenvotec.papercopy.utils.logAndReport
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

/**
 * With the default expiry of 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, a cache file counts as
 * fresh for two days. Instances sharing a fileName share one cache file.
 */
class CachedRemoteResource<T>(
    private val client: HttpClient,
    private val context: Context,
    private val fileName: String,
    private val url: String,
    private val assetFilePath: String? = null,
    private val serializer: KSerializer<T>,
    private val cacheExpiryMillis: Long = 2 * 24 * 60 * 60 * 1000L,
    private val fallbackToCachedAnyAge: Boolean = true
) {

    /**
     * Returns null only when every tier fails. doCache lets the caller keep a decoded value out of
     * the cache.
     */
    suspend fun getResource(doCache: (T) -> Boolean = { true }): T? {
        // A fresh hit skips the network entirely: with the default expiry, a file written 47 hours
        // ago is returned, while one written 49 hours ago falls through to the fetch.
        tryGetFromCache()?.let { return it }

        // Any exception from the request, the body read or the decode is captured here rather than
        // escaping getResource.
        val result = runCatching {
            Log.d("CachedRemoteResource", "Fetching remote resource from $url")
            val response = client.get(url)
            val body = response.bodyAsText()
            val resource = appJson.decodeFromString(serializer, body)
            // A value rejected by doCache is still returned but never written, so the next call
            // fetches again.
            if (doCache(resource)) writeToCache(resource)
            resource
        }

        result.exceptionOrNull()?.let {
            it.logAndReport("CachedRemoteResource")
        }

        result.getOrNull()?.let { return it }

        // Falls back to a cached copy of any age, then to the bundled asset
        return (if (fallbackToCachedAnyAge) {
            // Long.MAX_VALUE lets a file of any age pass the age check.
            tryGetFromCache(cacheExpiry = Long.MAX_VALUE)
        } else null) ?: tryGetFromAsset()
    }

    /**
     * Last resort: the copy bundled in the app's assets, when one is named.
     */
    private suspend fun tryGetFromAsset(): T? = withContext(Dispatchers.IO) {
        // Without an asset path there is no last resort, and the result is null.
        val path = assetFilePath ?: return@withContext null
        try {
            // use closes the reader even if reading fails.
            val bundled = context.assets.open(path).bufferedReader().use { it.readText() }
            appJson.decodeFromString(serializer, bundled)
        } catch (e: Exception) {
            e.logAndReport("CachedRemoteResource")
            null
        }
    }

    /**
     * The same routine serves the fresh lookup and the any-age fallback, which differ only in
     * cacheExpiry.
     */
    private suspend fun tryGetFromCache(cacheExpiry: Long = cacheExpiryMillis): T? = withContext(Dispatchers.IO) {
        val cacheFile = getCacheFile()
        if (!cacheFile.exists()) return@withContext null

        val fileAge = System.currentTimeMillis() - cacheFile.lastModified()
        if (fileAge > cacheExpiry) return@withContext null // Cache is too old

        // A corrupt or unreadable file yields null instead of an error, so getResource moves on to
        // the network.
        return@withContext try {
            val cached = cacheFile.readText()
            val resource = appJson.decodeFromString(serializer, cached)
            Log.d("CachedRemoteResource", "Loaded resource from cache: ${cacheFile.absolutePath}")
            resource
        } catch (e: Exception) {
            e.logAndReport("CachedRemoteResource")
            null
        }
    }

    /**
     * Overwrites the whole file, which also resets its modification time and therefore its age.
     * Encode or write failures are reported and swallowed.
     */
    private suspend fun writeToCache(resource: T) = withContext(Dispatchers.IO) {
        val cacheFile = getCacheFile()
        try {
            val json = appJson.encodeToString(serializer, resource)
            cacheFile.writeText(json)
        } catch (e: Exception) {
            e.logAndReport("CachedRemoteResource")
        }
    }

    private fun getCacheFile(): File {
        return File(context.cacheDir, fileName)
    }
}
