package com.weldatra.advodroid.preferences

/**
 * The menu tab's sections, keyed by the string resource of their title, in the order shown.
 */
internal data class SettingsViewModelState(
    val sectionSettings: Map<Int, List<SettingsItem>> = emptyMap()
) {
    fun withSectionSettings(sectionSettings: Map<Int, List<SettingsItem>>): SettingsViewModelState =
        copy(sectionSettings = sectionSettings)

    fun toUiState(): SettingsUiState = SettingsUiState(sections = sectionSettings)
}

/**
 * What the menu tab shows: each section's title resource with its rows.
 */
data class SettingsUiState(
    val sections: Map<Int, List<SettingsItem>>
)
