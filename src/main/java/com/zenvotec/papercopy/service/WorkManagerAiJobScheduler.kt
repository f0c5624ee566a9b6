/*
 * Bridges AI image jobs to WorkManager. schedule enqueues an AiImageJobWorker under a name derived
 * from the kind, observe turns the WorkInfo of that name into snapshots, and markConsumed records
 * the work id a caller has handled. Consumed ids live both in SharedPreferences and in a
 * StateFlow, so observers react at once and the filter survives a restart.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import com.zenvotec.papercopy.model.AiJobStatus
import com.zenvotec.papercopy.worker.AiImageJobWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Runs each job kind as one unique WorkManager work, so a new job of a kind replaces the previous
 * one. The request fields travel as tags, so a snapshot can be rebuilt from the WorkInfo after the
 * process was restarted. Consumed work ids are kept in preferences.
 */
class WorkManagerAiJobScheduler(private val context: Context) : AiJobScheduler {

    private val workManager get() = WorkManager.getInstance(context)

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Loaded once at construction; a kind with no stored id maps to null, which matches no work
     * id, so nothing is filtered.
     */
    private val consumedWorkIds = MutableStateFlow(
        AiJobKind.entries.associateWith { preferences.getString(it.code, null) }
    )

    override fun schedule(request: AiImageJobRequest) {
        val workRequest = OneTimeWorkRequestBuilder<AiImageJobWorker>()
            .setInputData(AiImageJobWorker.buildInputData(request))
            .apply {
                request.sourcePhotoUri?.let { addTag(TAG_SOURCE_PHOTO_URI + it) }
                request.actionCode?.let { addTag(TAG_ACTION_CODE + it) }
                request.optionCode?.let { addTag(TAG_OPTION_CODE + it) }
            }
            .build()
        // REPLACE cancels any unfinished work under this name before the new request runs.
        workManager.enqueueUniqueWork(uniqueWorkName(request.kind), ExistingWorkPolicy.REPLACE, workRequest)
    }

    /**
     * Takes the last WorkInfo of the name and maps it to null when its id equals the consumed id,
     * which filterNotNull then drops: after markConsumed(kind, id), nothing emits until a newer
     * work of that kind appears.
     */
    override fun observe(kind: AiJobKind): Flow<AiJobSnapshot> =
        workManager.getWorkInfosForUniqueWorkFlow(uniqueWorkName(kind))
            .combine(consumedWorkIds) { workInfos, consumed ->
                workInfos.lastOrNull()
                    ?.takeIf { it.id.toString() != consumed[kind] }
                    ?.toSnapshot(kind)
            }
            .filterNotNull()

    /**
     * The preference write is asynchronous, while the StateFlow update makes current observers
     * drop the consumed work straight away.
     */
    override fun markConsumed(kind: AiJobKind, workId: String) {
        preferences.edit().putString(kind.code, workId).apply()
        consumedWorkIds.value = consumedWorkIds.value + (kind to workId)
    }

    private fun WorkInfo.toSnapshot(kind: AiJobKind): AiJobSnapshot {
        // ENQUEUED, BLOCKED and RUNNING all count as RUNNING, and cancelled work is reported as a
        // failure.
        val status = when (state) {
            WorkInfo.State.SUCCEEDED -> AiJobStatus.SUCCEEDED
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> AiJobStatus.FAILED
            else -> AiJobStatus.RUNNING
        }
        // Takes the first tag with the prefix and strips it, so the tag action_code=erase yields
        // erase; a field that was null when scheduled has no tag and yields null.
        fun tagValue(prefix: String) = tags.firstOrNull { it.startsWith(prefix) }?.removePrefix(prefix)
        return AiJobSnapshot(
            kind = kind,
            status = status,
            workId = id.toString(),
            imageUri = outputData.getString(AiImageJobWorker.KEY_RESULT_IMAGE_URI),
            errorMessage = outputData.getString(AiImageJobWorker.KEY_ERROR_MESSAGE),
            sourcePhotoUri = tagValue(TAG_SOURCE_PHOTO_URI),
            actionCode = tagValue(TAG_ACTION_CODE),
            optionCode = tagValue(TAG_OPTION_CODE),
        )
    }

    companion object {
        private const val PREFERENCES_NAME = "ai_job_scheduler"
        private const val TAG_SOURCE_PHOTO_URI = "source_photo_uri="
        private const val TAG_ACTION_CODE = "action_code="
        private const val TAG_OPTION_CODE = "option_code="

        private fun uniqueWorkName(kind: AiJobKind) = "ai-image-job-${kind.code}"
    }
}
