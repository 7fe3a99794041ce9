/*
 * Binds assistant data models to Android views through static helpers. The helpers inflate item,
 * divider, table-row, chip, button and last-search layouts into containers, load images through
 * GlideLoader, and attach click listeners. Most binders clear their container and rebuild it from
 * the model, but populateCardGroup can rebind existing children instead. Clicks reach the static
 * on...Clicked handlers. Some of these handlers first ask the shared EventQueue singleton whether
 * to fire, and chip and last-search clicks reach a search or navigation through performAction.
 * setupCarousel turns a message's results into AssistantItemModel entries for an
 * AssistantCarouselAdapter, which calls bindItemClick on every bind.
 */
package com.weldatra.advodroid.assistantredux.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter;
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;
import com.weldatra.advodroid.api.model.assistant.AssistantResultModel;
import com.weldatra.advodroid.api.model.iaction.Action;
import com.weldatra.advodroid.assistant.IActionNavigator;
import com.weldatra.advodroid.assistant.datamodel.AssistantDataTableRow;
import com.weldatra.advodroid.assistant.datamodel.AssistantItemModel;
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel;
import com.weldatra.advodroid.assistantredux.AssistantDataFetcherHelper;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;
import com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardModel;
import com.weldatra.advodroid.assistantredux.models.BaseBindableCardModel;
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel;
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel;
import com.weldatra.advodroid.assistantredux.search.SearchDelegate;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.contentlists.ContentListActivity;
import com.weldatra.advodroid.customviews.SCMultiStateView;
import com.weldatra.advodroid.databinding.AssistantDataTableViewModel;
import com.weldatra.advodroid.databinding.LastSearchItemViewModel;
import com.weldatra.advodroid.imageloading.ErrorLogListener;
import com.weldatra.advodroid.imageloading.GlideLoader;
import com.weldatra.advodroid.imageloading.RoundCornerType;
import com.weldatra.advodroid.imageloading.glideTarget.SCDrawableTarget;
import com.weldatra.advodroid.ui.AssistantAvatarDrawable;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.network.WebUtils;
import com.weldatra.advodroid.util.ui.UIUtil;
import com.weldatra.advodroid.util.ui.UtilColor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Class for implementing assistant layout binder adapters using data binding.
 */
public class AssistantBinderAdapters {

    /**
     * The constructor is private because the class holds only static helpers and is never
     * instantiated.
     */
    private AssistantBinderAdapters() {

    }

    public static void loadRoundedImage(ImageView imageView, String imageUrl) {
        // Nothing is loaded unless StringUtils.isNotBlank holds for the URL, and the view then keeps
        // whatever it already shows.
        if (StringUtils.isNotBlank(imageUrl)) {
            // With cross-fade enabled, the grey placeholder fades out while the loaded image fades
            // in, instead of the image being drawn over it; RoundedCorners(16) rounds the
            // centre-cropped bitmap by 16 pixels.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            GlideLoader.loadUrl(imageView, imageUrl)
                    .placeholder(R.drawable.bg_rounded_grey)
                    .error(R.drawable.bg_rounded_grey)
                    .transform(new CenterCrop(), new RoundedCorners(16))
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .into(imageView);
        }
    }

    /**
     * Called after every bind of a carousel holder, so an item-view analytics event is recorded
     * each time a holder is bound, using the holder's binding adapter position at that moment.
     */
    public static void bindItemClick(DataBoundViewHolder viewHolder, AssistantItemModel assistantItemModel) {
        AssistantAnalytics.trackItemView(assistantItemModel, assistantItemModel.trackingInfo, viewHolder.getBindingAdapterPosition());
        // BR.clickHandler receives the click handler. The lambda captures this holder and
        // model, so a click reports the position the holder has at click time.
        viewHolder.binding.setVariable(BR.clickHandler,
                (ItemClickHandler) result -> AssistantBinderAdapters.onItemClicked(assistantItemModel, viewHolder, result));
    }

    /**
     * Shows at most totalVisibleItems items, without dividers (0), and always rebuilds the child
     * views because reuseViews is false; a null model leaves the group unchanged.
     */
    public static void bindCardModel(LinearLayout cardGroup, BaseBindableCardModel cardModel, int totalVisibleItems,
                                     AssistantUserActionsHandler clickHandler) {
        if (cardModel == null) {
            return;
        }

        populateCardGroup(cardGroup, cardModel, totalVisibleItems, clickHandler, 0, false);
    }

    /**
     * Shows every item of the model, with dividerLayoutId between items (0 means no dividers), and
     * rebuilds the views on each call; a null model leaves the group unchanged.
     */
    public static void bindCard(LinearLayout cardGroup, BaseBindableCardModel cardModel, AssistantUserActionsHandler clickHandler,
                                  int dividerLayoutId) {
        if (cardModel == null) {
            return;
        }

        populateCardGroup(cardGroup, cardModel, cardModel.items.size(), clickHandler, dividerLayoutId, false);
    }

    /**
     * Each inner list becomes one inflated row wrapped in AssistantDataTableRow; a null table
     * leaves the container unchanged, while an empty table only clears it.
     */
    public static void bindDataTable(LinearLayout containerView, List<List<String>> tableModel, boolean showHeader) {
        if (tableModel == null) {
            return;
        }

        int rowCount = tableModel.size();
        // Clearing first means a repeated bind replaces the rows instead of appending a second
        // copy.
        containerView.removeAllViews();
        for (int index = 0; index < rowCount; index++) {
            List<String> rowItems = tableModel.get(index);
            AssistantDataTableRow tableRowModel = new AssistantDataTableRow(rowItems);
            AssistantDataTableViewModel rowViewModel = DataBindingUtil.inflate(
                    LayoutInflater.from(containerView.getContext()),
                    R.layout.item_assistant_data_table,
                    containerView,
                    false);
            // Without a header, the guideline splits the two columns evenly at 50 percent, and
            // both texts use 14 sp, since setTextSize(float) takes sp.
            if (!showHeader) {
                rowViewModel.guideline.setGuidelinePercent(0.5f);
                rowViewModel.titleText.setTextSize(14);
                rowViewModel.valueText.setTextSize(14);
            }
            // Only the first row loses its top margin, so the table starts flush with the
            // container; the cast requires the row's layout params to be margin params.
            if (index == 0) {
                ((ViewGroup.MarginLayoutParams) rowViewModel.rowLayout.getLayoutParams()).topMargin = 0;
            }
            // The row is attached before its data variable is set, so the binding updates a view
            // that is already in the hierarchy.
            containerView.addView(rowViewModel.getRoot());
            rowViewModel.setVariable(BR.data, tableRowModel);
        }
    }

    /**
     * Decides between rebuilding and rebinding. It rebuilds when reuseViews is false, when the
     * group is empty, or when the item count differs from the child count. For example, with
     * reuseViews true, 3 items and 3 existing children, each child is rebound without inflating
     * anything; with 4 items it rebuilds. The child count includes any divider views added by
     * addItemView.
     */
    public static void populateCardGroup(ViewGroup cardGroup, BaseBindableCardModel cardModel, int totalVisibleItems,
                                          AssistantUserActionsHandler clickHandler, int dividerLayoutId,
                                          boolean reuseViews) {
        if (cardModel == null) {
            return;
        }

        // An empty model clears the group; the child-count check skips the removal call when the
        // group is already empty.
        if (cardModel.items.isEmpty()) {
            if (cardGroup.getChildCount() != 0) {
                cardGroup.removeAllViews();
            }
            return;
        }

        if (!reuseViews || cardGroup.getChildCount() == 0 || cardModel.items.size() != cardGroup.getChildCount()) {
            cardGroup.removeAllViews();

            LayoutInflater layoutInflater = LayoutInflater.from(cardGroup.getContext());
            // The loop is bounded by both the limit and the item count, so a limit larger than the
            // list is harmless; for example, 5 items with a limit of 3 inflate items 0 to 2.
            for (int index = 0; index < totalVisibleItems && index < cardModel.items.size(); index++) {
                int itemLayoutId = 0;
                // The check compares against the model's full item count; with 3 items and a
                // divider layout, the result is item, divider, item, divider, item.
                if (dividerLayoutId != 0 && index < cardModel.items.size() - 1) {
                    // If a divider layout is declared make sure the last item does not show it.
                    itemLayoutId = dividerLayoutId;
                }
                // Passing the current child count as the position appends the item at the end, and
                // addItemView places any divider directly after it.
                addItemView(layoutInflater, cardModel.items.get(index), cardModel.itemLayoutRes, cardGroup,
                        clickHandler, itemLayoutId, cardGroup.getChildCount());
            }
        } else {
            for (int index = 0; index < totalVisibleItems && index < cardModel.items.size(); index++) {
                // Child i is matched to item i; DataBindingUtil.getBinding returns null for a view
                // that was not inflated through data binding, and such children are skipped.
                ViewDataBinding itemBinding = DataBindingUtil.getBinding(cardGroup.getChildAt(index));
                if (itemBinding != null) {
                    itemBinding.setVariable(BR.data, cardModel.items.get(index));
                    // A null handler leaves whatever handler the binding already had.
                    if (clickHandler != null) {
                        itemBinding.setVariable(BR.actionHandler, clickHandler);
                    }
                }
            }
        }
    }

    public static void setImageRes(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Handles three cases. With avatar info and a non-empty, valid URL, the image loads with
     * 10-pixel corners. With no usable URL but a non-empty colour, an AssistantAvatarDrawable is
     * built from the default avatar and the parsed colour. If neither holds, the view is
     * unchanged. Null avatar info loads the program icon instead.
     */
    public static void loadAvatar(ImageView avatarView, AvatarInfo avatarInfo,
                                  final Integer placeholderDrawableId) {
        final Context imageContext = avatarView.getContext();
        if (avatarInfo != null) {
            if (StringUtils.isNotEmpty(avatarInfo.getUrl()) && Util.isValidUrl(avatarInfo.getUrl())) {
                GlideLoader.loadUrl(avatarView, avatarInfo.getUrl())
                        .placeholder(R.color.article_card_overlay)
                        .transform(new RoundedCorners(10))
                        .into(avatarView);
            } else if (StringUtils.isNotEmpty(avatarInfo.getColor())) {
                // UtilColor.parseColorOrDefault receives article_card_overlay as the fallback for
                // the avatar colour string.
                AssistantAvatarDrawable assistantAvatarDrawable = new AssistantAvatarDrawable(
                        ContextCompat.getDrawable(imageContext, R.drawable.default_avatar),
                        UtilColor.parseColorOrDefault(avatarInfo.getColor(),
                                R.color.article_card_overlay, imageContext),
                        10
                );
                avatarView.setImageDrawable(assistantAvatarDrawable);
            }
        } else {
            float dimension = imageContext.getResources().getDimension(R.dimen.assistant_avatar_image_size);
            int imageSize = UIUtil.dpToPx(dimension, imageContext);
            // The custom target shows the drawable once it is ready. When loading starts, it shows
            // the given placeholder wrapped in an AssistantAvatarDrawable; with a null placeholder
            // id, the view keeps its current image until the load finishes.
            SCDrawableTarget imageTarget = new SCDrawableTarget(imageSize, imageSize) {
                @Override
                public void onDrawableReady(Drawable drawable) {
                    avatarView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadStarted(Drawable placeholderDrawable) {
                    if (placeholderDrawableId != null) {
                        Drawable drawable = ContextCompat.getDrawable(imageContext, placeholderDrawableId);
                        drawable = new AssistantAvatarDrawable(drawable, 0, 10);
                        avatarView.setImageDrawable(drawable);
                    }
                }
            };
            // The icon URL comes from the cached program data and is loaded into the target with
            // 10-pixel rounded corners.
            String profileImage = CacheManager.instance.getProgramDataCacheManager().getProgramIconUrl();
            GlideLoader.loadUrl(imageContext, profileImage)
                    .transform(new RoundedCorners(10))
                    .into(imageTarget);
        }
    }

    /**
     * Clearing the background first stops a reused view from keeping an earlier colour. Items
     * whose type is "person", compared case-insensitively, get no image load at all.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public static void bindResultCard(CardView resultCardView, AssistantResultModel resultModel, ImageView imageView,
                                      TextView titleView, TextView detailsView) {
        imageView.setBackground(null);
        if (!StringUtils.equalsIgnoreCase(resultModel.type, "person")) {
            if (resultModel.backgroundColor != null) {
                imageView.setBackgroundColor(Color.parseColor(resultModel.backgroundColor));
            }
            GlideLoader.loadIntoWithPlaceholder(
                    imageView,
                    resultModel.imageUrl,
                    (resultModel.backgroundColor != null) ?
                            Color.parseColor(resultModel.backgroundColor) :
                            R.color.article_card_overlay,
                    imageView);
        }
        // Empty title or description views are set to GONE so they take no space; the text is
        // still assigned below in every case.
        if (StringUtils.isEmpty(resultModel.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(resultModel.getDescription())) {
            detailsView.setVisibility(View.GONE);
        } else {
            detailsView.setVisibility(View.VISIBLE);
        }
        titleView.setText(resultModel.getTitle());
        detailsView.setText(resultModel.getDescription());
    }

    /**
     * Requires the view's background to be a LayerDrawable whose R.id.outer layer is a
     * GradientDrawable, otherwise a cast fails; the outer layer gets a 1-pixel stroke in the given
     * colour, and a missing layer is ignored.
     */
    public static void setOuterStrokeColor(View view, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) view.getBackground();
        GradientDrawable outer = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.outer);
        if (outer != null) {
            int strokeWidth = 1;
            outer.setStroke(strokeWidth, color);
        }
    }

    /**
     * Only the first non-null list is used, checked in this order: content, person, channel, poll,
     * link. Nothing is changed when the message has no results or no display items are built.
     * Otherwise the RecyclerView gets a fresh layout manager and a header-wrapped
     * AssistantCarouselAdapter.
     */
    public static void setupCarousel(RecyclerView carouselView, AssistantMessageModel carouselMessage, int layoutManager) {
        MultiTypeDataBoundAdapter<AssistantItemModel> carouselViewAdapter;

        if (!carouselMessage.hasResults()) {
            return;
        }

        ArrayList<AssistantItemModel> displayItems = new ArrayList<>();
        if (carouselMessage.contentItems != null) {
            for (AssistantResultModel messageItem : carouselMessage.contentItems) {
                // A content item of type "view_all" is replaced by a VIEW_ALL model that keeps
                // only the original action with empty text fields; onItemClicked later reads that
                // action's request to open the full list.
                if (StringUtils.equalsIgnoreCase("view_all", messageItem.type)) {
                    AssistantResultModel viewAllItem = new AssistantResultModel(
                            "-19",
                            AssistantItemModel.Type.VIEW_ALL.name(),
                            "", "", "",
                            "", "", "",
                            "", "", "",
                            null, messageItem.action);

                    displayItems.add(new AssistantItemModel(AssistantItemModel.Type.VIEW_ALL, viewAllItem, carouselMessage.trackingInfo));
                } else {
                    displayItems.add(new AssistantItemModel(AssistantItemModel.Type.CONTENT, messageItem, carouselMessage.trackingInfo));
                }
            }
        } else if (carouselMessage.personItems != null) {
            for (AssistantResultModel messageItem : carouselMessage.personItems) {
                displayItems.add(new AssistantItemModel(AssistantItemModel.Type.PROFILE, messageItem, carouselMessage.trackingInfo));
            }
        } else if (carouselMessage.channelItems != null) {
            for (AssistantResultModel messageItem : carouselMessage.channelItems) {
                displayItems.add(new AssistantItemModel(AssistantItemModel.Type.CHANNEL, messageItem, carouselMessage.trackingInfo));
            }
        } else if (carouselMessage.pollItems != null) {
            for (AssistantResultModel messageItem: carouselMessage.pollItems) {
                displayItems.add(new AssistantItemModel(AssistantItemModel.Type.POLL, messageItem,
                        carouselMessage.trackingInfo));
            }
        } else if (carouselMessage.linkItems != null) {
            for (AssistantResultModel messageItem : carouselMessage.linkItems) {
                // The comparison with "link" is case-sensitive: any other type, including "Link",
                // becomes SUMMARY.
                AssistantItemModel.Type type = messageItem.type.equals("link") ?
                        AssistantItemModel.Type.LINK : AssistantItemModel.Type.SUMMARY;
                AssistantItemModel item = new AssistantItemModel(
                        type, messageItem, carouselMessage.trackingInfo);
                // An empty or null background colour is stored as an empty string.
                item.backgroundColor = StringUtils.isNotEmpty(messageItem.backgroundColor) ?
                        messageItem.backgroundColor : "";
                displayItems.add(item);
            }
        }

        if (displayItems.isEmpty()) {
            return;
        }

        // Only a vertical list gets dividers.
        if (layoutManager == RecyclerView.VERTICAL) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(carouselView.getContext(),
                    layoutManager);
            dividerItemDecoration.setDrawable(
                    ContextCompat.getDrawable(carouselView.getContext(),
                            R.drawable.assistant_vertical_content_list_divider));
            // The loop walks backwards so that removing a decoration does not shift the indices
            // still to be checked; removing older dividers stops them from stacking when the view
            // is rebound.
            for (int i = carouselView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (carouselView.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    carouselView.removeItemDecorationAt(i);
                }
            }
            carouselView.addItemDecoration(dividerItemDecoration);
        }
        // The same int sets both the divider orientation and the LinearLayoutManager orientation.
        carouselView.setLayoutManager(new LinearLayoutManager(carouselView.getContext(), layoutManager, false));
        // The header is inflated without attaching it, because HeaderFooterAdapter.addHeader
        // places it before the items.
        View headerView = LayoutInflater.from(carouselView.getContext()).inflate(R.layout.
                        view_assistant_carousel_header_view,
                carouselView,
                false);
        carouselViewAdapter = new AssistantCarouselAdapter(AssistantBinderAdapters::bindItemClick);
        carouselViewAdapter.setItems(displayItems);
        HeaderFooterAdapter headerFooterAdapter = HeaderFooterAdapter.wrap(carouselViewAdapter);
        headerFooterAdapter.addHeader(headerView);
        carouselView.setAdapter(headerFooterAdapter);
    }

    /**
     * Clearing first means null or empty input leaves the group empty and logs a warning. Each
     * chip keeps its ApiButtonModel as its tag and routes clicks to onChipClicked, and one
     * chip-view analytics event is recorded per chip on every bind.
     */
    public static void bindChips(ChipGroup chipGroup, List<ApiButtonModel> chipsModel, SearchDelegate searchDelegate) {
        chipGroup.removeAllViews();
        if ((chipsModel == null) || (chipsModel.isEmpty())) {
            Timber.w("Cannot bind empty categories");
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(chipGroup.getContext());
        for (ApiButtonModel chipModel : chipsModel) {
            Chip chip = (Chip) layoutInflater.inflate(R.layout.item_assistant_chip, chipGroup, false);
            chip.setChipBackgroundColorResource(R.color.assistant_chip_background);
            chip.setChipStrokeColorResource(R.color.assistant_chip_stroke);
            // The stroke width is read in pixels from the application's resources, not from the
            // chip group's context.
            int strokeWidth = WeldaTraApplication.getInstance().
                    getResources().getDimensionPixelSize(R.dimen.assistant_chip_stroke_width);
            chip.setChipStrokeWidth(strokeWidth);
            chip.setText(chipModel.getButtonText());
            chip.setTextColor(ContextCompat.getColor(chipGroup.getContext(), R.color.user_profile_see_all));
            chip.setTag(chipModel);
            chip.setOnClickListener(view->AssistantBinderAdapters.onChipClicked(chipModel, chipGroup, searchDelegate,view));
            chipGroup.addView(chip);

            AssistantAnalytics.trackChipView(chipModel, searchDelegate.getTrackingContext());
        }
    }

    /**
     * A null list leaves the group unchanged. COMMAND buttons are inflated through data binding
     * and get both the model and the handler. All other types become chip TextViews tagged with
     * their type, whose clicks go through onButtonClicked.
     */
    public static void bindButtons(LinearLayout buttonGroup, List<ButtonItemModel> buttons,
                                   AssistantUserActionsHandler clickHandler, String messageId) {
        if (buttons == null) {
            return;
        }

        buttonGroup.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(buttonGroup.getContext());
        for (int index = 0; index < buttons.size(); index++) {
            ButtonItemModel button = buttons.get(index);
            AssistantTypesRedux.ButtonsTypeEnum buttonType = button.buttonType;
            if (buttonType == AssistantTypesRedux.ButtonsTypeEnum.COMMAND) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(buttonGroup.getContext()), button.layoutRes, buttonGroup, false);
                binding.setVariable(BR.data, button);
                binding.setVariable(BR.actionHandler, clickHandler);
                buttonGroup.addView(binding.getRoot());
            } else {
                TextView chipView = createChipView(
                        buttonGroup,
                        layoutInflater,
                        button.layoutRes,
                        button.text,
                        buttonType);

                chipView.setOnClickListener(view->AssistantBinderAdapters.onButtonClicked(clickHandler, button, view));
                buttonGroup.addView(chipView);
            }
        }
    }

    /**
     * Returns early when there is no model, or when it has neither an image URL nor an overlay
     * colour. An image URL takes precedence over the overlay colour. Both branches share the
     * cross-fade, the placeholder, the ErrorLogListener and the rounded-corner transformation.
     */
    public static void loadHeaderImage(ImageView imageView, HeaderCardModel resourceData) {
        if ((resourceData == null) ||
                (StringUtils.isEmpty(resourceData.imageUrl) && resourceData.overlayColor == null)) {
            return;
        }

        // The cast truncates the dimension, so a 12.6-pixel radius becomes 12.
        int cornerRadius = (int) imageView.getContext().getResources().getDimension(R.dimen.resources_image_redius);
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        BitmapTransformation cornerTransformation = UIUtil.roundedCornersTransformation(cornerRadius, RoundCornerType.ALL);

        if (StringUtils.isNotEmpty(resourceData.imageUrl)) {
            GlideLoader.loadUrlWithListener(imageView.getContext(), resourceData.imageUrl,
                            new ErrorLogListener<>())
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .placeholder(R.drawable.resources_header_placeholder)
                    .transform(new CenterCrop(), cornerTransformation).into(imageView);
        } else {
            GlideLoader.loadWithListener(imageView.getContext(), resourceData.overlayColor,
                            new ErrorLogListener<>())
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .placeholder(R.drawable.resources_header_placeholder)
                    .transform(new CenterCrop(), cornerTransformation).into(imageView);
        }
    }

    public static void bindHtmlText(TextView textView, AssistantMessageModel message) {
        if ((message == null) || (message.apiModel == null) || (!message.apiModel.hasValidHtmlData())) {
            return;
        }

        // FROM_HTML_MODE_COMPACT separates block-level elements with a single line break instead
        // of blank lines.
        textView.setText(Html.fromHtml(message.apiModel.subject.htmlData,
                        Html.FROM_HTML_MODE_COMPACT));
    }

    public static void setRetryListener(SCMultiStateView multiStateView, BaseAssistantLandingCardModel model,
                                        AssistantDataFetcherHelper dataFetcherHelper) {
        // The retry listener is attached only when the view has a child for the error state.
        View childView = multiStateView.getStateView(SCMultiStateView.VIEW_STATE_ERROR);
        if (childView != null) {
            // A tap on the error view reloads this card's model through the data fetcher helper.
            childView.setOnClickListener(view->AssistantBinderAdapters.onRetryClicked(dataFetcherHelper, model, view));
        }
    }

    /**
     * Inflates the item without attaching it, so that it can be inserted at an explicit position.
     * Any divider then goes to position + 1, directly after the item; for example, position 2 puts
     * the item at 2 and the divider at 3. The model and handler are set after insertion, and the
     * handler only when it is non-null.
     */
    public static void addItemView(LayoutInflater layoutInflater, Object item, int dataLayoutId,
                                    ViewGroup parentView,
                                    AssistantUserActionsHandler clickHandler,
                                    int dividerLayoutId, int position) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, dataLayoutId, parentView, false);
        if (item instanceof ButtonItemModel) {
            // Set weight for buttons.
            ButtonItemModel model = (ButtonItemModel) item;
            // When StringUtils.isNotBlank holds for the weight, the button gets weight 1 with zero-based
            // sharing of free space, so weighted buttons split the row evenly and are centred.
            if (StringUtils.isNotBlank(model.apiModel.getWeight())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f);
                layoutParams.gravity = Gravity.CENTER;
                viewDataBinding.getRoot().setLayoutParams(layoutParams);
            }
        }
        parentView.addView(viewDataBinding.getRoot(), position);
        viewDataBinding.setVariable(BR.data, item);
        if (clickHandler != null) {
            viewDataBinding.setVariable(BR.actionHandler, clickHandler);
        }

        if (dividerLayoutId != 0) {
            View dividerView = layoutInflater.inflate(dividerLayoutId, parentView, false);
            parentView.addView(dividerView, position + 1);
        }
    }

    /**
     * A divider is added before every row except the first, because the child count is zero only
     * before the first row; 3 searches give row, divider, row, divider, row. Rows are inflated
     * with attachToParent true, so the inflation call itself adds them to the group.
     */
    public static void bindLastSearches(LinearLayout searchesGroup, AssistantMessageModel lastSearchesModel,
                                        SearchDelegate searchDelegate) {
        searchesGroup.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(searchesGroup.getContext());
        for (ApiButtonModel searchModel : lastSearchesModel.buttons) {
            if (searchesGroup.getChildCount() > 0) {
                searchesGroup.addView(layoutInflater.inflate(R.layout.assistant_last_search_divider,
                        searchesGroup, false));
            }
            LastSearchItemViewModel itemBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_assistant_last_search, searchesGroup, true);

            itemBinding.searchText.setText(searchModel.getButtonText());
            itemBinding.searchText.setOnClickListener(view->AssistantBinderAdapters.onLastSearchClicked(searchesGroup, searchDelegate, searchModel, view));
        }
    }

    /**
     * Fills the R.id.outer layer with the colour from UtilColor.parseColorOrDefault, passing
     * article_card_overlay as the default; the same LayerDrawable and GradientDrawable casts as in
     * setOuterStrokeColor apply.
     */
    public static void setOuterColor(View view, String color) {
        LayerDrawable layerDrawable = (LayerDrawable) view.getBackground();
        GradientDrawable outer = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.outer);
        if (outer != null) {
            int parsedColor = UtilColor.parseColorOrDefault(color, R.color.article_card_overlay, view.getContext());
            outer.setColor(parsedColor);
        }
    }


    /**
     * The chip is inflated without attaching it; the caller adds it to the parent. The text size
     * is set in raw pixels from chips_text_size, so no further sp scaling applies. The tag holds
     * the button type.
     */
    public static TextView createChipView(LinearLayout buttons, LayoutInflater layoutInflater, int buttonTemplate,
                                           String text, AssistantTypesRedux.ButtonsTypeEnum buttonType) {
        TextView chipView = (TextView) layoutInflater.inflate(
                buttonTemplate,
                buttons,
                false);

        chipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                buttons.getResources().getDimension(R.dimen.chips_text_size));
        chipView.setText(text);
        chipView.setTag(buttonType);

        return chipView;
    }

    /**
     * A request action is sent to the search delegate with its endpoint, method and payload. A
     * request action with no request object only logs at debug level and does nothing. Any other
     * action is handed to IActionNavigator along with the text.
     */
    public static void performAction(Context context, SearchDelegate searchDelegate, Action action, String text) {
        if (action.isRequest()) {
            if (action.request != null) {
                searchDelegate.performSearchRequest(text, action.request.endpoint, action.request.method, action.request.payload);
            } else {
                Timber.d("Unexpected null pointer. 'action.request' is null in  handleChipSearch");
            }
        } else {
            IActionNavigator.navigate(context, action, text);
        }
    }

    public static void setArrowIcon(ImageView imageView, AssistantItemModel assistantItemModel) {
        Drawable icon = ContextCompat.getDrawable(imageView.getContext(), R.drawable.arrow_right);
        // mutate() gives this drawable its own state, so the tint does not spread to other views
        // that use the same arrow resource.
        UIUtil.tintDrawable(icon.mutate(), ContextCompat.getColor(imageView.getContext(), R.color.submit_post_active));
        imageView.setImageDrawable(icon);
    }

    /**
     * A model with an action goes through performAction; otherwise a search runs with the model's
     * endpoint, method and payload. The click is tracked in either case, and this handler does not
     * consult EventQueue.
     */
    public static void onChipClicked(ApiButtonModel model, ChipGroup chipGroup, SearchDelegate searchDelegate, View view) {
        String buttonText = model.getButtonText();
        Action action = model.getAction();

        if (model.getAction() != null) {
            performAction(chipGroup.getContext(), searchDelegate, action, buttonText);
        } else {
            searchDelegate.performSearchRequest(buttonText, model.getEndpoint(), model.getMethod(), model.getPayloadString());
        }

        AssistantAnalytics.trackChipClick(model, searchDelegate.getTrackingContext());
    }

    /**
     * The button action runs only when EventQueue allows an eventScroll event; otherwise the click
     * is dropped.
     */
    public static void onButtonClicked(AssistantUserActionsHandler clickHandler, ButtonItemModel button, View view) {
        if (EventQueue.getInstance().shouldFire(EventQueue.eventScroll)) {
            clickHandler.runButtonAction(button);
        }
    }

    public static void onRetryClicked(AssistantDataFetcherHelper dataFetcherHelper, BaseAssistantLandingCardModel model, View view) {
        dataFetcherHelper.reload(model);
    }

    /**
     * The action and its analytics event run only when EventQueue allows an eventTap event.
     */
    public static void onLastSearchClicked(LinearLayout searchesGroup, SearchDelegate searchDelegate,
                                           ApiButtonModel searchModel, View view) {
        if (EventQueue.getInstance().shouldFire(EventQueue.eventTap)) {
            performAction(searchesGroup.getContext(), searchDelegate, searchModel.getAction(),
                    searchModel.getButtonText());
            AssistantAnalytics.trackEvent("ADV:Search:Recent:tap");
        }
    }

    /**
     * Fires only when EventQueue allows an eventTap event, and always records the click first. A
     * VIEW_ALL result whose carousel item carries an action request opens ContentListActivity. The
     * activity receives the SEARCH_VIEW_ALL type, the endpoint's "query" parameter, the current
     * profile id and the full endpoint. Every other item navigates with its own action and title.
     */
    public static void onItemClicked(AssistantItemModel carouselItem, DataBoundViewHolder viewHolder, AssistantResultModel item) {
        if (EventQueue.getInstance().shouldFire(EventQueue.eventTap)) {
            AssistantAnalytics.trackItemClick(carouselItem, carouselItem.trackingInfo, viewHolder.getBindingAdapterPosition());
            Context context = viewHolder.itemView.getContext();
            if (StringUtils.equalsIgnoreCase(item.type, AssistantItemModel.Type.VIEW_ALL.name()) &&
                    carouselItem.result != null && carouselItem.result.action != null && carouselItem.result.action.request != null) {
                String request = carouselItem.result.action.request.endpoint;
                context.startActivity(ContentListActivity.createIntent(context, null, null,
                        ApplicationConstants.ContentListType.SEARCH_VIEW_ALL,
                        WebUtils.getQueryParameter(request, "query"),
                        StateManager.getProfileId(),
                        request));
            } else {
                IActionNavigator.navigate(context, item.action, item.title);
            }
        }
    }
}
