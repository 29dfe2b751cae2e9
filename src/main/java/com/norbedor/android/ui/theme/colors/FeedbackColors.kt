/*
 * Holds twenty feedback colors, five shades each for error, warning, information and success, as
 * Compose snapshot state, so composables that read them recompose when they change. The values are
 * set at construction and can only be changed in place through updateColorsFrom, which overwrites
 * each one from another instance. copy instead builds a separate instance with the chosen colors
 * replaced. Together these let one instance be kept while new values are pushed into it from
 * copies.
 */
package com.norbedor.android.ui.theme.colors

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters only seed the state-backed properties below and are not stored as
 * properties themselves, so every color read goes through its mutableStateOf holder.
 */
internal class FeedbackColors(
    error01: Color,
    error02: Color,
    error03: Color,
    error04: Color,
    error05: Color,
    warning01: Color,
    warning02: Color,
    warning03: Color,
    warning04: Color,
    warning05: Color,
    information01: Color,
    information02: Color,
    information03: Color,
    information04: Color,
    information05: Color,
    success01: Color,
    success02: Color,
    success03: Color,
    success04: Color,
    success05: Color
) {

    /**
     * Each property delegates to its own mutableStateOf, so a composable reading error01 is
     * invalidated only when error01 itself changes; the private setter keeps writes inside this
     * class, which here means within updateColorsFrom.
     */
    var error01: Color by mutableStateOf(error01)
        private set
    var error02: Color by mutableStateOf(error02)
        private set
    var error03: Color by mutableStateOf(error03)
        private set
    var error04: Color by mutableStateOf(error04)
        private set
    var error05: Color by mutableStateOf(error05)
        private set
    var warning01: Color by mutableStateOf(warning01)
        private set
    var warning02: Color by mutableStateOf(warning02)
        private set
    var warning03: Color by mutableStateOf(warning03)
        private set
    var warning04: Color by mutableStateOf(warning04)
        private set
    var warning05: Color by mutableStateOf(warning05)
        private set
    var information01: Color by mutableStateOf(information01)
        private set
    var information02: Color by mutableStateOf(information02)
        private set
    var information03: Color by mutableStateOf(information03)
        private set
    var information04: Color by mutableStateOf(information04)
        private set
    var information05: Color by mutableStateOf(information05)
        private set
    var success01: Color by mutableStateOf(success01)
        private set
    var success02: Color by mutableStateOf(success02)
        private set
    var success03: Color by mutableStateOf(success03)
        private set
    var success04: Color by mutableStateOf(success04)
        private set
    var success05: Color by mutableStateOf(success05)
        private set

    /**
     * The defaults read the current values, so copy(error01 = c) returns a new, independent
     * instance equal to this one except for error01; later updateColorsFrom calls on either object
     * leave the other untouched.
     */
    fun copy(
        error01: Color = this.error01,
        error02: Color = this.error02,
        error03: Color = this.error03,
        error04: Color = this.error04,
        error05: Color = this.error05,
        warning01: Color = this.warning01,
        warning02: Color = this.warning02,
        warning03: Color = this.warning03,
        warning04: Color = this.warning04,
        warning05: Color = this.warning05,
        information01: Color = this.information01,
        information02: Color = this.information02,
        information03: Color = this.information03,
        information04: Color = this.information04,
        information05: Color = this.information05,
        success01: Color = this.success01,
        success02: Color = this.success02,
        success03: Color = this.success03,
        success04: Color = this.success04,
        success05: Color = this.success05
    ): FeedbackColors = FeedbackColors(
        error01 = error01, error02 = error02, error03 = error03, error04 = error04,
        error05 = error05, warning01 = warning01, warning02 = warning02, warning03 = warning03,
        warning04 = warning04, warning05 = warning05, information01 = information01,
        information02 = information02, information03 = information03, information04 = information04,
        information05 = information05, success01 = success01, success02 = success02,
        success03 = success03, success04 = success04, success05 = success05
    )

    /**
     * Copies all twenty values from other into this instance's existing state holders rather than
     * replacing them, so readers of this object see the new colors; a field whose new value equals
     * its old one does not trigger recomposition under mutableStateOf's default equality policy.
     */
    fun updateColorsFrom(
        other: FeedbackColors
    ) {
        error01 = other.error01
        error02 = other.error02
        error03 = other.error03
        error04 = other.error04
        error05 = other.error05
        warning01 = other.warning01
        warning02 = other.warning02
        warning03 = other.warning03
        warning04 = other.warning04
        warning05 = other.warning05
        information01 = other.information01
        information02 = other.information02
        information03 = other.information03
        information04 = other.information04
        information05 = other.information05
        success01 = other.success01
        success02 = other.success02
        success03 = other.success03
        success04 = other.success04
        success05 = other.success05
    }

}
