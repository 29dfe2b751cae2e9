package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/***
 * Secondary Colors used in the Paystack UI that allows for theming and easy updates. Colors are
 * held in snapshot state, so reads are observed by Compose.
 */
class SecondaryColors(
    stackGreen: Color,
    green01: Color,
    green02: Color,
    green03: Color,
    green04: Color,
    green05: Color
) {
    /**
     * One state holder per green keeps recomposition limited to the composables that read the
     * green that changed.
     */
    private val stackGreenState = mutableStateOf(stackGreen)
    private val green01State = mutableStateOf(green01)
    private val green02State = mutableStateOf(green02)
    private val green03State = mutableStateOf(green03)
    private val green04State = mutableStateOf(green04)
    private val green05State = mutableStateOf(green05)

    /**
     * Public read, private write: callers replace colors through updateColorsFrom or build a new
     * set with copy, which gets fresh state holders and leaves this one untouched.
     */
    var stackGreen: Color
        get() = stackGreenState.value
        private set(value) {
            stackGreenState.value = value
        }

    var green01: Color
        get() = green01State.value
        private set(value) {
            green01State.value = value
        }

    var green02: Color
        get() = green02State.value
        private set(value) {
            green02State.value = value
        }

    var green03: Color
        get() = green03State.value
        private set(value) {
            green03State.value = value
        }

    var green04: Color
        get() = green04State.value
        private set(value) {
            green04State.value = value
        }

    var green05: Color
        get() = green05State.value
        private set(value) {
            green05State.value = value
        }

    /**
     * Copies the current [SecondaryColors] instance and returns a new instance with the
     * specified colors. If no color is passed in, the old color is used.
     */
    fun copy(
        stackGreen: Color = this.stackGreen,
        green01: Color = this.green01,
        green02: Color = this.green02,
        green03: Color = this.green03,
        green04: Color = this.green04,
        green05: Color = this.green05
    ) = SecondaryColors(
        stackGreen,
        green01,
        green02,
        green03,
        green04,
        green05
    )

    /**
     * Updates the colors to the colors from the provided [other] [SecondaryColors] instance.
     * This allows for the colors to be updated without creating a new instance.
     */
    fun updateColorsFrom(other: SecondaryColors) {
        // Updating in place keeps references held by composables valid; each assignment is
        // observed as a separate state write.
        stackGreen = other.stackGreen
        green01 = other.green01
        green02 = other.green02
        green03 = other.green03
        green04 = other.green04
        green05 = other.green05
    }
}
