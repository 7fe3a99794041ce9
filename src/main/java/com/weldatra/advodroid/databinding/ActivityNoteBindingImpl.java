/*
 * Concrete binding for the note screen. It maps seven slots from the layout and fills the title,
 * the note text and the container background from a Feed. The feed is stored as a plain variable
 * and is not observed, so only setFeed or invalidateAll marks the views dirty. executeBindings
 * then reads the feed's title, description and attributes and applies them.
 */
package com.weldatra.advodroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNoteBindingImpl extends ActivityNoteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Seven slots: 0 container, 1 card, 2 title, 3 description, 4 back
        // button, 5 bottom bar, 6 toolbar.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.weldatra.advodroid.R.id.backButton, 4);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.bottomactionbar, 5);
        sViewsWithIds.put(com.weldatra.advodroid.R.id.toolbar, 6);
    }

    public ActivityNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing inside the bound Feed is watched for changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the layout tags on the four views this binding writes to, then stores the binding
        // on the root view.
        this.container.setTag(null);
        this.card.setTag(null);
        this.noteText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only bit 0x2. The 0x3 mask in executeBindings also covers
                // that bit, so the feed values and the white card color are both applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 38 maps to the feed; any other id is rejected with false.
        if (38 == variableId) {
            setFeed((com.weldatra.advodroid.api.model.feed.Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable com.weldatra.advodroid.api.model.feed.Feed Feed) {
        // There is no updateRegistration call here, so the views pick up new values only when a
        // feed is passed in again.
        this.mFeed = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldatra.advodroid.api.model.feed.Feed feed = mFeed;
        java.lang.String feedTitle = null;
        java.lang.String descriptionDescription = null;
        // Stays 0 when the feed or its attributes are null. convertColorToDrawable then gives a
        // ColorDrawable of color 0, which is fully transparent.
        int descriptionViewBackgroundColor = 0;
        com.weldatra.advodroid.api.model.feed.Attributes descriptionAttributes = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (feed != null) {
                    // read feed.title
                    feedTitle = feed.getTitle();
                    // read feed.attributes
                    descriptionAttributes = feed.getAttributes();
                    // read feed.description
                    descriptionDescription = feed.getDescription();
                }

                // Checked on its own because a non-null feed can still return null attributes.
                if (descriptionAttributes != null) {
                    // read feed.attributes.getIntBorderColor()
                    descriptionViewBackgroundColor = descriptionAttributes.getIntBorderColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(descriptionViewBackgroundColor));
            com.weldatra.advodroid.util.BindingAdapters.bindText(this.noteText, descriptionDescription);
            com.weldatra.advodroid.util.BindingAdapters.bindText(this.title, feedTitle);
        }
        // Example: after setFeed the flags are 0x1, and 0x1 & 0x3 is nonzero, so the texts and
        // background update. 0x1 & 0x2 is zero, so the card color is left as it was.
        if ((dirtyFlags & 0x2L) != 0) {

            this.card.setCardBackgroundColor(android.graphics.Color.WHITE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
    flag mapping end*/
}
