/*
 * Keeps the whole card form in one immutable CardDetailsState inside a StateFlow; each setter
 * swaps in a copy through update. submitCardDetails takes the card chosen by that state, charges
 * it through the repository and publishes the outcome on result. Whether a picked test card or the
 * typed fields are used, both for charging and for enabling the pay button, depends only on
 * showTestCards.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.cardform.models.CardFormData
import com.norbedor.android.ui.paymentchannels.card.cardform.models.TestCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * amount, currency and isTestTransaction have no defaults, so each state must be seeded from the
 * access data. testCards starts as the shared TestCard list.
 */
data class CardDetailsState(
    val cardData: CardFormData = CardFormData(),
    val showTestCards: Boolean = false,
    val testCards: List<TestCard> = TestCard.all,
    val selectedTestCardIndex: Int? = null,
    val amount: Long,
    val currency: String,
    val isSubmitting: Boolean = false,
    val isTestTransaction: Boolean,
) {
    /** The card to charge: the picked test card while the list shows, else the typed card. */
    val cardToCharge: CardFormData?
        get() = if (showTestCards) selectedTestCardIndex?.let { testCards[it].cardData } else cardData

    /**
     * Toggling showTestCards clears neither the typed fields nor the picked index, so switching
     * back to either mode restores what was entered there.
     */
    val payButtonEnabled: Boolean
        get() = if (showTestCards) selectedTestCardIndex != null else cardData.isValid
}

/**
 * Holds the card form and charges the card it describes.
 */
class CardDetailsViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : ViewModel() {

    /**
     * Seeded once from accessCodeData; later changes only go through copies of this state.
     */
    private val _state = MutableStateFlow(
        CardDetailsState(
            amount = accessCodeData.amount,
            currency = accessCodeData.currency,
            isTestTransaction = accessCodeData.isTestTransaction,
        )
    )
    val state: StateFlow<CardDetailsState> = _state.asStateFlow()

    /**
     * Stays null until the first charge returns; after that it holds the success or failure as a
     * value.
     */
    private val _result = MutableStateFlow<Result<Charge>?>(null)
    val result: StateFlow<Result<Charge>?> = _result.asStateFlow()

    fun setCardNumber(cardNumber: String) =
        _state.update { it.copy(cardData = it.cardData.copy(cardNumber = cardNumber)) }

    fun setCardExpiry(cardExpiry: String) =
        _state.update { it.copy(cardData = it.cardData.copy(cardExpiry = cardExpiry)) }

    fun setCardCVV(cardCVV: String) =
        _state.update { it.copy(cardData = it.cardData.copy(cardCVV = cardCVV)) }

    /**
     * The index must lie within testCards, because cardToCharge reads testCards[index] directly.
     */
    fun setSelectedTestCard(index: Int) = _state.update { it.copy(selectedTestCardIndex = index) }

    fun toggleShowTestCards() = _state.update { it.copy(showTestCards = !it.showTestCards) }

    /**
     * Sends a charge only when the current state yields a card; later edits cannot change it,
     * because the card is taken before the coroutine starts.
     */
    fun submitCardDetails() {
        // Returns without doing anything when the test list is showing and no card is picked.
        val card = _state.value.cardToCharge ?: return
        // Set before the launch so the submitting state shows at once, before the network call
        // starts.
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val result = repository.chargeCard(
                accessCodeData.accessCode,
                card.toCardParams(),
                accessCodeData.encryptionKey
            )
            // Runs after chargeCard returns with either outcome wrapped in a Result, so the flag
            // is cleared on success and on failure.
            _state.update { it.copy(isSubmitting = false) }
            _result.value = result
        }
    }
}
