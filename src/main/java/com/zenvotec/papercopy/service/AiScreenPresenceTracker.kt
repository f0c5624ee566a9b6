package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiJobKind
import java.util.Collections

/**
 * Tracks which AI screens are currently visible so a background worker can tell whether the
 * user is still on the originating screen and skip the notification if so.
 */
class AiScreenPresenceTracker {

    /**
     * Synchronized because UI visibility changes and a background worker's reads can run on
     * different threads.
     */
    private val visibleScreens: MutableSet<AiJobKind> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Set semantics make repeated calls with the same value harmless; visibility is per kind, not
     * counted.
     */
    fun setVisible(kind: AiJobKind, visible: Boolean) {
        if (visible) visibleScreens.add(kind) else visibleScreens.remove(kind)
    }

    fun isVisible(kind: AiJobKind): Boolean = kind in visibleScreens
}
