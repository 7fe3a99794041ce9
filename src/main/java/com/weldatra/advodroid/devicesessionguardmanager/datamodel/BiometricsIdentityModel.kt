/*
 * Holds an observable name for data binding and provides a binding adapter that tints images. The
 * adapter tints a circle image with the brand color and, when present, a second image white.
 */
package com.weldatra.advodroid.devicesessionguardmanager.datamodel

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.ui.UIUtil

class BiometricsIdentityModel : BaseObservable() {
    private var name: String? = null

    @Bindable
    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
        // Bound views are told to refresh through a hardcoded property id, so this number must
        // stay in step with the generated binding ids.
        notifyPropertyChanged(67)
    }

    companion object {
        /**
         * With requireAll = false the adapter also runs when only some attributes are set, and an
         * unset value arrives as null, which is why the second image is nullable.
         */
        @BindingAdapter(value = ["circleImageTint", "nameTint"], requireAll = false)
        @JvmStatic
        fun bindTintImages(circleImage: ImageView, view: ImageView?) {
            tintImages(circleImage, view)
        }

        private fun tintImages(circleImage: ImageView, view: ImageView?) {
            // Both images must already hold a drawable. mutate() keeps the tint from spreading to
            // other views that share the same drawable state.
            UIUtil.tintDrawable(
                circleImage.drawable.mutate(),
                AssetManager.getBrandColor(circleImage.context)
            )
            if (view != null) {
                UIUtil.tintDrawable(
                    view.drawable.mutate(),
                    ContextCompat.getColor(circleImage.context, R.color.white)
                )
            }
        }
    }
}
