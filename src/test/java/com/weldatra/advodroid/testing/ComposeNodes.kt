package com.weldatra.advodroid.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The merged semantics nodes of the first Compose screen under [view]: what a user can see and tap,
 * after a frame has recomposed the latest state. Robolectric draws no frame, so the measure and
 * layout that Compose runs in a frame's draw pass (where nodes composed later get their size) run here.
 * With [merged] false, each node stands alone (a text inside a clickable card keeps its own bounds).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun composeNodes(view: View, merged: Boolean = true): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
    val root = root(view)!!
    // A lazy list's item deactivated (kept for reuse) since the last frame, or a layout node not
    // idle yet, can't be measured before the next frame recomposes the list: measure again after it.
    for (frame in 1..3) try { root.measureAndLayoutForTest(); break } catch (e: RuntimeException) {
        if (frame == 3) throw e
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
}

fun List<SemanticsNode>.withText(text: String): SemanticsNode =
    first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

/** Taps the node as a click would, then lets the main looper run. */
fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}
