/*
 * Shows the commands from the assistant repository's LiveData in a plain vertical RecyclerView
 * built in code, with one row layout for every command. Each bound row gets a click listener that
 * passes its command to AssistantUserActionsHandler.returnCommandResult.
 */
package com.weldatra.advodroid.assistantredux.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder
import com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Lists every assistant command; tapping one hands it back to the screen that asked for it (the
 * assistant search) as the "service_command" result.
 */
@AndroidEntryPoint
class AllCommandsFragment : Hilt_AllCommandsFragment() {

    @Inject
    lateinit var assistantRepository: AssistantRepository

    private lateinit var actionsHandler: AssistantUserActionsHandler

    private val adapter = object : MultiTypeDataBoundAdapter<ButtonItemModel>() {
        override fun getLayoutResId(position: Int): Int = R.layout.assistant_commands_item_layout

        // The listener captures the item at bind time and is replaced on each rebind, so a reused
        // row returns the command it currently shows.
        override fun bindViewHolder(viewHolder: DataBoundViewHolder<ViewDataBinding>, position: Int, payloads: List<Any>?) {
            super.bindViewHolder(viewHolder, position, payloads)
            val item = getItem(position)
            viewHolder.itemView.setOnClickListener { actionsHandler.returnCommandResult(item) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Made here because requireActivity needs the fragment attached; it must exist before any
        // row is clicked, since actionsHandler is lateinit and the listeners read it.
        actionsHandler = AssistantUserActionsHandler(requireActivity(), null, ApplicationConstants.AssistantListType.COMMON.name)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AllCommandsFragment.adapter
        }
    }

    /**
     * The LiveData is cast unchecked to a nullable list of ButtonItemModel. Observing with
     * viewLifecycleOwner ends updates when the view is destroyed, and each emission replaces the
     * adapter's items.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (assistantRepository.buttonItemsLive as LiveData<List<ButtonItemModel>?>).observe(viewLifecycleOwner) { commands ->
            adapter.setItems(commands)
        }
    }
}
