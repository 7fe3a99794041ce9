/*
 * Shows the notification center as a bottom-navigation tab whose Compose screen is driven by a
 * NotificationCenterViewModel. onCreate reads the UI state from the arguments set by newInstance,
 * passes it to the view model and registers this fragment with EventBus. onCreateView registers
 * again if needed and builds the screen with a loading overlay. Bus events and tab selection
 * changes call back into the view model to clear labels, reset selection and sources, or switch to
 * the default view. onDestroyView unregisters from the bus.
 */
package com.weldatra.advodroid.notificationcenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.activity.ProgressAwaitDialog
import com.weldatra.advodroid.bottomnav.BottomNavigationTab
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.ProgramMembershipDataChanged
import com.weldatra.advodroid.events.SwitchProgramUpdateUIEvent
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.util.Util
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class NotificationCenterFragment : Hilt_NotificationCenterFragment(), BottomNavigationTab {

    lateinit var mViewModel: NotificationCenterViewModel
    /**
     * Compose state, so a change recomposes the content; it gates the loading overlay so the
     * progress dialog appears only while this tab is selected.
     */
    private var selected: Boolean by mutableStateOf(false)

    var uiState: UiStates = UiStates.COMMON
        private set

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssistantEvent<String>) {
        if (event.type == AssistantEvent.EventType.NAVIGATION) {
            // Removing the sticky copy keeps this navigation event from being delivered again on a
            // later register call.
            EventBus.getDefault().removeStickyEvent(event)
        }
        if (event.type === AssistantEvent.EventType.APPROVE_CONTENT
            || event.type === AssistantEvent.EventType.REJECT_CONTENT
            || event.type === AssistantEvent.EventType.TODO
        ) {
            // The generic type of the event is erased at runtime, so reading data as a String can
            // throw ClassCastException when the payload has another type; the catch only logs it
            // and skips the update.
            try {
                val contentIds = event.data
                if (contentIds != null) {
                    mViewModel.updateItems(EditActionType.CLEAR_LABELS, listOf(contentIds))
                }
            } catch (ex: ClassCastException) {
                ex.printStackTrace()
            }
        }

        if (event.type === AssistantEvent.EventType.INVALIDATE) {
            // Guards against reaching mViewModel before onCreate has assigned it, which would
            // throw UninitializedPropertyAccessException.
            if (::mViewModel.isInitialized) {
                mViewModel.resetSelectionAndSources()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchProgramUpdateUIEvent) {
        refreshNotifications()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProgramMembershipDataChanged) {
        if (event.isChanged) {
            refreshNotifications()
        }
    }

    private fun refreshNotifications() {
        if (::mViewModel.isInitialized) {
            mViewModel.switchToDefault()
        }
    }

    companion object {
        val uiStateKey = "uiState"
        /**
         * Stores the state as a Serializable under uiStateKey for onCreate to read back; a
         * fragment built without this factory falls back to COMMON.
         */
        fun newInstance(uiState: UiStates): NotificationCenterFragment {
            val fragment = NotificationCenterFragment()
            val args = Bundle()
            args.putSerializable(uiStateKey, uiState)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getFragment(): Fragment {
        return this;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiState =
            arguments?.let {
                // Tiramisu and later use the typed getSerializable, and older versions use the
                // untyped one with a safe cast; a missing or wrong-typed value gives null and
                // falls back to COMMON.
                if (Util.isTiramisuOrAbove()) {
                    it.getSerializable(uiStateKey, UiStates::class.java)
                } else {
                    it.getSerializable(uiStateKey) as? UiStates
                }
            } ?: UiStates.COMMON

        // The view model is scoped to this fragment, so it outlives view recreation, and it
        // receives the current UI state on every onCreate.
        mViewModel = ViewModelProvider(this).get(
            NotificationCenterViewModel::class.java
        ).apply {
            setUiState(this@NotificationCenterFragment.uiState)
        }
        // Registering only after mViewModel is set means the label-clearing handler, which does
        // not check initialization, finds the view model ready.
        EventBus.getDefault().register(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onDestroyView unregisters, so a view rebuilt while the fragment lives must register
        // again; the check avoids a duplicate registration, which EventBus rejects, on the first
        // pass after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // Back finishes the activity only in the ARCHIVED state; in any other
                        // state the lambda does nothing.
                        val onBack = {
                            if(uiState == UiStates.ARCHIVED)
                                requireActivity().finish()
                        }
                        NotificationCenterScreen(viewModel = mViewModel, onBackClicked = onBack)

                        val isLoading = mViewModel.isLoading.collectAsState()
                        // Both conditions must hold: a load that runs while another tab is
                        // selected shows no dialog here.
                        if (isLoading.value && selected) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                ProgressAwaitDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView()
    }

    /**
     * Selection state 0 means this tab was newly selected. State resets only when moving from
     * unselected to selected, not when the already selected tab is chosen again.
     */
    override fun onSelectionChanged(selectionState: Int) {
        // Reset when this tab becomes selected again
        if (!selected && selectionState == 0) {
            if (::mViewModel.isInitialized) {
                mViewModel.resetSelectionAndSources()
            }
        }
        // Any value other than 0 marks the tab unselected, so the next selection with 0 triggers
        // the reset again.
        selected = selectionState == 0
    }
}
