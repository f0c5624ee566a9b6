/*
 * The three states a job can be in: running, succeeded or failed.
 */
package com.zenvotec.papercopy.model

enum class AiJobStatus {
    RUNNING,
    SUCCEEDED,
    FAILED
}
