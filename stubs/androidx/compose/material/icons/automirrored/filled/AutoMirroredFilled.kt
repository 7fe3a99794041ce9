// Stand-in for androidx.compose.material.icons.automirrored.filled (material-icons-core), which
// the registry does not serve: the mirrored icons the app names, each a placeholder solid shape
// (see ../../Icons.kt) flipped in right-to-left layouts.
package androidx.compose.material.icons.automirrored.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.arrowBackShape
import androidx.compose.material.icons.arrowRightShape
import androidx.compose.material.icons.placeholderIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.AutoMirrored.Filled.ArrowBack: ImageVector by lazy {
    placeholderIcon("AutoMirrored.Filled.ArrowBack", autoMirror = true, shape = arrowBackShape)
}

val Icons.AutoMirrored.Filled.KeyboardArrowRight: ImageVector by lazy {
    placeholderIcon("AutoMirrored.Filled.KeyboardArrowRight", autoMirror = true, shape = arrowRightShape)
}
