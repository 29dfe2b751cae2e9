/*
 * Holds fourteen primary palette colors, each in its own Compose MutableState, so a composable
 * that reads a color is recomposed when that color changes. The getters read the states, and the
 * setters are private, so code outside the class can change colors only through updateColorsFrom,
 * which copies every value from another instance into this one. The copy function builds a
 * separate instance with fresh states from named overrides, so changing the copy never touches the
 * original. A copy can then be passed to updateColorsFrom on the instance the UI already reads,
 * and the change reaches its readers without swapping objects.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/***
 * Primary Colors used in the Paystack UI that allows for theming and easy updates.
 * Colors are held in snapshot state, so reads are observed by Compose.
 */
class PrimaryColors(
    stackBlue: Color,
    navy01: Color,
    navy02: Color,
    navy03: Color,
    navy04: Color,
    navy05: Color,
    navy06: Color,
    ceruleanBlue: Color,
    blue01: Color,
    blue02: Color,
    blue03: Color,
    blue04: Color,
    blue05: Color,
    blue06: Color
) {
    /**
     * Each state is seeded from the matching constructor argument; keeping one state per color
     * means a composable subscribes only to the colors it actually reads.
     */
    private val stackBlueState = mutableStateOf(stackBlue)
    private val navy01State = mutableStateOf(navy01)
    private val navy02State = mutableStateOf(navy02)
    private val navy03State = mutableStateOf(navy03)
    private val navy04State = mutableStateOf(navy04)
    private val navy05State = mutableStateOf(navy05)
    private val navy06State = mutableStateOf(navy06)
    private val ceruleanBlueState = mutableStateOf(ceruleanBlue)
    private val blue01State = mutableStateOf(blue01)
    private val blue02State = mutableStateOf(blue02)
    private val blue03State = mutableStateOf(blue03)
    private val blue04State = mutableStateOf(blue04)
    private val blue05State = mutableStateOf(blue05)
    private val blue06State = mutableStateOf(blue06)

    /**
     * Reading through the getter records the read in the current snapshot, which is what ties
     * recomposition to this value.
     */
    var stackBlue: Color
        get() = stackBlueState.value
        /**
         * Private, so outside callers cannot set one color alone; changes arrive only as a whole
         * set through updateColorsFrom.
         */
        private set(value) {
            stackBlueState.value = value
        }

    var navy01: Color
        get() = navy01State.value
        private set(value) {
            navy01State.value = value
        }

    var navy02: Color
        get() = navy02State.value
        private set(value) {
            navy02State.value = value
        }

    var navy03: Color
        get() = navy03State.value
        private set(value) {
            navy03State.value = value
        }

    var navy04: Color
        get() = navy04State.value
        private set(value) {
            navy04State.value = value
        }

    var navy05: Color
        get() = navy05State.value
        private set(value) {
            navy05State.value = value
        }

    var navy06: Color
        get() = navy06State.value
        private set(value) {
            navy06State.value = value
        }

    /**
     * Like every other color here, ceruleanBlue appears in the same position in the constructor,
     * copy and updateColorsFrom, and a new color has to be added to all four places.
     */
    var ceruleanBlue: Color
        get() = ceruleanBlueState.value
        private set(value) {
            ceruleanBlueState.value = value
        }

    var blue01: Color
        get() = blue01State.value
        private set(value) {
            blue01State.value = value
        }

    var blue02: Color
        get() = blue02State.value
        private set(value) {
            blue02State.value = value
        }

    var blue03: Color
        get() = blue03State.value
        private set(value) {
            blue03State.value = value
        }

    var blue04: Color
        get() = blue04State.value
        private set(value) {
            blue04State.value = value
        }

    var blue05: Color
        get() = blue05State.value
        private set(value) {
            blue05State.value = value
        }

    /**
     * blue06 is the last of the fourteen; copy passes its arguments by position, so their order
     * must match the constructor's.
     */
    var blue06: Color
        get() = blue06State.value
        private set(value) {
            blue06State.value = value
        }

    /**
     * Copies the current [PrimaryColors] instance and returns a new instance with the
     * specified colors. If no color is passed in, the old color is used.
     */
    fun copy(
        stackBlue: Color = this.stackBlue,
        navy01: Color = this.navy01,
        navy02: Color = this.navy02,
        navy03: Color = this.navy03,
        navy04: Color = this.navy04,
        navy05: Color = this.navy05,
        navy06: Color = this.navy06,
        ceruleanBlue: Color = this.ceruleanBlue,
        blue01: Color = this.blue01,
        blue02: Color = this.blue02,
        blue03: Color = this.blue03,
        blue04: Color = this.blue04,
        blue05: Color = this.blue05,
        blue06: Color = this.blue06
    ) = PrimaryColors(
        stackBlue,
        navy01,
        navy02,
        navy03,
        navy04,
        navy05,
        navy06,
        ceruleanBlue,
        blue01,
        blue02,
        blue03,
        blue04,
        blue05,
        blue06
    )

    /**
     * Updates the colors to the colors from the provided [other] [PrimaryColors] instance.
     * This allows for the colors to be updated without creating a new instance.
     */
    fun updateColorsFrom(other: PrimaryColors) {
        // Each assignment goes through the private setter into this instance's state, while other
        // is only read. Under the default equality policy, a value equal to the current one leaves
        // that state unchanged, so only colors that really differ invalidate their readers.
        stackBlue = other.stackBlue
        navy01 = other.navy01
        navy02 = other.navy02
        navy03 = other.navy03
        navy04 = other.navy04
        navy05 = other.navy05
        navy06 = other.navy06
        ceruleanBlue = other.ceruleanBlue
        blue01 = other.blue01
        blue02 = other.blue02
        blue03 = other.blue03
        blue04 = other.blue04
        blue05 = other.blue05
        // Passing this same instance as other rewrites every color with its own value and so
        // changes nothing.
        blue06 = other.blue06
    }
}
