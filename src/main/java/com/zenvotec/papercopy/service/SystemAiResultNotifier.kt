/*
 * Turns a finished AI job into a system notification. It picks the title and text for the job
 * kind, builds an intent to MainActivity carrying the kind's code and the photo uri, wraps it in a
 * PendingIntent and posts on the ai_results channel. createChannel has to have run first, since on
 * Android 8 and later a notification on a missing channel is not shown.
 */
package com.zenvotec.papercopy.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvotec.papercopy.MainActivity
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.AiJobKind

/**
 * Posts one notification per job kind; a tap opens MainActivity with the extras it reads to
 * route to the photo.
 */
class SystemAiResultNotifier(private val context: Context) : AiResultNotifier {

    override fun notifyImageReady(kind: AiJobKind, openPhotoUri: String) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, clearing the activities
            // above it and delivering the intent to onNewIntent rather than starting a second
            // copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_AI_RESULT_KIND, kind.code)
            putExtra(EXTRA_AI_RESULT_PHOTO_URI, openPhotoUri)
        }
        // The request code is the kind's ordinal, so each kind keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the latest photo uri when a kind fires again.
        val pendingIntent = PendingIntent.getActivity(
            context,
            kind.ordinal,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val (title, text) = when (kind) {
            AiJobKind.STUDIO_GENERATION ->
                R.string.notification_studio_image_ready_title to R.string.notification_studio_image_ready_text
            AiJobKind.TRACER_EDIT ->
                R.string.notification_tracer_edit_ready_title to R.string.notification_tracer_edit_ready_text
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_white)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // The id is fixed per kind, so a new result replaces the earlier notification of that
        // kind; the kind with ordinal 1 posts under id 1001.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_BASE + kind.ordinal, notification)
    }

    companion object {
        const val CHANNEL_ID = "ai_results"
        const val EXTRA_AI_RESULT_KIND = "ai_result_kind"
        const val EXTRA_AI_RESULT_PHOTO_URI = "ai_result_photo_uri"
        private const val NOTIFICATION_ID_BASE = 1000

        /** Creates the AI-results channel; repeated calls leave it unchanged. */
        fun createChannel(context: Context) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel_ai_results_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = context.getString(R.string.notification_channel_ai_results_description)
            }
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }
}
