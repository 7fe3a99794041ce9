/*
 * Wraps a profile Group as a card model and, when built, marks the group expanded only if its name
 * equals the CONTACT_INFO container value; other groups keep their state.
 */
package com.weldatra.advodroid.userprofile.cards

import com.weldatra.advodroid.userprofile.cards.datamodels.base.BaseUserProfileCardModel
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType

class ProfileGroupInfoShortListCardModel @JvmOverloads constructor(
    val group: Group
) : BaseUserProfileCardModel() {

    init {
        // only set expanded for CONTACT INFO cards
        if (ViewsContainerType.CONTACT_INFO.value == group.name)
            group.setExpanded(true)
    }
}
