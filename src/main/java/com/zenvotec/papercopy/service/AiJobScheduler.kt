/*
 * Splits job handling into three calls: scheduling a request, watching snapshots per job kind, and
 * marking work of a kind, identified by workId, as consumed.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import kotlinx.coroutines.flow.Flow

/**
 * Durable scheduler for backend image jobs.
 */
interface AiJobScheduler {
    fun schedule(request: AiImageJobRequest)

    fun observe(kind: AiJobKind): Flow<AiJobSnapshot>

    fun markConsumed(
        kind: AiJobKind,
        workId: String,
    )
}
