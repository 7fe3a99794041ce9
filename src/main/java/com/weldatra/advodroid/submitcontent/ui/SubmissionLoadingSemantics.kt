/*
 * Semantics block that sets the measurer as the node's designInfoProvider, so layout design
 * information can be read through the semantics tree.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class SubmissionLoadingSemantics(
    var measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
