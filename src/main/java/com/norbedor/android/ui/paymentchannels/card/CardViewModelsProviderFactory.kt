/*
 * Builds every view model of the card flow by matching the requested class, and hands each one the
 * same repository and access-code data so all steps act on one transaction. CardPaymentViewModel
 * also receives this factory and exposes it as the default factory of its own store owner. Step
 * screens can therefore create their view models from the same source. Asking for a class not in
 * the list throws IllegalArgumentException.
 */
package com.norbedor.android.ui.paymentchannels.card

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressFormViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.otp.OtpViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.phone.PhoneNumberAuthViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.redirect.RedirectAuthViewModel
import com.norbedor.android.ui.paymentchannels.card.cardform.views.CardDetailsViewModel
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthViewModel

/**
 * Creates the view models of the card flow, all over one repository and the transaction's
 * [accessCodeData].
 */
class CardViewModelsProviderFactory(
    context: Context,
    private val accessCodeData: AccessCodeData,
    private val onComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
) : ViewModelProvider.Factory {

    /**
     * One repository is created per factory and shared by every view model the factory creates.
     */
    private val repository = TransactionRepository.create()
    /**
     * Read once from resources. CardPaymentViewModel shows it when a failed charge has no message
     * or when a 3DS outcome is not a success.
     */
    private val defaultErrorMessage = context.getString(R.string.pstk_card_payment_failed)

    /**
     * Each branch builds exactly the class it matched, so the unchecked cast of the result to T
     * holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        CardPaymentViewModel::class.java -> CardPaymentViewModel(
            repository, accessCodeData, defaultErrorMessage, onComplete, onError, this
        )
        CardDetailsViewModel::class.java -> CardDetailsViewModel(repository, accessCodeData)
        PinViewModel::class.java -> PinViewModel(repository, accessCodeData)
        OtpViewModel::class.java -> OtpViewModel(repository, accessCodeData)
        PhoneNumberAuthViewModel::class.java -> PhoneNumberAuthViewModel(repository, accessCodeData)
        AddressFormViewModel::class.java -> AddressFormViewModel(repository, accessCodeData)
        DateOfBirthViewModel::class.java -> DateOfBirthViewModel(repository, accessCodeData)
        RedirectAuthViewModel::class.java -> RedirectAuthViewModel(repository, accessCodeData)
        else -> throw IllegalArgumentException("Unknown view model class: ${modelClass.name}")
    } as T
}
