/*
 * Shows a full-height modal bottom sheet around caller-supplied content, driven by the action in
 * the given view state. A remembered sheet state and coroutine scope are wrapped in a delegate,
 * and an effect keyed on the action calls its show or hide. The sheet is composed only while the
 * action is SHOW.
 */
package com.norbedor.android.ui.components.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.bottomSheetHeight

/**
 * A composable function that renders a **ModalBottomSheet** for the ChargeService.
 *
 * @param uiState view state for the [ModalBottomSheetViewState]
 * @param content Composable Lambda representing the content of the bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChargeServiceBottomSheet(
    uiState: ModalBottomSheetViewState,
    content: @Composable () -> Unit,
) {
    // skipPartiallyExpanded drops the half-open stop, leaving only hidden and expanded values, and
    // confirmValueChange answers false to every proposed change.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false },
    )
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt on every recomposition, but it always wraps the same remembered state and scope.
    val bottomSheetDelegate = BottomSheetDelegateImpl(
        state = bottomSheetState,
        scope = coroutineScope,
    )

    // Restarts each time the action changes; actions other than SHOW and HIDE leave the sheet as
    // it is.
    LaunchedEffect(uiState.bottomSheetAction) {
        when (uiState.bottomSheetAction) {
            BottomSheetActions.SHOW -> {
                bottomSheetDelegate.show()
            }
            BottomSheetActions.HIDE -> {
                bottomSheetDelegate.hide()
            }
            else -> {
                // ignore
            }
        }
    }
    LaunchedEffect(Unit) {
        snapshotFlow {
        }
    }

    // When the action turns to HIDE, this condition removes the sheet from composition.
    if (uiState.bottomSheetAction == BottomSheetActions.SHOW) {
        ModalBottomSheet(
            onDismissRequest = {
            },
            sheetState = bottomSheetState,
        ) {
            // fillMaxSize takes a fraction from 0 to 1, so the theme's bottomSheetHeight sets how
            // much of the available space the column fills.
            Column(
                modifier = Modifier
                    .fillMaxSize(PaystackTheme.dimensions.bottomSheetHeight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }
    }
}
