/*
 * An assistant message as Gson reads it from the API, made observable for data binding. Each
 * notifying setter pairs a field with its BR id, while viewAllEndpoint, buttons and
 * attributionFormatted use plain accessors that notify nothing. The hasValid* checks first require
 * a non-null subject with a non-blank type, then test one subject field, so callers can read that
 * field without their own null checks. Identity comes from equals and hashCode on selected fields.
 * A separate objectIdentifier is built lazily from the subject's id and type.
 */
package com.weldatra.advodroid.api.model.assistant;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class AssistantMessageApiModel extends BaseObservable {
    @Bindable
    @SerializedName("id")
    public String id;
    @Bindable
    @SerializedName("author")
    public String author;
    @Bindable
    @SerializedName("author_type")
    public String authorType;
    @Bindable
    @SerializedName("avatar")
    public AvatarInfo avatar;
    @Bindable
    @SerializedName("avatar_url")
    public String avatarUrl;
    @Bindable
    @SerializedName("created_at")
    public String createdAt;
    @Bindable
    @SerializedName("name")
    public String name;
    @Bindable
    @SerializedName("subject")
    public AssistantSubjectModel subject;
    @Bindable
    @SerializedName("text")
    public String text;

    @Bindable
    @SerializedName("attribution_text")
    public String attributionText;
    /**
     * This field has no JSON key annotation. It is filled through setAttributionFormatted and
     * counts in both equals and hashCode, so changing it after the object is stored in a hashed
     * collection moves it to another bucket.
     */
    private String attributionFormatted;
    @Bindable
    @SerializedName("view_all_endpoint")
    public String viewAllEndpoint;
    @SerializedName("buttons")
    private List<ApiButtonModel> buttons = null;
    @Bindable
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * Caches the id-plus-type string returned by getObjectIdentifier.
     */
    private String objectIdentifier;
    public boolean withEmptyInbox = false;


    public String getAttributionFormatted() {
        return attributionFormatted;
    }


    public void setAttributionFormatted(String attributionFormatted) {
        this.attributionFormatted = attributionFormatted;
    }


    public String getViewAllEndpoint() {
        return viewAllEndpoint;
    }


    public void setViewAllEndpoint(String viewAllEndpoint) {
        this.viewAllEndpoint = viewAllEndpoint;
    }


    public void setAuthor(String author) {
        this.author = author;
        notifyPropertyChanged(BR.author);

    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
        notifyPropertyChanged(BR.authorType);

    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(BR.avatarUrl);

    }

    public List<ApiButtonModel> getButtons() {
        return buttons;
    }

    public void setButtons(List<ApiButtonModel> buttons) {
        this.buttons = buttons;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        notifyPropertyChanged(BR.createdAt);

    }


    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);

    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);

    }


    public void setSubject(AssistantSubjectModel subject) {
        this.subject = subject;
        notifyPropertyChanged(BR.subject);

    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BR.text);

    }

    /**
     * Each hasValid* helper below starts from this check: subject is non-null and
     * AssistantSubjectModel.isValid, which means its type is not blank.
     */
    public boolean hasValidSubjectData() {
        return subject!=null && subject.isValid();
    }

    public boolean hasValidSubjectEndpointData() {
        return hasValidSubjectData() && StringUtils.isNotBlank(subject.endpoint);
    }

    public boolean hasValidSubjectImageUrlData() {
        return hasValidSubjectData() && StringUtils.isNotBlank(subject.imageUrl);
    }

    /**
     * Only a null list is rejected, and an empty one passes. For this reason populateCarouselItems
     * in AssistantResponse also checks isEmpty.
     */
    public boolean hasValidItems() {
        return hasValidSubjectData() && subject.items!=null;
    }

    public boolean hasValidSubjectButtons() {
        return hasValidSubjectData() && subject.buttons != null;
    }

    public boolean hasValidDataTable() {
        return hasValidSubjectData() && subject.dataTable != null;
    }

    public boolean hasValidImageColorData() {
        return hasValidSubjectData() && StringUtils.isNotBlank(subject.imageBackgroundColor);
    }

    public boolean hasValidHtmlData() {
        return hasValidSubjectData() && subject.htmlData != null;
    }

    /**
     * Requires a non-blank color on the avatar. Any other AvatarInfo content is not checked.
     */
    public boolean hasValidAvatarInfo(){
        return avatar != null && StringUtils.isNotBlank(avatar.getColor());
    }

    /**
     * Built lazily on the first read while StringUtils.isBlank(objectIdentifier) holds. The subject must
     * be set by then.
     */
    public String getObjectIdentifier() {
        if (StringUtils.isBlank(objectIdentifier)) {
            setObjectIdentifier();
        }
        return objectIdentifier;
    }

    /**
     * Concatenates with no separator, so subject id "42" and type "carousel" give "42carousel",
     * and a null id gives "nullcarousel". A null subject throws NullPointerException.
     */
    public void setObjectIdentifier() {
        this.objectIdentifier = subject.id + subject.type;
    }

    /**
     * Only id, subject endpoint, text (through StringUtils.equalsIgnoreCase) and
     * attributionFormatted count. Avatar, buttons, timestamps and the rest are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AssistantMessageApiModel comparedObj = (AssistantMessageApiModel) obj;
        // Because compareEndpoint needs a non-blank endpoint on both sides, two distinct messages
        // without a valid subject endpoint are never equal, even when every other field matches.
        return Objects.equals(id, comparedObj.id) && compareEndpoint(this, comparedObj) &&
                StringUtils.equalsIgnoreCase(text, comparedObj.text) && Objects.equals(attributionFormatted, comparedObj.attributionFormatted);
    }

    @Override
    public int hashCode() {
        // Text is left out of the hash because equals compares it ignoring case. Hashing it would
        // give "Hi" and "HI" different hashes while they still count as equal.
        return Objects.hash(id, subject == null ? null : subject.endpoint, attributionFormatted);
    }

    /**
     * Both messages must pass hasValidSubjectEndpointData before their endpoints are compared with
     * Objects.equals.
     */
    private boolean compareEndpoint(AssistantMessageApiModel first, AssistantMessageApiModel second) {
        return first.hasValidSubjectEndpointData() && second.hasValidSubjectEndpointData()  &&
                Objects.equals(first.subject.endpoint, second.subject.endpoint);
    }
}
