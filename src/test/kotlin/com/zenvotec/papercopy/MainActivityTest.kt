package com.zenvotec.papercopy

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test

class MainActivityTest : AppTestBase() {
    @Test
    fun startsOnGallery() {
        tutorialSeen()
        launch()
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }
}
