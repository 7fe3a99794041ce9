/*
 * Holds the settings screen's section map in a state flow and turns it into UI state. On each
 * section update it also reads the first TLC list from the assistant repository, then fills or
 * drops the TLC section. updateSectionSettings is the entry point: it starts that one-shot read
 * through initAssistant and stores the new map. uiState maps every stored state through toUiState
 * for the screen.
 */
package com.weldatra.advodroid.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.ui.common.SCTLCItemDataModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

@HiltViewModel
class PrimarySettingsViewModel @Inject constructor(
    val assistantRepository: AssistantRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(SettingsViewModelState())

    /**
     * Collects the repository LiveData as a flow in its own coroutine and handles only the first
     * distinct list. For example, flag off with an empty list gives showTlcSection false and the
     * TLC section is removed, while flag on or any item keeps it.
     */
    fun initAssistant(sectionSettings: Map<Int, List<SettingsItem>>) {
        viewModelScope.launch {
            val tlcLiveData = assistantRepository.getTlcLiveData(StateManager.getAppStateKey(), null, null, 4)
            tlcLiveData.asFlow().distinctUntilChanged().stateIn(this).collect(
                object : FlowCollector<List<SCTLCItemDataModel>> {
                    override suspend fun emit(value: List<SCTLCItemDataModel>) {
                        val sectionKey = if (CacheManager.instance
                                .featureFlagCacheManager.isEnabled
                        ) R.string.tab_assistant else R.string.tlc_list_title
                        // The list goes into the first item of the chosen section, so a missing
                        // key or an empty section list leaves nothing set.
                        sectionSettings.get(sectionKey)?.firstOrNull()?.subItems?.value = value

                        // Hide TLC section if feature flag is disabled
                        val showTlcSection = value.isNotEmpty() || CacheManager.instance
                            .featureFlagCacheManager.isEnabled
                        if (!showTlcSection) {
                            // Works on a copy, so the caller's map keeps its TLC entry.
                            val newList = sectionSettings.toMutableMap()
                            newList.remove(R.string.tlc_list_title)
                            mutableState.update { it.withSectionSettings(newList) }
                        }

                        // Stop collecting after the first list
                        coroutineContext.job.cancel()
                    }
                }
            )
        }
    }

    /**
     * Started eagerly and seeded from the current state, so readers get a value before any update
     * arrives.
     */
    val uiState: StateFlow<SettingsUiState> = mutableState.map { it.toUiState() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = mutableState.value.toUiState()
    )

    fun updateSectionSettings(sectionSettings: Map<Int, List<SettingsItem>>) {
        initAssistant(sectionSettings)
        mutableState.update { it.withSectionSettings(sectionSettings) }
    }
}
