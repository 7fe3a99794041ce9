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
    private val clickHandler: BaseArticleCardClickHandler,
    private val questionCardErrorState: StateFlow<*>,
    private val actionBarClickHandler: ActionBottomBarClickHandler,
    private val viewModel: SearchViewModel
) {
    @Composable
    fun LazyItemScope.cardItem(index: Int) {
        // Null while the paged item at index is not yet loaded, so nothing is drawn for it; reading
        // items[index] also lets paging load around index.
        items[index]?.apply {
            getViewForCard(
                this,
                index,
                clickHandler,
                questionCardErrorState,
                actionBarClickHandler,
                viewModel.selectedCategory.value,
                viewModel::onCategoryChanged,
            )
        }
    }
}
