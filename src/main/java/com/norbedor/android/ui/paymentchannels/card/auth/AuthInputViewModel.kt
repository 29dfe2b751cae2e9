/*
 * Holds the typed value of a one-value step and sends it through a subclass's authenticate. State
 * and result are separate flows: the form redraws from state and forwards result once it is set.
 */
package com.norbedor.android.ui.paymentchannels.card.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Starts empty and invalid, so the authorize button stays disabled until setText receives a value
 * that passes the rule.
 */
data class AuthInputState(
    val text: String = "",
    val isValid: Boolean = false,
    val isSubmitting: Boolean = false,
)

/**
 * A step that sends one typed value (PIN, OTP, phone number) and publishes the charge answer.
 * [isValid] decides when the value may be sent.
 */
abstract class AuthInputViewModel internal constructor(
    private val isValid: (String) -> Boolean,
) : ViewModel() {

    private val _state = MutableStateFlow(AuthInputState())
    val state: StateFlow<AuthInputState> = _state.asStateFlow()

    private val _result = MutableStateFlow<Result<Charge>?>(null)
    val result: StateFlow<Result<Charge>?> = _result.asStateFlow()

    /**
     * Validity is recomputed from each new text, so state.isValid always matches state.text.
     */
    fun setText(text: String) = _state.update { it.copy(text = text, isValid = isValid(text)) }

    fun submit() {
        // Set before the request so the button shows loading, and cleared before the result is
        // published.
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val result = authenticate(_state.value.text)
            _state.update { it.copy(isSubmitting = false) }
            _result.value = result
        }
    }

    protected abstract suspend fun authenticate(text: String): Result<Charge>
}
