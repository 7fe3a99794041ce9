/*
 * Renders a feed item's approval block in Compose: a grey column with a status label chosen by the
 * approval state and, only while that state is pending, an animated row of reject and approve
 * buttons. ApproveBlock picks the icon for each state's ContentStatusLabel and fills each button
 * with ApproveButtonContent, taking the texts from the Approval's complete label and action button
 * texts. Taps go to the optional onReject and onApprove lambdas. None of these composables holds
 * state, so each recomposition redraws from the Approval passed in.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.Approval
import com.weldatra.advodroid.api.model.feed.ApprovalState
import com.weldatra.advodroid.util.getDimen

/**
 * A null onApprove or onReject leaves its button visible but makes its click do nothing, since
 * each click calls the lambda through a safe call.
 */
@Composable
fun ApproveBlock(
    approvalData: Approval,
    onApprove: (() -> Unit)? = null,
    onReject: (() -> Unit)? = null
) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.grey_2)) // Set background to grey
            .padding(getDimen(R.dimen.standard_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The when has no else branch, so an approvalState that matches none of the three states
        // draws no status label, and the buttons below also stay hidden.
        when (approvalData.approvalState) {
            ApprovalState.APPROVED.state -> {
                // Show approved content status
                ContentStatusLabel(
                    iconRes = R.drawable.ic_check_circle,
                    labelText = approvalData.completeLabel ?: "",
                    contentDescription = approvalData.completeLabel
                )
            }
            ApprovalState.REJECTED.state -> {
                // Show rejected content status
                ContentStatusLabel(
                    iconRes = R.drawable.ic_cancel,
                    labelText = approvalData.completeLabel ?: "",
                    contentDescription = approvalData.completeLabel
                )
            }
            // Pending passes no icon, so ContentStatusLabel left-aligns its text in normal weight,
            // while approved and rejected get a centred icon with bold text. In every branch a
            // null completeLabel shows as empty text with a null content description.
            ApprovalState.PENDING.state -> {
                // Show pending content status
                ContentStatusLabel(
                    iconRes = null,
                    labelText = approvalData.completeLabel ?: "",
                    contentDescription = approvalData.completeLabel
                )
            }
        }
        // Action Buttons: Animate their appearance in a row
        AnimatedVisibility(
            visible = approvalData.approvalState == ApprovalState.PENDING.state
        ) {
            // Both buttons take weight(1f), so they split the row width equally after the 20dp
            // gap. The weight sets each button's width inside the Row, not fillMaxWidth.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = getDimen(R.dimen.standard_padding)),
                horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The reject button is the outlined variant: white fill, with a 1dp grey_90 border
                // and grey_90 content. Setting elevation to null removes the button shadow.
                Button(
                    onClick = { onReject?.invoke() },
                    modifier = Modifier
                        .height(getDimen(R.dimen.feed_approve_button_height))
                        .fillMaxWidth()
                        .weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = colorResource(R.color.grey_90)
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, colorResource(R.color.grey_90))
                ) {
                    // A missing rejectAction, or one with no buttonText, gives the button an icon
                    // with an empty label.
                    ApproveButtonContent(
                        icon = R.drawable.ic_cancel,
                        labelText = approvalData.rejectAction?.buttonText ?: "",
                        color = colorResource(R.color.grey_90)
                    )
                }

                // The approve fill colour comes from AssetManager.getPrimaryColor for the current context rather
                // than a colour resource.
                Button(
                    onClick = { onApprove?.invoke() },
                    modifier = Modifier
                        .height(getDimen(R.dimen.feed_approve_button_height))
                        .fillMaxWidth()
                        .weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(AssetManager.getPrimaryColor(LocalContext.current)),
                        contentColor = Color.White
                    ),
                    elevation = null
                ) {
                    // The approve button has no border, and its icon and text are drawn in white
                    // to sit on the primary colour fill.
                    ApproveButtonContent(
                        icon = R.drawable.ic_check_circle,
                        labelText = approvalData.approveAction?.buttonText ?: "",
                        color = colorResource(R.color.white)
                    )
                }
            }
        }
    }
}

/**
 * The ic_close and white defaults apply only when a caller omits those arguments; both calls in
 * ApproveBlock pass an icon and a colour.
 */
@Composable
fun ApproveButtonContent(
    labelText: String,
    icon: Int = R.drawable.ic_close,
    color: Color = Color.White
) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text doubles as the icon's content description, so an empty label leaves the
        // icon with an empty description.
        Icon(
            painter = painterResource(icon),
            contentDescription = labelText,
            modifier = Modifier.size(getDimen(R.dimen.feed_approve_icon_size)),
            tint = color
        )
        Text(
            text = labelText,
            color = color,
            style =
            MaterialTheme.typography.bodyLarge.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * The default colour is resolved from colorResource when the function is called, which is why that
 * default can only be read inside composition.
 */
@Composable
fun ContentStatusLabel(
    iconRes: Int?,
    labelText: String,
    contentDescription: String? = null,
    color: Color = colorResource(R.color.grey_90)
) {
    // The row height is fixed at 20dp, equal to the icon size, so a label that needs more height
    // than that can be clipped.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, if (iconRes == null) Alignment.Start else Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn only when iconRes is non-null; the pending state passes null, which
        // yields a text-only label.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(20.dp),
                tint = color
            )
        }
        // Bold weight follows the presence of an icon, which keeps the completed states bold and
        // the pending text plain.
        Text(
            text = labelText,
            color = color,
            style =
            MaterialTheme.typography.bodyLarge.copy(
                fontSize = 15.sp,
                fontWeight = if (iconRes == null) FontWeight.Normal else FontWeight.Bold
            )
        )
    }
}
