/*
 * State of the variant screen: its rows, a loading flag, and whether the form recurs.
 */
package com.elsanor.mobifitnessdemo.mvp.viewmodel

data class PaymentFormSelectingVariantViewModel(val items: List<Item>, val isLoading: Boolean, val isRecurrent: Boolean) {

    data class Item(val type: String, val enabled: Boolean, val hasMany: Boolean, val balance: Double)

    companion object {
        /**
         * The presenter copies this with isLoading set to true for its loading state.
         */
        val EMPTY = PaymentFormSelectingVariantViewModel(listOf(), isLoading = false, isRecurrent = false)
    }
}
