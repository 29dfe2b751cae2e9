/*
 * Collects a date of birth from a picked month and a typed day and year, each held in its own
 * StateFlow. Every setter stores its value, then recomputes the authorize flag with isValidDate.
 * authorizeDateOfBirth sends the three parts through the repository in a coroutine, then clears
 * isSubmitting and flips result. The answer is written before that flip.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import java.text.DateFormatSymbols
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the date of birth being entered: a month picked from [monthList], a typed day and year.
 * [result] turns true once the date sent has been answered; the answer is in [chargeResult].
 */
class DateOfBirthViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : ViewModel() {

    /** The month names of the device's language, January first. */
    val monthList: StateFlow<List<String>> =
        MutableStateFlow(DateFormatSymbols.getInstance().months.take(12)).asStateFlow()

    /**
     * An index into monthList: 0 is January and 11 is December; null until a month is picked.
     */
    private val _selectedMonthIndex = MutableStateFlow<Int?>(null)
    val selectedMonthIndex: StateFlow<Int?> = _selectedMonthIndex.asStateFlow()

    private val _dayText = MutableStateFlow("")
    val dayText: StateFlow<String> = _dayText.asStateFlow()

    private val _yearText = MutableStateFlow("")
    val yearText: StateFlow<String> = _yearText.asStateFlow()

    /**
     * Written only by updateAuthorizationButton, so it reflects the three inputs as of the last
     * setter call.
     */
    private val _isAuthorizationButtonEnabled = MutableStateFlow(false)
    val isAuthorizationButtonEnabled: StateFlow<Boolean> = _isAuthorizationButtonEnabled.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    /**
     * Nothing in this class sets it back to false, so it stays true after the first answer.
     */
    private val _result = MutableStateFlow(false)
    val result: StateFlow<Boolean> = _result.asStateFlow()

    private val _chargeResult = MutableStateFlow<Result<Charge>?>(null)
    val chargeResult: StateFlow<Result<Charge>?> = _chargeResult.asStateFlow()

    fun setSelectedMonthIndex(index: Int) {
        _selectedMonthIndex.value = index
        updateAuthorizationButton()
    }

    /**
     * The day is stored exactly as typed; whether it is numeric is decided only in isValidDate.
     */
    fun setDay(day: String) {
        _dayText.value = day
        updateAuthorizationButton()
    }

    fun setBirthYear(year: String) {
        _yearText.value = year
        updateAuthorizationButton()
    }

    /** Sends the date, the month as two digits ("01" for January). */
    fun authorizeDateOfBirth() {
        // Turns the zero-based index into a two-digit month: index 0 gives "01" and index 11 gives
        // "12". It returns without sending when no month is picked. The authorize flag is not
        // consulted here.
        val month = ((_selectedMonthIndex.value ?: return) + 1).toString().padStart(2, '0')
        _isSubmitting.value = true
        viewModelScope.launch {
            // Day and year go as their stored text without padding, so a typed "5" is sent as "5".
            _chargeResult.value = repository.authenticateWithBirthday(
                accessCodeData.accessCode, _dayText.value, month, _yearText.value
            )
            // chargeResult is set before result turns true, so a collector reacting to result
            // already finds the answer.
            _isSubmitting.value = false
            _result.value = true
        }
    }

    private fun updateAuthorizationButton() {
        _isAuthorizationButtonEnabled.value =
            isValidDate(_selectedMonthIndex.value, _dayText.value, _yearText.value)
    }

    /**
     * Each part is checked on its own: "07" parses to 7 and passes, "0", "32" or "ab" fail, and a
     * year passes only as exactly four digits, so "199a" and "19990" fail.
     */
    internal companion object {
        /** A month picked, a day 1-31 and a four-digit year. */
        fun isValidDate(monthIndex: Int?, day: String, year: String) =
            monthIndex != null && day.toIntOrNull() in 1..31 &&
                year.length == 4 && year.all(Char::isDigit)
    }
}
