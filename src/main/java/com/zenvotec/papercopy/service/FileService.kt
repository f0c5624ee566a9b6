package com.zenvotec.papercopy.service

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import com.zenvotec.papercopy.model.Sort
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Service for handling file operations related to images
 */
class FileService(
    private val context: Context,
    private val downloadConnectTimeoutMillis: Int = DEFAULT_DOWNLOAD_CONNECT_TIMEOUT_MILLIS,
    private val downloadReadTimeoutMillis: Int = DEFAULT_DOWNLOAD_READ_TIMEOUT_MILLIS
) {
    companion object {
        const val GENERATED_IMAGES_DIRECTORY = "generated_images"
        const val EXPLORE_IMAGES_DIRECTORY = "explore_images"
        const val AI_EDITED_IMAGES_DIRECTORY = "ai_edited_images"
        const val DEFAULT_DOWNLOAD_CONNECT_TIMEOUT_MILLIS = 30_000
        const val DEFAULT_DOWNLOAD_READ_TIMEOUT_MILLIS = 60_000
        private const val ASSET_URL_PREFIX = "file:///android_asset/"
    }

    /**
     * Downloads an image from a URL and saves it to app's internal storage in the generated_images directory
     * @param url The URL of the image to download
     * @return The URI of the saved file
     */
    suspend fun downloadAndSaveImage(url: String): Uri = downloadAndSaveImage(url, GENERATED_IMAGES_DIRECTORY)

    /**
     * Downloads an image from a URL and saves it to app's internal storage in the given directory
     * @param url The URL of the image to download
     * @param directoryName The directory to save the image to
     * @return The URI of the saved file
     */
    suspend fun downloadAndSaveImage(url: String, directoryName: String): Uri = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.downloadAndSaveImage:start dir=$directoryName")
        // The file is written directly under its final name; a failed download deletes it, so no
        // partial image is left behind.
        val outputFile = getNewImageFile(directoryName)
        downloadUrlToFile(url, outputFile)

        val uri = Uri.fromFile(outputFile)
        Log.d("FileService", "Image saved to: ${uri.path}")
        CrashlyticsLogger.breadcrumb("FileService.downloadAndSaveImage:success")
        uri
    }

    /**
     * Downloads an image once and reuses the local cache for repeated encounters.
     */
    suspend fun downloadAndCacheImage(url: String, directoryName: String): Uri = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.downloadAndCacheImage:start dir=$directoryName")
        val cacheDirectory = File(context.filesDir, directoryName).apply {
            if (!exists()) mkdirs()
        }
        // The name is derived only from the URL, so the same URL always maps to the same cached
        // file and different query strings map to different files.
        val cachedFile = File(cacheDirectory, stableFileNameFor(url))

        // A zero-length file counts as a miss and is downloaded again; any non-empty file with
        // this name is returned without contacting the network.
        if (cachedFile.exists() && cachedFile.length() > 0L) {
            CrashlyticsLogger.breadcrumb("FileService.downloadAndCacheImage:cache_hit")
            return@withContext Uri.fromFile(cachedFile)
        }

        // Download into a side file and rename only on success, so a partial or failed download
        // never leaves a non-empty file under the final name that the cache check would treat as a
        // hit.
        val tempFile = File(cacheDirectory, "${cachedFile.name}.download")
        downloadUrlToFile(url, tempFile)

        // If the rename fails the side file is removed before throwing, so no stale partial
        // download is kept in the directory.
        if (!tempFile.renameTo(cachedFile)) {
            tempFile.delete()
            throw IOException("Failed to move downloaded image into place: ${cachedFile.path}")
        }

        CrashlyticsLogger.breadcrumb("FileService.downloadAndCacheImage:success")
        Uri.fromFile(cachedFile)
    }

    private fun downloadUrlToFile(url: String, destinationFile: File) {
        // The bundled Explore catalogue names its images as app assets; they are copied like a download.
        if (url.startsWith(ASSET_URL_PREFIX)) {
            context.assets.open(url.removePrefix(ASSET_URL_PREFIX)).use { input -> FileOutputStream(destinationFile).use { input.copyTo(it) } }
            return
        }
        // The cast assumes an http or https URL; any other scheme makes it throw a
        // ClassCastException. Errors here propagate to the caller, after the partly written file is
        // deleted and the connection is closed.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.apply {
                doInput = true
                connectTimeout = downloadConnectTimeoutMillis
                readTimeout = downloadReadTimeoutMillis
                connect()
            }

            connection.inputStream.use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            destinationFile.delete()
            throw e
        } finally {
            connection.disconnect()
        }
    }

    private fun stableFileNameFor(url: String): String {
        // SHA-256 gives 32 bytes, written as 64 lowercase hex characters, plus ".jpg"; the
        // extension is fixed regardless of the actual image format.
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return "$hash.jpg"
    }

    /**
     * Reads an image from a URI and returns it as a base-64 JPEG string.
     * The image is only decoded once at the requested [maxDimension]; no intermediate full-resolution
     * bitmap is retained beyond that decode step.
     *
     * @param uri The image URI to read
     * @param maxDimension The maximum width/height for the decoded bitmap (default 2048).
     *                     Uses BitmapFactory.Options.inSampleSize for efficient memory-friendly downscaling.
     * @param quality JPEG compression quality (0-100). Defaults to 90.
     * @return Base-64 encoded JPEG string, or null on failure
     */
    suspend fun readImageAsBase64Jpeg(
        uri: Uri,
        maxDimension: Int = 2048,
        quality: Int = 90
    ): String? = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.readImageAsBase64Jpeg:start")
        try {
            // A first pass reads only the header to learn the size without allocating pixels; the
            // stream is then opened again for the real decode because the first one is consumed.
            val bounds = decodeImageBounds(uri) ?: return@withContext null
            val options = BitmapFactory.Options().apply {
                inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, maxDimension)
            }

            val bitmap = openImageInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            } ?: return@withContext null

            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            // The pixels are freed as soon as the JPEG bytes exist, before the larger base-64 copy
            // is built.
            bitmap.recycle()

            // NO_WRAP keeps the result on a single line with no line breaks.
            val base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            CrashlyticsLogger.breadcrumb("FileService.readImageAsBase64Jpeg:success len=${base64.length}")
            base64
        } catch (e: Exception) {
            CrashlyticsLogger.recordNonFatal(e, "FileService.readImageAsBase64Jpeg")
            null
        }
    }

    private fun decodeImageBounds(uri: Uri): BitmapFactory.Options? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val inputStream = openImageInputStream(uri) ?: return null
        inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        // Unreadable or non-image content leaves the sizes at zero or below, which is reported as
        // null instead of passing a zero size on.
        return if (options.outWidth > 0 && options.outHeight > 0) options else null
    }

    private fun openImageInputStream(uri: Uri): InputStream? =
        context.contentResolver.openInputStream(uri)

    private fun calculateInSampleSize(width: Int, height: Int, maxDimension: Int): Int {
        var inSampleSize = 1
        val largestDimension = maxOf(width, height)
        // Doubles until the longest side divided by the factor fits, so the factor is always a
        // power of two. For 5000x3000 with a limit of 2048: 5000/1=5000, 5000/2=2500, 5000/4=1250,
        // giving 4. A side already within the limit gives 1.
        while (largestDimension / inSampleSize > maxDimension) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    /**
     * Saves a base64-encoded image to app's internal storage in the generated_images directory
     * @param base64 The base64-encoded image data
     * @return The URI of the saved file
     */
    suspend fun saveBase64ImageToFile(base64: String): Uri = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.saveBase64ImageToFile:start len=${base64.length}")
            val file = getNewGeneratedImagesFile()

            // A malformed string throws IllegalArgumentException, which is not caught here and
            // reaches the caller.
            val decodedBytes = Base64.decode(base64, Base64.DEFAULT)

            FileOutputStream(file).use { outputStream ->
                outputStream.write(decodedBytes)
            }

            val uri = Uri.fromFile(file)
            Log.d("FileService", "Base64 image saved to: ${file.path}")
        CrashlyticsLogger.breadcrumb("FileService.saveBase64ImageToFile:success")
            uri
    }

    /**
     * Saves a bitmap image to app's internal storage in the generated_images directory
     * @param bitmap The bitmap image to save
     * @return The URI of the saved file
     */
    suspend fun saveBitmapToFile(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.saveBitmapToFile:start")
            val file = getNewGeneratedImagesFile()

            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

        CrashlyticsLogger.breadcrumb("FileService.saveBitmapToFile:success")
            Uri.fromFile(file)
    }

    private fun getNewGeneratedImagesFile() = getNewImageFile(GENERATED_IMAGES_DIRECTORY)

    /**
     * Creates a new File object for saving a generated image
     * @param directoryName The directory to create the file in
     * @return A new File object
     */
    private fun getNewImageFile(directoryName: String): File {
        val directory = File(context.filesDir, directoryName)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // The name is unique only by millisecond time, so two saves into the same directory within
        // one millisecond produce the same name and the later write replaces the earlier file.
        val fileName = "img_${System.currentTimeMillis()}.jpg"
        return File(directory, fileName)
    }

    /**
     * Exports an image to the device's public gallery (Pictures folder)
     * @param uri The URI of the image to export
     * @return True if the operation was successful, false otherwise
     */
    suspend fun exportImageToDeviceGallery(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.exportImageToDeviceGallery:start")
        try {
            // Only file URIs resolve to a real path here; a content URI's path does not name a
            // file on disk, so the existence check below returns false.
            val uriPath = uri.path ?: return@withContext false
            val sourceFile = File(uriPath)

            if (!sourceFile.exists()) {
                return@withContext false
            }

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.name)
                // The MIME type is always declared as JPEG, even when the source file holds PNG
                // data.
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from Android Q onward; on older versions the entry
                // goes to the default images location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Papercopy")
                }
            }

            val insertedUri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return@withContext false

            // If the stream cannot be opened or the copy throws, the MediaStore entry created
            // above is removed again.
            try {
                val outputStream = context.contentResolver.openOutputStream(insertedUri)
                    ?: throw IOException("No output stream for $insertedUri")

                outputStream.use { out ->
                    sourceFile.inputStream().use { input ->
                        input.copyTo(out)
                    }
                }
            } catch (e: Exception) {
                context.contentResolver.delete(insertedUri, null, null)
                throw e
            }

            CrashlyticsLogger.breadcrumb("FileService.exportImageToDeviceGallery:success")
            true
        } catch (e: Exception) {
            CrashlyticsLogger.recordNonFatal(e, "FileService.exportImageToDeviceGallery")
            false
        }
    }

    /**
     * Retrieves all images from the generated_images directory with pagination
     * @param page The page number (1-based)
     * @param pageSize The number of items per page
     * @param sort The order by modification time, newest first by default
     * @return List of URIs of the saved files
     */
    suspend fun getAll(page: Int, pageSize: Int, sort: Sort = Sort.DESC): List<Uri> = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("FileService.getAll:page=$page size=$pageSize")
        val directory = File(context.filesDir, GENERATED_IMAGES_DIRECTORY)
        if (!directory.exists() || !directory.isDirectory) {
            return@withContext emptyList()
        }

        // Ordered by modification time before paging; listFiles returns null when the directory
        // cannot be read.
        val files = directory.listFiles()?.let {
            if (sort == Sort.ASC) it.sortedBy { file -> file.lastModified() } else it.sortedByDescending { file -> file.lastModified() }
        }
        if (files == null) {
            return@withContext emptyList()
        }

        // Pages are 1-based: page 2 with size 20 starts at index 20. A page of 0 or less gives a
        // negative start, which subList rejects with an exception.
        val startIndex = (page - 1) * pageSize
        if (startIndex >= files.size) {
            return@withContext emptyList()
        }
        // The last page may hold fewer than pageSize items.
        val endIndex = minOf(startIndex + pageSize, files.size)

        return@withContext files.subList(startIndex, endIndex).map { Uri.fromFile(it) }
    }

    /**
     * Deletes a file at the given URI
     *
     * @param uri The URI of the file to delete
     * @return true if the file was deleted, false otherwise
     */
    fun deleteFile(uri: Uri): Boolean {
        try {
            CrashlyticsLogger.breadcrumb("FileService.deleteFile:start")
            val path = uri.path ?: return false
            val file = File(path)

            if (file.exists()) {
                val deleted = file.delete()
                CrashlyticsLogger.breadcrumb(
                    if (deleted) "FileService.deleteFile:success" else "FileService.deleteFile:failed"
                )
                return deleted
            }
            CrashlyticsLogger.breadcrumb("FileService.deleteFile:not_found")
            return false
        } catch (e: SecurityException) {
            CrashlyticsLogger.recordNonFatal(e, "FileService.deleteFile")
            return false
        } catch (e: Exception) {
            CrashlyticsLogger.recordNonFatal(e, "FileService.deleteFile")
            return false
        }
    }

    /**
     * Shares an image file to other apps via the Android share sheet.
     *
     * @param uri The file URI of the image to share
     * @param activity The activity context needed to launch the share intent
     */
    fun shareImage(uri: Uri, activity: Activity) {
        CrashlyticsLogger.breadcrumb("FileService.shareImage:start")
        // A URI without a path does nothing and shows no error.
        val path = uri.path ?: return
        val file = File(path)
        // The authority must match the provider declared in the manifest, and the file must lie in
        // a path that provider exposes, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(
            context,
            "com.zenvotec.papercopy.core.PapercopyFileProvider",
            file
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            // The receiving app can read the content URI only because of this grant; the plain
            // file URI would not be readable outside the app.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }
}
