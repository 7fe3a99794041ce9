// Stand-in for androidx.compose.material.icons (material-icons-core), which the registry does not
// serve: the icon groups the app names. Each icon is a placeholder, one plain solid shape drawn
// with compose-ui's ImageVector.Builder.
package androidx.compose.material.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** The icon groups; the icons are extension properties in the sub-packages. */
object Icons {
    object Filled

    object Rounded

    object Outlined

    /** Icons that are flipped in right-to-left layouts. */
    object AutoMirrored {
        object Filled
    }
}

/** A 24dp icon named [name], one solid shape drawn by [shape] on a 24 by 24 grid. */
internal fun placeholderIcon(
    name: String,
    autoMirror: Boolean = false,
    shape: PathBuilder.() -> Unit,
): ImageVector =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = autoMirror,
    ).path(fill = SolidColor(Color.Black), pathBuilder = shape).build()

/** Triangle pointing to the start (left): the back arrows. */
internal val arrowBackShape: PathBuilder.() -> Unit = {
    moveTo(4f, 12f)
    lineTo(20f, 4f)
    lineTo(20f, 20f)
    close()
}

/** Triangle pointing to the end (right). */
internal val arrowRightShape: PathBuilder.() -> Unit = {
    moveTo(20f, 12f)
    lineTo(8f, 5f)
    lineTo(8f, 19f)
    close()
}

/** Disc: search. */
internal val searchShape: PathBuilder.() -> Unit = {
    moveTo(2f, 12f)
    arcTo(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 22f, y1 = 12f)
    arcTo(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 2f, y1 = 12f)
    close()
}

/** Square: close. */
internal val closeShape: PathBuilder.() -> Unit = {
    moveTo(5f, 5f)
    lineTo(19f, 5f)
    lineTo(19f, 19f)
    lineTo(5f, 19f)
    close()
}

/** Diamond: done / check. */
internal val checkShape: PathBuilder.() -> Unit = {
    moveTo(12f, 3f)
    lineTo(21f, 12f)
    lineTo(12f, 21f)
    lineTo(3f, 12f)
    close()
}

/** Tall bar: more (vertical). */
internal val moreVertShape: PathBuilder.() -> Unit = {
    moveTo(10f, 3f)
    lineTo(14f, 3f)
    lineTo(14f, 21f)
    lineTo(10f, 21f)
    close()
}
