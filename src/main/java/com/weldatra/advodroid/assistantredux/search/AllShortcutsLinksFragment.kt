/*
 * Hosts the shortcuts list as a Compose view backed by AllTlcLinksViewModel, and is itself the
 * list's tap handler. The id that getInstance stores in the arguments goes to fetchTlcLinks, and
 * each LiveData update is handed back to the view model through setItems.
 */
package com.weldatra.advodroid.assistantredux.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.ui.common.ISCTLCAction
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists all shortcut links of the program (the "id" argument names a list to leave out); a tap
 * runs the shortcut's action.
 */
@AndroidEntryPoint
class AllShortcutsLinksFragment : Hilt_AllShortcutsLinksFragment(), ISCTLCAction<ApiButtonModel> {

    private lateinit var viewModel: AllTlcLinksViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and kept across configuration changes; the factory comes from
        // the Hilt base class's getDefaultViewModelProviderFactory.
        viewModel = ViewModelProvider(this)[AllTlcLinksViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AllShortcutsList(viewModel, this@AllShortcutsLinksFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, so coming back from the back stack fetches again; a missing or
        // null id is sent as an empty string.
        viewModel.fetchTlcLinks(arguments?.getString(ARG_ID) ?: "")
        // Tied to the view's lifecycle, so a destroyed view drops its observer; a null list is set
        // as an empty one.
        viewModel.mTlcLiveData.observe(viewLifecycleOwner) { items ->
            viewModel.setItems(items ?: emptyList())
        }
    }

    override fun onAction(item: ApiButtonModel, position: Int) {
        IActionNavigator.navigate(context, item.action, item.buttonText)
    }

    companion object {
        private const val ARG_ID = "id"

        @JvmStatic
        fun getInstance(id: String?): AllShortcutsLinksFragment {
            val fragment = AllShortcutsLinksFragment()
            fragment.arguments = Bundle().apply { putString(ARG_ID, id) }
            return fragment
        }
    }
}
