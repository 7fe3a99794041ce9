/*
 * Shows assistant chat messages in a RecyclerView, with one data-binding layout for each message
 * type. getItemViewType uses a layout resource id as the view type. createBinding inflates that
 * layout directly and gives it the search delegate. bind then fills in the message, the assistant
 * name and, when needed, the avatar. List diffing runs on a dedicated single background thread.
 */
package com.weldatra.advodroid.assistantredux.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.R
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundListAdapter
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel
import com.weldatra.advodroid.assistantredux.bot.AssistantBotMassagesList
import com.weldatra.advodroid.databinding.ItemAssistantFirstBinding
import java.util.concurrent.Executors

/**
 * Adapter for assistant list.
 */
class AssistantSearchAdapter(
    private val searchDelegate: SearchDelegate,
    private val botViewModel: AssistantBotViewModel
) :
    MultiTypeDataBoundListAdapter<AssistantMessageModel, ViewDataBinding>(AsyncDifferConfig.Builder<AssistantMessageModel>(diffCallback).setBackgroundThreadExecutor(
            Executors.newSingleThreadExecutor()).build()
    ) {
    /**
     * The returned layout id doubles as the viewType that createBinding inflates. A null item, or
     * a type not listed here, throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.type) {
            AssistantMessageModel.Type.ASSISTANT -> R.layout.item_assistant_bot_message
            AssistantMessageModel.Type.ERROR -> R.layout.item_assistant_error_message
            AssistantMessageModel.Type.ASSISTANT_ITEMS -> R.layout.item_assistant_bot_items
            AssistantMessageModel.Type.ASSISTANT_ITEMS_VERTICAL -> R.layout.item_assistant_bot_items_vertical
            AssistantMessageModel.Type.PROGRESS_SEARCH -> R.layout.item_assistant_bot_progress
            AssistantMessageModel.Type.USER -> R.layout.item_assistant_user_message
            AssistantMessageModel.Type.ASSISTANT_LAST_SERCHES -> R.layout.assistant_last_searches
            AssistantMessageModel.Type.ASSISTANT_HTML_BLOB -> R.layout.item_assistant_html_message
            AssistantMessageModel.Type.ASSISTANT_SUMMARY -> R.layout.item_assistant_summary
            AssistantMessageModel.Type.ASSISTANT_FIRST_ITEM -> R.layout.item_assistant_first
            else -> throw IllegalStateException("Unable to find layout id for type: " + getItem(position)?.type)
        }
    }

    /**
     * This runs once per created view holder, so the delegate is set once. The message itself is
     * set per item in bind.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        val listBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        listBinding.setVariable(BR.searchDelegate, searchDelegate)
        return listBinding
    }

    /**
     * This runs for every item shown and for every rebind, so the assistant name is written onto
     * the model each time.
     */
    override fun bind(binding: ViewDataBinding?, model: AssistantMessageModel?) {
        binding?.setVariable(BR.data, model)
        model?.assistantName = searchDelegate.getAssistantName()
        // The avatar is set only when the name equals "assistant", ignoring case; other names keep
        // the layout's default.
        if ("assistant".equals(searchDelegate.getAssistantName(), ignoreCase = true) && binding != null) {
            binding.setVariable(BR.avatarResource, R.drawable.bottom_nav_assistant)
        }
        // The cast holds because this type's view type is item_assistant_first, which inflates
        // ItemAssistantFirstBinding.
        if (model?.type === AssistantMessageModel.Type.ASSISTANT_FIRST_ITEM) {
            (binding as ItemAssistantFirstBinding).also { binding ->  
            binding.composeView.setContent {
                // The nested Compose list reads the bot view model directly, not this adapter's
                // items.
                AssistantBotMassagesList(botViewModel, PaddingValues(0.dp)) {}
            }
            }
        }
    }

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<AssistantMessageModel> =
            object : DiffUtil.ItemCallback<AssistantMessageModel>() {
                // Items count as the same entry when their ids are identical by reference.
                override fun areItemsTheSame(oldItem: AssistantMessageModel, newItem: AssistantMessageModel): Boolean {
                    return oldItem.id === newItem.id
                }

                // Only the type is compared, so a same-id item that keeps its type is treated as
                // unchanged and is not rebound.
                override fun areContentsTheSame(oldItem: AssistantMessageModel, newItem: AssistantMessageModel): Boolean {
                    return oldItem.type === newItem.type
                }
            }
    }
}
