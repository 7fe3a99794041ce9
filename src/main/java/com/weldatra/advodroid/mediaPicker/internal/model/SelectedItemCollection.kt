/*
 * Keeps the picker's chosen items in a LinkedHashSet, so they stay in pick order and each appears
 * once, along with a collection type and two UI flags. Every addition passes through one private
 * add, which refuses duplicates and stops at the shared spec's limit. toBundle writes all four
 * pieces under the STATE_ keys.
 */
package com.weldatra.advodroid.mediaPicker.internal.model

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.weldatra.advodroid.mediaPicker.ImageModel
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec

/**
 * The items picked so far, in order, at most [SelectionSpec.maxSelectable] of them; items beyond
 * the limit are not taken.
 */
class SelectedItemCollection(private val context: Context?) {

    /**
     * Duplicates go by Item.equals: same id, content uri and edited path, so an edited copy counts
     * as a different item.
     */
    private val selected = LinkedHashSet<Item>()
    private var collectionType = COLLECTION_UNDEFINED

    var imageEffectsEnabled = false
        private set
    var pickerVisible = false
        private set

    val items: ArrayList<Item>
        get() = ArrayList(selected)

    /** The picked images, as the models a post is built from. */
    val images: ArrayList<ImageModel>
        get() = ArrayList(selected.filter { it.isImage }.map { ImageModel(it) })

    /** Single selection: one item at a time, without counters. */
    val isSingleSelection: Boolean
        get() = SelectionSpec.getInstance().singleSelectionModeEnabled()

    fun getCollectionType(): Int = collectionType

    fun setImageEffectsEnabled(enabled: Boolean) {
        imageEffectsEnabled = enabled
    }

    fun setPickerVisible(visible: Boolean) {
        pickerVisible = visible
    }

    fun add(items: List<Item>) {
        items.forEach { add(it) }
    }

    /**
     * The type is set even when the limit rejects every item.
     */
    fun addAll(items: List<Item>, collectionType: Int) {
        this.collectionType = collectionType
        add(items)
    }

    /**
     * Clears first so the new items get the full limit; the type comes from the caller, not from
     * the items.
     */
    fun replaceItems(items: List<Item>, collectionType: Int) {
        selected.clear()
        addAll(items, collectionType)
    }

    /** Empties the selection and tells [onCleared], if given. */
    fun clearSelection(onCleared: (() -> Unit)?) {
        selected.clear()
        collectionType = COLLECTION_UNDEFINED
        onCleared?.invoke()
    }

    fun asList(): List<Item> = ArrayList(selected)

    fun count(): Int = selected.size

    fun isEmpty(): Boolean = selected.isEmpty()

    /**
     * Read from the shared spec at each call, so a later change to the limit applies here too.
     */
    private fun maxSelectableReached(): Boolean = selected.size >= SelectionSpec.getInstance().maxSelectable

    /**
     * Compares only contentUri, not id or edited path.
     */
    operator fun contains(uri: Uri): Boolean = selected.any { it.contentUri == uri }

    fun toBundle(): Bundle = Bundle().apply {
        putParcelableArrayList(STATE_SELECTION, ArrayList(selected))
        putInt(STATE_COLLECTION_TYPE, collectionType)
        putBoolean(STATE_IMAGE_EFFECTS, imageEffectsEnabled)
        putBoolean(STATE_PICKER_VISIBLE, pickerVisible)
    }

    /**
     * With a limit of 2 and two items held, a third item is refused even if it is new.
     */
    private fun add(item: Item): Boolean {
        if (selected.contains(item) || maxSelectableReached()) return false
        return selected.add(item)
    }

    companion object {
        const val STATE_SELECTION = "state_selection"
        const val STATE_COLLECTION_TYPE = "state_collection_type"
        const val STATE_IMAGE_EFFECTS = "state_image_effects"
        const val STATE_PICKER_VISIBLE = "state_picker_visible"

        const val COLLECTION_UNDEFINED = 0
        const val COLLECTION_IMAGE = 1
        const val COLLECTION_VIDEO = 2
        /**
         * Bit flags: 1 or 2 gives 3, the value with both bits set.
         */
        const val COLLECTION_MIXED = COLLECTION_IMAGE or COLLECTION_VIDEO
    }
}
