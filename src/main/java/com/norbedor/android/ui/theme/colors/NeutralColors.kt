package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/***
 * Neutral Colors used in the Paystack UI that allows for theming and easy updates.
 * Colors are held in snapshot state, so reads are observed by Compose.
 */
class NeutralColors(
    black: Color,
    grease: Color,
    charcoal: Color,
    gray01: Color,
    gray02: Color,
    silver: Color,
    cloud: Color,
    white: Color
) {
    /**
     * Each color sits in its own state holder, so a composable that reads only one color
     * recomposes only when that color changes.
     */
    private val blackState = mutableStateOf(black)
    private val greaseState = mutableStateOf(grease)
    private val charcoalState = mutableStateOf(charcoal)
    private val gray01State = mutableStateOf(gray01)
    private val gray02State = mutableStateOf(gray02)
    private val silverState = mutableStateOf(silver)
    private val cloudState = mutableStateOf(cloud)
    private val whiteState = mutableStateOf(white)

    /**
     * Reading this getter inside a composable subscribes that composable to blackState.
     */
    var black: Color
        get() = blackState.value
        /**
         * The setter is private, so outside code can change colors only through updateColorsFrom,
         * which keeps this instance as the one place that writes them.
         */
        private set(value) {
            blackState.value = value
        }

    var grease: Color
        get() = greaseState.value
        private set(value) {
            greaseState.value = value
        }

    var charcoal: Color
        get() = charcoalState.value
        private set(value) {
            charcoalState.value = value
        }

    var gray01: Color
        get() = gray01State.value
        private set(value) {
            gray01State.value = value
        }

    var gray02: Color
        get() = gray02State.value
        private set(value) {
            gray02State.value = value
        }

    var silver: Color
        get() = silverState.value
        private set(value) {
            silverState.value = value
        }

    var cloud: Color
        get() = cloudState.value
        private set(value) {
            cloudState.value = value
        }

    var white: Color
        get() = whiteState.value
        private set(value) {
            whiteState.value = value
        }

    /**
     * Copies the current [NeutralColors] instance and returns a new instance with the
     * specified colors. If no color is passed in, the old color is used.
     */
    fun copy(
        black: Color = this.black,
        grease: Color = this.grease,
        charcoal: Color = this.charcoal,
        gray01: Color = this.gray01,
        gray02: Color = this.gray02,
        silver: Color = this.silver,
        cloud: Color = this.cloud,
        white: Color = this.white
    ) = NeutralColors(black, grease, charcoal, gray01, gray02, silver, cloud, white)

    /**
     * Updates the colors to the colors from the provided [other] [NeutralColors] instance.
     * This allows for the colors to be updated without creating a new instance.
     */
    fun updateColorsFrom(other: NeutralColors) {
        // Writing into the existing state holders, not swapping the instance, lets composables
        // already reading this object see the new colors. An assignment of an equal color leaves
        // its state unchanged, so it triggers no recomposition.
        black = other.black
        grease = other.grease
        charcoal = other.charcoal
        gray01 = other.gray01
        gray02 = other.gray02
        silver = other.silver
        cloud = other.cloud
        white = other.white
    }
}
