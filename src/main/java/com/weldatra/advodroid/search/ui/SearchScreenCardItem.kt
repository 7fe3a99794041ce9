package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.getViewForCard
import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * Calls [getViewForCard]
 */
class SearchScreenCardItem(
    private val items: LazyPagingItems<BaseCardModel>,
    private val handler: BaseArticleCardClickHandler,
    private val flow: StateFlow<*>,
    private val handler1: ActionBottomBarClickHandler,
    private val viewModel: SearchViewModel
) {
    @Composable
    fun LazyItemScope.cardItem(i: Int) {
        // Null while the paged item at i is not yet loaded, so nothing is drawn for it; reading
        // items[i] also lets paging load around i.
        items[i]?.apply {
            getViewForCard(
                this,
                i,
                handler,
                flow,
                handler1,
                viewModel.selectedCategory.value,
                viewModel::onCategoryChanged,
            )
        }
    }
}
