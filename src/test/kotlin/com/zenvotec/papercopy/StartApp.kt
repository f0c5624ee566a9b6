package com.zenvotec.papercopy

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (`mvn -B test -Dtest=StartApp`), not a test: starts the backend stand-in
 * and the app as a user opens it, and writes what the screen shows to target/screen.txt and
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp : AppTestBase() {
    @Test
    fun start() {
        val scenario = launch()
        compose.waitForIdle()
        // The build dir (target/, or -Dapp.build.dir) holds test-classes/.
        val out = File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile
        val texts = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        File(out, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
