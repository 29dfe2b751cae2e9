/*
 * Adapts a Material 3 SheetState to BottomSheetDelegate by launching each sheet animation in the
 * given scope.
 */
package com.norbedor.android.ui.components.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class BottomSheetDelegateImpl(private val state: SheetState, private val scope: CoroutineScope) :
    BottomSheetDelegate {
    /**
     * Returns at once; callers can join or cancel the Job to await or stop the animation.
     */
    override fun hide(): Job {
        return scope.launch {
            state.hide()
        }
    }

    override fun show(): Job {
        return scope.launch {
            state.expand()
        }
    }
}
