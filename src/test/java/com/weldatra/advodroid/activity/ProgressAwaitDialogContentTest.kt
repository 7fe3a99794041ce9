/*
 * Renders the progress dialog's content in a ComposeView inside a bare ComponentActivity, under
 * the plain Application from Config rather than the app's own. Once the main looper has run for
 * 100 ms, findRoot walks the decor view depth-first to the first Compose root. collectTexts then
 * walks that root's unmerged semantics tree and gathers every Text value. The test passes when the
 * awaiting message from resources is among them, and the failure message lists what was found.
 */
package com.weldatra.advodroid.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The progress dialog's content, drawn with the material stand-in's spinner and Text, shows its message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressAwaitDialogContentTest {

    @Test
    fun contentShowsAwaitingMessage() {
        // The spinner animates without end: frames 16 ms apart let the clock run out after a few.
        ShadowChoreographer.setPaused(true)
        // At 16 ms a frame, the 100 ms idle below runs about six frames and then returns.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(
            ComposeView(activity).apply {
                // The content composable is called directly, without the dialog window that
                // normally holds it.
                setContent { `ComposableSingletons$ProgressAwaitDialogKt$1`.content() }
            },
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val root = findRoot(activity.window.decorView)
        val texts = mutableListOf<String>()
        // The unmerged tree keeps each Text on its own node, so texts merged into a parent are
        // still found; root!! fails if no Compose root was attached.
        collectTexts(root!!.semanticsOwner.unmergedRootSemanticsNode, texts)
        val message = activity.getString(R.string.awaiting_awesomeness)
        assertTrue("texts shown: $texts", texts.contains(message))
    }

    private fun findRoot(view: View): RootForTest? {
        // Depth-first: the first root found is returned, and null when the subtree has none.
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        // A node's Text is a list; each entry is added, and nodes without the property add
        // nothing.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collectTexts(it, out) }
    }
}
