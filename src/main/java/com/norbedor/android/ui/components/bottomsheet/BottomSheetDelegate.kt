package com.norbedor.android.ui.components.bottomsheet

import kotlinx.coroutines.Job

/**
 * Opens and closes a bottom sheet; each call returns the Job of its animation.
 */
internal interface BottomSheetDelegate {
    fun show(): Job
    fun hide(): Job
}
