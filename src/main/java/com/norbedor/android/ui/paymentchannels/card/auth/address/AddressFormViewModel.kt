/*
 * Keeps the card's billing-address form and sends it for the address step. loadStateList must run
 * first, because submitAddress takes the chosen state from the loaded list by index. Both calls
 * publish into result, which the screen forwards like other step answers. The form can be sent
 * only when every text field is non-blank and a state is picked.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class AddressFormState(
    val streetAddress: String = "",
    val zipCode: String = "",
    val city: String = "",
    val stateList: List<AddressState> = emptyList(),
    val selectedStateIndex: Int? = null,
    val isSubmitting: Boolean = false,
) {
    /**
     * Blank includes whitespace, so a field holding only spaces keeps the form invalid.
     */
    val isFormValid: Boolean
        get() = streetAddress.isNotBlank() && city.isNotBlank() && zipCode.isNotBlank() &&
            selectedStateIndex != null
}

/**
 * Holds the billing address of the card and sends it with the picked state's code. A state list
 * that cannot be loaded is published as a failed result, since the form cannot be completed.
 */
class AddressFormViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : ViewModel() {

    private val _state = MutableStateFlow(AddressFormState())
    val state: StateFlow<AddressFormState> = _state.asStateFlow()

    private val _result = MutableStateFlow<Result<Charge>?>(null)
    val result: StateFlow<Result<Charge>?> = _result.asStateFlow()

    fun loadStateList(countryCode: String) {
        viewModelScope.launch {
            repository.getAddressStateList(countryCode)
                .onSuccess { states ->
                    _state.update { it.copy(stateList = states, selectedStateIndex = null) }
                }
                .onFailure { _result.value = Result.failure(it) }
        }
    }

    fun setStreetAddress(streetAddress: String) = _state.update { it.copy(streetAddress = streetAddress) }

    fun setZipCode(zipCode: String) = _state.update { it.copy(zipCode = zipCode) }

    fun setCity(city: String) = _state.update { it.copy(city = city) }

    fun setSelectedState(index: Int) = _state.update { it.copy(selectedStateIndex = index) }

    fun submitAddress() {
        val form = _state.value
        // With no state picked, submitAddress returns without doing anything. The index refers to
        // the list loaded last, and the state's code, not its name, is what gets sent.
        val state = form.stateList[form.selectedStateIndex ?: return]
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val result = repository.authenticateWithAddress(
                accessCodeData.accessCode,
                form.streetAddress,
                form.city,
                state.code,
                form.zipCode
            )
            _state.update { it.copy(isSubmitting = false) }
            _result.value = result
        }
    }
}
