package com.norbedor.android.ui.paymentchannels.card

/**
 * The screen the card flow shows: the card form, one of the steps the server can ask for, the
 * pending check, or the error screen.
 */
sealed interface CardPaymentsState {
    data object CardDetails : CardPaymentsState
    data object CardPin : CardPaymentsState
    data class AddressAuthentication(val countryCode: String) : CardPaymentsState
    data object PhoneNumberAuth : CardPaymentsState
    data object DateOfBirthAuthentication : CardPaymentsState
    data class Error(val message: String) : CardPaymentsState
    /** [instruction] is the server's text, or null for the default one. */
    data class OtpAuth(val instruction: String?) : CardPaymentsState
    data class RedirectAuth(val authUrl: String) : CardPaymentsState
    data object Pending : CardPaymentsState
}
