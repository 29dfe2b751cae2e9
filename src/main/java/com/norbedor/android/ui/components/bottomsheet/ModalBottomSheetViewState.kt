package com.norbedor.android.ui.components.bottomsheet

/**
 * What [ChargeServiceBottomSheet] should do with its sheet.
 */
internal data class ModalBottomSheetViewState(val bottomSheetAction: BottomSheetActions)

internal enum class BottomSheetActions { SHOW, HIDE }
