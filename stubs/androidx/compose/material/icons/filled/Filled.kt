// Stand-in for androidx.compose.material.icons.filled (material-icons-core), which the registry
// does not serve: the filled icons the app names, each a placeholder solid shape (see ../Icons.kt).
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.arrowBackShape
import androidx.compose.material.icons.checkShape
import androidx.compose.material.icons.closeShape
import androidx.compose.material.icons.placeholderIcon
import androidx.compose.material.icons.searchShape
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.ArrowBack: ImageVector by lazy { placeholderIcon("Filled.ArrowBack", shape = arrowBackShape) }

val Icons.Filled.Check: ImageVector by lazy { placeholderIcon("Filled.Check", shape = checkShape) }

val Icons.Filled.Close: ImageVector by lazy { placeholderIcon("Filled.Close", shape = closeShape) }

val Icons.Filled.Done: ImageVector by lazy { placeholderIcon("Filled.Done", shape = checkShape) }

val Icons.Filled.Search: ImageVector by lazy { placeholderIcon("Filled.Search", shape = searchShape) }
