package com.weldatra.advodroid.contentlists.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.R
import com.weldatra.advodroid.contentlists.cards.datamodels.ExpandedReactionsDataModel
import com.weldatra.advodroid.contentlists.cards.datamodels.TabReactionsDataModel
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.text.formatCount

class ExpandedReactionsFragment : Fragment() {

    /**
     * Replaced as a whole in onCreateView, and assigning a new list is what triggers
     * recomposition.
     */
    val reactionsState = mutableStateOf<List<TabReactionsDataModel>>(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments or a missing "reactions" key both yield an empty list.
        val reactionsList = arguments?.let {
            // API 33 and up use the typed overload, and older releases fall back to the untyped
            // one.
            if (Util.isTiramisuOrHigher()) {
                it.getParcelableArrayList("reactions", ExpandedReactionsDataModel::class.java)
            } else {
                it.getParcelableArrayList<ExpandedReactionsDataModel>("reactions")
            }
        } ?: arrayListOf()

        // Set the reactions data
        reactionsList.sortedByDescending { it.count }.let { sortedList ->
            reactionsState.value = sortedList.map {
                // Input is sorted by count, highest first, so counts 3, 12, 7 become 12, 7, 3.
                TabReactionsDataModel(
                    it.id,
                    it.emoji,
                    mutableStateOf(formatCount(it.count))
                )
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Holds a color resource id rather than a color value, and it is remembered across
                // recompositions.
                var backgroundColor by remember { mutableIntStateOf(R.color.dim_background) }
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = colorResource(id = backgroundColor)
                ) {
                    // The callback lets the content swap the background resource id.
                    ExpandedReactionsContent(this@ExpandedReactionsFragment, backgroundColor) { backgroundColor = it }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
