/*
 * Holds the observable title, subtitle and visibility of a content list screen. Each setter stores
 * the value and then notifies data binding by property id, so bound views refresh.
 */
package com.weldatra.advodroid.contentlists.cards.datamodels

import androidx.databinding.BaseObservable
import com.weldatra.advodroid.BR

class ContentListActivityDataModel : BaseObservable(){
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }
    var subtitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(140)
        }

    var isVisible : Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(47)
        }

}
