/*
 * Turns a URL-safe Base64 string back into text by XORing its bytes with a repeating key.
 */
package com.zenvotec.papercopy.utils

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object CryptoUtil {

    @OptIn(ExperimentalEncodingApi::class)
    fun decrypt(value: String, key: String): String {
        // An empty key would make the modulo below divide by zero.
        require(key.isNotEmpty()) { "Key must not be empty" }
        if (value.isEmpty()) return ""

        val encrypted = Base64.UrlSafe.decode(value)
        val keyBytes = key.toByteArray()

        val decrypted = ByteArray(encrypted.size)
        for (i in encrypted.indices) {
            // The key repeats over the data: with a 3-byte key, data byte 4 is XORed with key byte
            // 1.
            val k = keyBytes[i % keyBytes.size].toInt()
            val v = encrypted[i].toInt()
            decrypted[i] = (k xor v).toByte()
        }

        return decrypted.decodeToString()
    }
}
