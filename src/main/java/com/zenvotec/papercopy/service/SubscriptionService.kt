package com.zenvotec.papercopy.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether the signed-in user has an active AI Studio subscription, as the backend records it
 * under users/{uid}. Nothing is emitted until the first answer, so holders that start from null
 * can tell "unknown" apart; a signed-out user has none.
 */
class SubscriptionService(remoteDbService: RemoteDbService) {

    val hasActiveSubscription: Flow<Boolean> = remoteDbService.getUserDetails()
        .map { userDetails -> userDetails?.subscription?.isActive() == true }
}
