/*
 * Chooses and draws the Compose view for one activity-feed or search card model. GetViewForCard
 * looks at the model's runtime type. For people, topics, shortcuts, attachments and documents
 * models it also checks the cardType string to pick a group or single variant, and it builds the
 * click lambda that variant needs. A fixed-height spacer follows every card. The private open
 * helpers turn a click into an IActionNavigator.navigate call, using either the group's own action
 * or the action of the first item in the model's list, and the lower-case getViewForCard casts an
 * untyped state flow before delegating.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.ArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.AttachmentsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselArticleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CarouselCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.CtaPromotedChannelCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.DocumentsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.NoteCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingVideoCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.PeopleCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionDropDownCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionTextAnswerCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.ShortcutsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.TopicsSearchCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.VideoCardModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.explore.CommonMultiStateErrorView
import com.weldatra.advodroid.search.models.SearchCategory
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.ui.common.TlcCardDataModel
import com.weldatra.advodroid.events.SubmitAnswerEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * Fallback for any model that no branch of GetViewForCard matches; the body renders
 * CommonMultiStateErrorView.
 */
@Composable
fun TypedLoadingState(cardType: String) {
    // TODO Show loading state
    CommonMultiStateErrorView()
}

/**
 * True for exactly six model types; GetViewForCard checks it only inside its else branch, after
 * the explicit type branches have been tried.
 */
fun isFeedItemCardModel(baseCardModel: BaseCardModel) = baseCardModel is OnboardingVideoCardDataModel
        || baseCardModel is CarouselCardModel
        || baseCardModel is CarouselArticleCardModel
        || baseCardModel is NoteCardModel
        || baseCardModel is VideoCardModel
        || baseCardModel is ArticleCardModel

/**
 * The when takes the first branch that matches, so for a model that fits several types, the order
 * of the is checks decides its view. Question cards get index and cardErrorState so they can react
 * to answer-submission errors. The document card is the only one that uses category and
 * onCategoryChange.
 */
@Composable
fun GetViewForCard(
    baseCardModel: BaseCardModel, index: Int, articleCardClickHandler: BaseArticleCardClickHandler,
    cardErrorState: StateFlow<SubmitAnswerEvent?>,
    actionBottomBarClickHandler: ActionBottomBarClickHandler,
    category: SearchCategory? = null,
    onCategoryChange: (category: SearchCategory, isUserInput: Boolean) -> Unit = { _, _ -> }
) {
    // Captured here because the click lambdas below run outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // The Column stacks the chosen card above the divider spacer, so each feed entry takes the
    // same trailing gap.
    Column {
        when (baseCardModel) {
            is TlcCardDataModel -> {
                TlcCardView(baseCardModel, articleCardClickHandler)
            }
            is CarouselCardModel -> {
                CarouselCardView(baseCardModel, articleCardClickHandler)
            }
            is CtaPromotedChannelCardModel -> {
                CtaCard(baseCardModel, articleCardClickHandler)
            }
            is QuestionDropDownCardModel -> {
                QuestionDropdownInputCardView(baseCardModel, index, cardErrorState)
            }
            is OnboardingQuestionsCardDataModel -> {
                OnboardingQuestionsCardView(baseCardModel, index, cardErrorState)
            }
            is QuestionTextAnswerCardModel -> {
                QuestionTextInputCardView(baseCardModel, index, cardErrorState)
            }
            else ->
                if (isFeedItemCardModel(baseCardModel))
                    // Reached only for the six types that isFeedItemCardModel accepts and that no
                    // earlier branch has claimed.
                    FeedItem(baseCardModel, actionBottomBarClickHandler, index)
                else if (baseCardModel is PeopleCardModel) {
                    // Only the exact string "group_people" selects the group card; any other
                    // cardType, including an unknown one, falls to the single-person card.
                    if (baseCardModel.cardType == "group_people") {
                        // A null action gives a null handler rather than a no-op lambda, so
                        // PeopleGroupCard receives null for onMoreClicked.
                        val clickHandler = baseCardModel.feedItem.attributes.action?.let {
                            { openGroupPeopleAction(context, it) }
                        }
                        PeopleGroupCard(baseCardModel, index, onMoreClicked = clickHandler)
                    } else {
                        // Opens the first person's action; an empty or null people list makes the
                        // click do nothing.
                        val clickHandler = { openFirstPerson(baseCardModel, context) }
                        PeopleSingleCard(baseCardModel, index, clickHandler)
                    }
                } else if (baseCardModel is TopicsSearchCardModel) {
                    // Same split as for people: only "group_topics" gets the group card, and every
                    // other cardType gets the single topic card.
                    if (baseCardModel.cardType == "group_topics") {
                        // Null when the feed item has no action, as in the people branch.
                        val topicsClickHandler =
                            baseCardModel.feedItem.attributes.action?.let {
                                { openGroupTopicsAction(context, it) }
                            }
                        TopicsSearchGroupCard(
                            baseCardModel,
                            index,
                            onMoreClick = topicsClickHandler
                        )
                    } else {
                        val topicsClickHandler = { openFirstTopic(baseCardModel, context) }
                        TopicsSearchCard(baseCardModel, index, topicsClickHandler)
                    }
                } else if (baseCardModel is ShortcutsSearchCardModel) {
                    // Only "group_shortcuts" chooses the grouped card, and its handler is null
                    // when the feed item has no action.
                    if (baseCardModel.cardType == "group_shortcuts") {
                        val shortcutsClickHandler =
                            baseCardModel.feedItem.attributes.action?.let {
                                { openGroupShortcutsAction(context, it) }
                            }
                        ShortcutsGroupedSearchCard(baseCardModel, index, shortcutsClickHandler)
                    } else {
                        val shortcutsHandler = { openFirstShortcut(baseCardModel, context) }
                        ShortcutsSingleCard(baseCardModel, index, shortcutsHandler)
                    }
                } else if (baseCardModel is AttachmentsSearchCardModel) {
                    // Only "group_attachments" chooses the group card, and its more-click handler
                    // is null when the feed item carries no action.
                    if (baseCardModel.cardType == "group_attachments") {
                        val attachmentsClickHandler =
                            baseCardModel.feedItem.attributes.action?.let {
                                { openGroupAttachmentsAction(context, it) }
                            }
                        AttachmentsGroupCard(
                            baseCardModel, index,
                            onMoreClick = attachmentsClickHandler
                        )
                    } else {
                        val attachmentsClickHandler = { openFirstAttachment(baseCardModel, context) }
                        AttachmentsSingleCard(baseCardModel, index, attachmentsClickHandler)
                    }
                } else if (baseCardModel is DocumentsSearchCardModel) {
                    // Only "document_repo_search_auth_item" shows the auth card. Its click passes
                    // the current category back through onCategoryChange instead of navigating.
                    if (baseCardModel.cardType == "document_repo_search_auth_item") {
                        val clickHandler =
                            { invokeCategoryCallback(category, onCategoryChange) }
                        DocumentCardAuth(baseCardModel, index, clickHandler)
                    } else {
                        // Every other documents cardType opens the first document's action.
                        val documentsClickHandler = { openFirstDocument(baseCardModel, context) }
                        DocumentCard(baseCardModel, index, documentsClickHandler)
                    }
                }
                else {
                    // The model's cardType is passed along for any model type not handled above.
                    TypedLoadingState(baseCardModel.cardType)
                }
        }
        // Added after every branch, including the fallback, so spacing stays uniform whatever card
        // is drawn.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.feed_divider_height)))
    }
}

/**
 * Navigates with the feed item's own action, which GetViewForCard checked for null before building
 * this call.
 */
private fun openGroupTopicsAction(context: Context, action: Action) {
    IActionNavigator.navigate(context, action, "")
}

/**
 * Precondition: the model must be a TopicsSearchCardModel, otherwise the cast throws
 * ClassCastException. Only GetViewForCard's topics branch calls it.
 */
private fun openFirstTopic(baseCardModel: BaseCardModel, context: Context) {
    val topicList = (baseCardModel as TopicsSearchCardModel).feedItem.attributes.topics
    // The topics list may be null. A null or empty list makes the click a no-op; otherwise only
    // the first topic's action is followed, for example the first of three.
    topicList?.firstOrNull()?.let { topic ->
        IActionNavigator.navigate(context, topic.action, "")
    }
}

private fun openGroupShortcutsAction(context: Context, action: Action) {
    IActionNavigator.navigate(context, action, "")
}

/**
 * The cast requires a ShortcutsSearchCardModel. The shortcuts list is read as non-null here, and
 * an empty list leads to no navigation.
 */
private fun openFirstShortcut(baseCardModel: BaseCardModel, context: Context) {
    val shortcutsList = (baseCardModel as ShortcutsSearchCardModel).feedItem.attributes.shortcuts
        shortcutsList.firstOrNull()?.let { shortcut ->
            IActionNavigator.navigate(context, shortcut.action, "")
        }
}

private fun openGroupAttachmentsAction(context: Context, action: Action) {
    IActionNavigator.navigate(context, action, "")
}

/**
 * The cast requires an AttachmentsSearchCardModel. Only the first attachment's action is used, and
 * an empty list does nothing.
 */
private fun openFirstAttachment(baseCardModel: BaseCardModel, context: Context) {
    val attachments = (baseCardModel as AttachmentsSearchCardModel).feedItem.attributes.attachments
    attachments.firstOrNull()?.let { attachment ->
        IActionNavigator.navigate(context, attachment.action, "")
    }
}

/**
 * A null category skips the callback entirely. Otherwise the callback is called with isUserInput
 * set to true, so the receiver handles it like a user's own category pick.
 */
private fun invokeCategoryCallback(category: SearchCategory?, onCategoryChange: (category: SearchCategory, isUserInput: Boolean) -> Unit) {
    category?.let { onCategoryChange.invoke(it, true) }
}

/**
 * The cast requires a DocumentsSearchCardModel. Only the first document is opened, and an empty
 * list is a no-op.
 */
private fun openFirstDocument(baseCardModel: BaseCardModel, context: Context) {
    val documents = (baseCardModel as DocumentsSearchCardModel).feedItem.attributes.documents
    documents.firstOrNull()?.let { document ->
        IActionNavigator.navigate(context, document.action, "")
    }
}

private fun openGroupPeopleAction(context: Context, action: Action) {
    IActionNavigator.navigate(context, action, "")
}

/**
 * The cast requires a PeopleCardModel. As with topics, the people list may be null, and both null
 * and empty leave the click with no effect.
 */
private fun openFirstPerson(baseCardModel: BaseCardModel, context: Context) {
    val people = (baseCardModel as PeopleCardModel).feedItem.attributes.people
    people?.firstOrNull()?.let { person ->
        IActionNavigator.navigate(context, person.action, "")
    }
}

/**
 * The card view of a search result; the search screen hands its answer-error state over untyped.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun getViewForCard(
    baseCardModel: BaseCardModel, index: Int, articleCardClickHandler: BaseArticleCardClickHandler,
    cardErrorState: StateFlow<*>,
    actionBottomBarClickHandler: ActionBottomBarClickHandler,
    category: SearchCategory? = null,
    onCategoryChange: (category: SearchCategory, isUserInput: Boolean) -> Unit = { _, _ -> }
) = GetViewForCard(
    baseCardModel, index, articleCardClickHandler, cardErrorState as StateFlow<SubmitAnswerEvent?>,
    actionBottomBarClickHandler, category, onCategoryChange
)
