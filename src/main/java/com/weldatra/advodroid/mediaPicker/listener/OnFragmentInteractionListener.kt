/*
 * Callbacks a host implements for a nullable item pick and closing.
 */
package com.weldatra.advodroid.mediaPicker.listener

import com.weldatra.advodroid.mediaPicker.internal.entity.Item

interface OnFragmentInteractionListener {
    fun onItemSelected(item: Item?)
    fun onFragmentClosed()
}
