// Stand-in for androidx.compose.material.icons.outlined (material-icons-core), which the registry
// does not serve: the outlined icons the app names, each a placeholder solid shape (see ../Icons.kt).
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.arrowBackShape
import androidx.compose.material.icons.placeholderIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Outlined.ArrowBack: ImageVector by lazy { placeholderIcon("Outlined.ArrowBack", shape = arrowBackShape) }
