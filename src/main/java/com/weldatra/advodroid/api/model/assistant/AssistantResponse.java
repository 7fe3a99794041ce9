/*
 * Gson reads an assistant or search reply into this class: a list of API messages under one of
 * three keys, plus meta. The first call to items converts that list into AssistantMessageModel
 * view entries and caches the result, so the rawJson given on later calls is ignored. Conversion
 * looks at each message's author type and subject type and can emit zero, one or several entries
 * per message. It falls back to a notification entry when nothing else matched. For carousels, the
 * raw JSON of the reply decides between horizontal and vertical layout.
 */
package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.feed.Meta;
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel;
import com.weldatra.advodroid.util.network.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * A wrapper response model for a search request
 */
public class AssistantResponse {
    /**
     * Author and subject types are compared with equalsIgnoreCase, while the item-type keys
     * further down are matched exactly by a switch.
     */
    private static final String ASSISTANT_AUTHOR_TYPE_SYSTEM = "system";
    private static final String ASSISTANT_SUBJECT_TYPE_CAROUSEL = "carousel";
    private static final String ASSISTANT_SUBJECT_TYPE_HTMLBLOB = "html_blob";
    private static final String ASSISTANT_SUBJECT_TYPE_SUMMARY = "summary";
    private static final String ASSISTANT_SUBJECT_TYPE_BUTTONLIST = "button_list";
    private static final String ASSISTANT_KEY_LINK = "link";
    private static final String ASSISTANT_KEY_POLL = "poll";
    private static final String ASSISTANT_KEY_CONTENT = "content";
    private static final String ASSISTANT_KEY_PERSON = "person";
    private static final String ASSISTANT_KEY_CHANNEL = "channel";
    private static final String ASSISTANT_KEY_SUMMARY = "summary";
    /**
     * Gson accepts the list under "search", "assistant" or "data", so one class can serve several
     * endpoints.
     */
    @SerializedName(value="search", alternate={"assistant", "data"})
    private final List<AssistantMessageApiModel> items;

    public final Meta meta;

    //Calculated items from the apiModel
    private List<AssistantMessageModel> convertedItems;

    /**
     * Passes null raw JSON. If this runs first, the cached list is built without it, and a later
     * items(rawJson) returns that same list.
     */
    public List<AssistantMessageModel> items() {
        return items(null);
    }

    public List<AssistantMessageModel> items(String rawJson) {
        // Conversion happens once per instance, and the rawJson given on that first call is the
        // one used.
        if(convertedItems == null) {
            convertItems(rawJson);
        }
        return convertedItems;
    }

    /**
     * Leaves items null, so conversion produces an empty list.
     */
    public AssistantResponse() {
        this.items = null;
        this.meta = null;
    }

    public AssistantResponse(List<AssistantMessageApiModel> items, Meta meta) {
        this.items = items;
        this.meta = meta;
    }

    private void convertItems(String baseModelRawJson) {
        // The empty list is assigned before the null check so an absent items list is cached as
        // empty and not converted again on every call.
        convertedItems = new ArrayList<>();

        if(items == null) {
            return;
        }

        // A single API message can add several entries. For example, a "system" message with text
        // and a carousel subject adds a plain ASSISTANT text entry followed by the carousel entry.
        for(AssistantMessageApiModel assistantMessageApiModel : this.items) {
            // Set by every branch except the categories one. If it stays false, a notification
            // entry is added for the message.
            boolean hasAssistantData = false;

            //Based on model determine how much data we have
            if (StringUtils.isNotBlank(assistantMessageApiModel.text) && StringUtils.isNotBlank(assistantMessageApiModel.authorType) && (StringUtils.equalsIgnoreCase(assistantMessageApiModel.authorType, ASSISTANT_AUTHOR_TYPE_SYSTEM))) {
                hasAssistantData = true;
                AssistantMessageModel message = new AssistantMessageModel(assistantMessageApiModel.text, AssistantMessageModel.Type.ASSISTANT);
                message.apiModel = assistantMessageApiModel;
                convertedItems.add(message);
            }
            // The subject-type checks are separate if blocks, but one type string can match at
            // most one of the constants.
            if(assistantMessageApiModel.hasValidSubjectData()) {
                if(StringUtils.equalsIgnoreCase(assistantMessageApiModel.subject.type, ASSISTANT_SUBJECT_TYPE_CAROUSEL)) {
                    hasAssistantData = true;
                    populateCarouselItems(convertedItems, assistantMessageApiModel, baseModelRawJson);
                }
                if(StringUtils.equalsIgnoreCase(assistantMessageApiModel.subject.type, ASSISTANT_SUBJECT_TYPE_HTMLBLOB)) {
                    hasAssistantData = true;
                    AssistantMessageModel assistantMsg = new AssistantMessageModel(AssistantMessageModel.Type.ASSISTANT_HTML_BLOB);
                    assistantMsg.apiModel = assistantMessageApiModel;
                    assistantMsg.collapsible = false;
                    convertedItems.add(assistantMsg);
                }
                if(StringUtils.equalsIgnoreCase(assistantMessageApiModel.subject.type, ASSISTANT_SUBJECT_TYPE_SUMMARY)) {
                    hasAssistantData = true;
                    AssistantMessageModel assistantMsg = new AssistantMessageModel(AssistantMessageModel.Type.ASSISTANT_SUMMARY);
                    assistantMsg.apiModel = assistantMessageApiModel;
                    assistantMsg.collapsible = false;
                    convertedItems.add(assistantMsg);
                }

                // A "button_list" subject with buttons becomes a last-searches entry. Any other
                // subject type with non-empty buttons becomes a categories entry, and that entry
                // gets no apiModel and leaves hasAssistantData unchanged. So a "carousel" subject
                // carrying buttons adds a carousel entry and then a categories entry.
                if(StringUtils.equalsIgnoreCase(assistantMessageApiModel.subject.type, ASSISTANT_SUBJECT_TYPE_BUTTONLIST) && assistantMessageApiModel.subject.buttons != null && !assistantMessageApiModel.subject.buttons.isEmpty()) {
                    hasAssistantData = true;
                    AssistantMessageModel assistantLastSearches = new AssistantMessageModel(AssistantMessageModel.Type.ASSISTANT_LAST_SERCHES);
                    assistantLastSearches.buttons = assistantMessageApiModel.subject.buttons;
                    assistantLastSearches.apiModel = assistantMessageApiModel;
                    convertedItems.add(assistantLastSearches);
                } else if(assistantMessageApiModel.subject.buttons != null && !assistantMessageApiModel.subject.buttons.isEmpty()) {
                    AssistantMessageModel assistantCategories = new AssistantMessageModel(AssistantMessageModel.Type.ASSISTANT_CATEGORIES);
                    assistantCategories.categories = assistantMessageApiModel.subject.buttons;
                    convertedItems.add(assistantCategories);
                }
            }

            // Covers messages that produced nothing, or only a categories entry, such as a subject
            // type none of the constants match.
            if(!hasAssistantData) {
                AssistantMessageModel tempAssistantMessageModel = new AssistantMessageModel(AssistantMessageModel.Type.ASSISTANT_NOTIFICATION);
                tempAssistantMessageModel.apiModel = assistantMessageApiModel;
                convertedItems.add(tempAssistantMessageModel);
            }
        }
    }



    /**
     * Adds nothing when the subject's items are null or empty, even though convertItems has
     * already set hasAssistantData for the carousel type. Such a message therefore gets no
     * notification fallback.
     */
    private void populateCarouselItems(List<AssistantMessageModel> messages, AssistantMessageApiModel assistantMessageApiModel, String baseModelRawJson) {
        if(assistantMessageApiModel.hasValidItems() && !assistantMessageApiModel.subject.items.isEmpty()) {
            // Check if we need to switch from regular carosuel setting to vertical carousel setting
            AssistantMessageModel.Type carousalType = AssistantMessageModel.Type.ASSISTANT_ITEMS;
            try {
                // The whole reply's raw JSON is parsed, and a top-level "ids" key switches to the
                // vertical carousel. A parse failure, or a result that is null or has no "ids",
                // keeps ASSISTANT_ITEMS.
                JsonObject carousalJO = JsonUtil.fromJson(baseModelRawJson, JsonObject.class);
                if((carousalJO !=null) &&(carousalJO.get("ids") !=null)) {
                    carousalType = AssistantMessageModel.Type.ASSISTANT_ITEMS_VERTICAL;
                }
            } catch (Exception e) {
                // Don't fail badly. Just print logs and proceed with default carousal type
                e.printStackTrace();
            }
            AssistantMessageModel assistantCarousel = new AssistantMessageModel(carousalType);
            assistantCarousel.viewAllEndpoint = assistantMessageApiModel.getViewAllEndpoint();
            assistantCarousel.apiModel = assistantMessageApiModel;
            // Only the first item's type decides which typed list receives the entire items list.
            // A null type becomes "" through defaultString and lands in default, so the carousel
            // is still added but with no typed list set.
            String modelItemType = assistantMessageApiModel.subject.items.get(0).type;
            switch (StringUtils.defaultString(modelItemType)) {
                case ASSISTANT_KEY_PERSON:
                    assistantCarousel.personItems = assistantMessageApiModel.subject.items;
                    break;
                case ASSISTANT_KEY_CHANNEL:
                    assistantCarousel.channelItems = assistantMessageApiModel.subject.items;
                    break;
                case ASSISTANT_KEY_POLL:
                    assistantCarousel.pollItems = assistantMessageApiModel.subject.items;
                    break;
                case ASSISTANT_KEY_LINK:
                // Link and summary items share linkItems, so both render through the same list.
                case ASSISTANT_KEY_SUMMARY:
                    assistantCarousel.linkItems = assistantMessageApiModel.subject.items;
                    break;
                case ASSISTANT_KEY_CONTENT:
                    assistantCarousel.contentItems = assistantMessageApiModel.subject.items;
                    break;
                default:
                    Timber.w("Not supported assistant content type: %s", modelItemType);
            }
            messages.add(assistantCarousel);
        }
    }
}
