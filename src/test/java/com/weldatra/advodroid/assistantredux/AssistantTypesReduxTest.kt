package com.weldatra.advodroid.assistantredux

import com.weldatra.advodroid.assistantredux.AssistantTypesRedux.BootstrapTypesEnum
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The assistant's API names its bootstrap entries by a type string; the app maps each to the
 * card type it builds.
 */
class AssistantTypesReduxTest {

    @Test
    fun apiTypeStringsMapToBootstrapTypes() {
        assertEquals(BootstrapTypesEnum.SERVICES, BootstrapTypesEnum.fromValue("services"))
        assertEquals(BootstrapTypesEnum.SERVICES, BootstrapTypesEnum.fromValue("service"))
        assertEquals(BootstrapTypesEnum.QUICK_ACTIONS, BootstrapTypesEnum.fromValue("quick_actions"))
        // Matching is exact: other spellings and unknown types become ERROR.
        assertEquals(BootstrapTypesEnum.ERROR, BootstrapTypesEnum.fromValue("Services"))
        assertEquals(BootstrapTypesEnum.ERROR, BootstrapTypesEnum.fromValue("polls"))
    }
}
