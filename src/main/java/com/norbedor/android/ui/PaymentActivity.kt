/*
 * Hosts the payment flow as an activity. It reads the access code from the launching intent and
 * builds the container view model for it. The container is shown inside a bottom sheet that starts
 * shown, and its three callbacks become the activity result. Success returns RESULT_OK with the
 * charge's reference and status name, cancellation returns RESULT_CANCELED with no data, and an
 * error returns RESULT_ERROR with the message and reference. Every outcome goes through
 * finishWith, so only the first one reaches the host.
 */
package com.norbedor.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.components.bottomsheet.BottomSheetActions
import com.norbedor.android.ui.components.bottomsheet.ChargeServiceBottomSheet
import com.norbedor.android.ui.components.bottomsheet.ModalBottomSheetViewState
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The host's entry: takes the payment of the transaction whose access code is in
 * [EXTRA_ACCESS_CODE] and finishes with its outcome as the result.
 */
class PaymentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the factory always gets a non-null code;
        // what the lookup makes of it is left to the repository.
        val accessCode = intent.getStringExtra(EXTRA_ACCESS_CODE).orEmpty()
        setContent {
            PaystackTheme {
                ChargeServiceBottomSheet(ModalBottomSheetViewState(BottomSheetActions.SHOW)) {
                    // viewModel keeps one container view model per activity across configuration
                    // changes, and the factory runs only when none exists yet, so the access code
                    // is looked up once rather than on every rotation.
                    PaymentContainerUi(
                        viewModel = viewModel(factory = PaymentContainerViewModel.Factory(accessCode)),
                        onPaymentComplete = { charge ->
                            finishWith(
                                RESULT_OK,
                                Intent().putExtra(EXTRA_REFERENCE, charge.reference)
                                    .putExtra(EXTRA_STATUS, charge.status.name),
                            )
                        },
                        onPaymentCancelled = { finishWith(RESULT_CANCELED) },
                        onError = { error, reference ->
                            finishWith(
                                RESULT_ERROR,
                                Intent().putExtra(EXTRA_ERROR_MESSAGE, error.message)
                                    .putExtra(EXTRA_REFERENCE, reference),
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * data defaults to null, which the cancel path relies on to return no extras.
     */
    private fun finishWith(resultCode: Int, data: Intent? = null) {
        // The first outcome stands: closing during the success screen's two seconds cancels.
        if (isFinishing) return
        setResult(resultCode, data)
        finish()
    }

    companion object {
        /**
         * The key under which the host puts the transaction's access code when it starts this
         * activity.
         */
        const val EXTRA_ACCESS_CODE = "com.norbedor.android.ui.extra.ACCESS_CODE"
        const val EXTRA_REFERENCE = "com.norbedor.android.ui.extra.REFERENCE"
        const val EXTRA_STATUS = "com.norbedor.android.ui.extra.STATUS"
        const val EXTRA_ERROR_MESSAGE = "com.norbedor.android.ui.extra.ERROR_MESSAGE"
        /**
         * RESULT_FIRST_USER is the platform's first result code free for app use, so the error
         * result cannot clash with RESULT_OK or RESULT_CANCELED.
         */
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
    }
}
