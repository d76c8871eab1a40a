package app.placed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start in its host, Robolectric (not a test; surefire runs it only when named):
 *
 *     mvn -B test -Dtest=Start [-Dstart.action=ACTION] [-Dstart.extra.KEY=VALUE ...]
 *
 * Launches MainActivity through the manifest with that intent, lets it settle, prints the texts on
 * screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

class Start {
    @get:Rule val app = AppRule()

    @Test
    fun start() {
        val intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        System.getProperties().stringPropertyNames().filter { it.startsWith("start.extra.") }
            .forEach { intent.putExtra(it.removePrefix("start.extra."), System.getProperty(it)) }
        app.launch(intent)
        app.mainClock.advanceTimeBy(2_000)
        app.waitForIdle()
        app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println("screen: ${it.text}") }
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        app.scenario.onActivity { view.draw(Canvas(bitmap)) }
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${png.absolutePath}")
    }
}
