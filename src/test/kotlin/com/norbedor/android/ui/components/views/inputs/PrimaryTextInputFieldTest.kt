/*
 * Checks that PrimaryTextInputField with maxLength 3 drops a change longer than the limit whole
 * instead of cutting it down.
 */
package com.norbedor.android.ui.components.views.inputs

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrimaryTextInputFieldTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aChangeLongerThanMaxLengthIsDropped() {
        val changes = mutableListOf<String>()
        compose.setContent {
            PaystackTheme { PrimaryTextInputField("", { changes += it }, "Zip", "00000", maxLength = 3) }
        }
        // The callback does not feed the value back, so each input starts from an empty field:
        // four letters are dropped and three pass.
        compose.onNode(hasSetTextAction()).performTextInput("abcd")
        compose.onNode(hasSetTextAction()).performTextInput("abc")
        assertEquals(listOf("abc"), changes)
    }
}
