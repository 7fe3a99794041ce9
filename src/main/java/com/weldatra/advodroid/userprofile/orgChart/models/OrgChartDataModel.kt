/*
 * Holds one org chart row. It is filled from a Subordinates response through bindSubordinate,
 * while level and highlighted come from the constructor. Level drives the row indentation, and
 * highlighted chooses the border colour. The companion provides two binding adapters for layouts:
 * one for the rounded border and one that applies a float as the start margin.
 */
package com.weldatra.advodroid.userprofile.orgChart.models

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.iaction.Action

/**
 * highlighted is fixed at construction, while level can be changed later and sets the indentation.
 */
class OrgChartDataModel(
    var level: Int = 0,
    val highlighted: Boolean = false
) {

    var id: String? = null

    var name: String? = null

    var jobTitle: String? = null

    var avatar: AvatarInfo? = null

    var hasSubordinates: Boolean = false

    var profileAction: Action? = null

    var orgChartAction: Action? = null

    /**
     * Copies every display field except level, which only the constructor or a later assignment
     * sets.
     */
    fun bindSubordinate(subordinate: Subordinates) {
        id = subordinate.id
        name = subordinate.name
        jobTitle = subordinate.jobTitle
        avatar = subordinate.avatar
        // A missing subordinates flag is treated as false.
        hasSubordinates = subordinate.hasSubordinates ?: false
        profileAction = subordinate.profileAction
        orgChartAction = subordinate.orgChartAction
    }

    /**
     * The step is 25 per level, so level 2 gives 50f. applyStartMargin turns this into a start
     * margin in pixels.
     */
    fun getIndentation() = (level * 25).toFloat()

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["applyOrgChartBorderStyle"], requireAll = true)
        fun applyBorderStyle(view: View, highlight: Boolean) {
            val context = view.context
            val borderColor = if (highlight) {
                AssetManager.getPrimaryColor(context)
            } else {
                context.getColor(R.color.light_grey)
            }

            val shape = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                // The eight values are the x and y radii of the four corners, 8 px each.
                cornerRadii = floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
                setColor(Color.WHITE)
                // The 3 px stroke is light grey, or the primary colour when highlighted.
                setStroke(3, borderColor)
            }
            view.background = shape
        }

        @BindingAdapter("android:startMargin")
        @JvmStatic
        fun applyStartMargin(layout: View, startMargin: Float) {
            // The cast throws ClassCastException unless the view's layout params support margins.
            val params = layout.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = startMargin.toInt()
            // Reassigning layoutParams makes the view request a new layout, which applies the
            // changed margin.
            layout.layoutParams = params
        }
    }
}
