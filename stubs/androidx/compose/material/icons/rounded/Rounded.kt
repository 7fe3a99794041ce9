// Stand-in for androidx.compose.material.icons.rounded (material-icons-core), which the registry
// does not serve: the rounded icons the app names, each a placeholder solid shape (see ../Icons.kt).
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.closeShape
import androidx.compose.material.icons.moreVertShape
import androidx.compose.material.icons.placeholderIcon
import androidx.compose.material.icons.searchShape
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Rounded.Close: ImageVector by lazy { placeholderIcon("Rounded.Close", shape = closeShape) }

val Icons.Rounded.MoreVert: ImageVector by lazy { placeholderIcon("Rounded.MoreVert", shape = moreVertShape) }

val Icons.Rounded.Search: ImageVector by lazy { placeholderIcon("Rounded.Search", shape = searchShape) }
