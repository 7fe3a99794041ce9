/*
 * Shows org chart profiles in a paged RecyclerView through data binding. diffCallback matches rows
 * by id and compares the displayed fields. bindWithPayloads runs the parent binding first, then
 * the optional interceptor, then sets the position and click listener variables. getViewType picks
 * the profile layout for loaded rows and the loading layout for placeholders.
 * OnProfileClickListener wraps a lambda so layouts can report which profile was tapped.
 */
package com.weldatra.advodroid.userprofile.orgChart

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.paging.MultiTypeDataBoundPagingAdapter
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder
import com.weldatra.advodroid.assistantredux.BindingInterceptor
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel

class OrgChartPagedListAdapter(
    private val onProfileClickListener: OnProfileClickListener
) :
    MultiTypeDataBoundPagingAdapter<OrgChartDataModel, ViewDataBinding>(diffCallback) {

    companion object {
        /**
         * It lives in the companion because the superclass constructor call needs it before any
         * instance exists.
         */
        val diffCallback = object : DiffUtil.ItemCallback<OrgChartDataModel>() {
            override fun areItemsTheSame(
                oldItem: OrgChartDataModel,
                newItem: OrgChartDataModel
            ): Boolean = oldItem.id == newItem.id

            // Avatar and the two actions are not compared, so a change to only those fields counts
            // as the same contents and does not trigger a rebind.
            override fun areContentsTheSame(
                oldItem: OrgChartDataModel,
                newItem: OrgChartDataModel
            ):
                Boolean = oldItem.id == newItem.id && oldItem.name == newItem.name &&
                    oldItem.jobTitle == newItem.jobTitle && oldItem.level == newItem.level &&
                    oldItem.hasSubordinates == newItem.hasSubordinates
        }
    }

    /**
     * Provides an extensible way to extend the DataBinding mechanism.
     */
    var bindingInterceptor: BindingInterceptor<OrgChartDataModel>? = null

    /**
     * Extends the parent bind method to enable support of external binding.
     * You can set a custom [BindingInterceptor] to address complex data binding issues
     */
    override fun bindWithPayloads(
        holder: DataBoundViewHolder<ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindWithPayloads(holder, position, payloads)
        // The interceptor runs after the parent binding and before position and listener are set.
        // The item it receives comes from getItem, which getViewType treats as possibly null for a
        // placeholder.
        bindingInterceptor?.intercept(holder.binding, position, getItem(position))
        holder.binding.apply {
            // These variables are set on every binding, including the loading layout.
            // DataBinding's setVariable just returns false when a layout does not declare the
            // variable.
            setVariable(BR.position, position)
            setVariable(BR.onProfileClickListener, onProfileClickListener)
        }
    }

    /**
     * Uses the profile layout for loaded items and the loading layout for placeholders.
     */
    override fun getViewType(position: Int) =
        if (getItem(position) != null) {
            R.layout.org_chart_profile_item
        } else R.layout.assistant_landing_loading

    /**
     * Layouts call onClick with their bound item, which forwards it to the lambda given at
     * construction.
     */
    class OnProfileClickListener(private val clickListener: (profile: OrgChartDataModel) -> Unit) {
        fun onClick(org: OrgChartDataModel) = clickListener(org)
    }
}
