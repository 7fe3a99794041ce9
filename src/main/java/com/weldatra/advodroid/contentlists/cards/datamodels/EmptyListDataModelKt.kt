@file:JvmName("EmptyListDataModelKt")

package com.weldatra.advodroid.contentlists.cards.datamodels

import android.widget.ImageView
import com.bumptech.glide.Glide

fun bindEmptyImage(emptyImageView: ImageView, model: EmptyListDataModel) {
    emptyImageView.let{ // Clears any ongoing image load for this view
        Glide.with(it).clear(it)
    }
    // Set after clearing, so a pending Glide request cannot later replace this resource.
    emptyImageView.setImageResource(model.imageResId)
}
