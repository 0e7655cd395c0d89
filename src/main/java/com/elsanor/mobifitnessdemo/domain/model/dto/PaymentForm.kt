/*
 * A payment and the ways it may be paid; only selectedType changes, and it records the chosen
 * variant.
 */
package com.elsanor.mobifitnessdemo.domain.model.dto

data class PaymentForm(
    val id: String,
    val amount: Double,
    val isRecurrent: Boolean,
    val variants: List<Variant>,
    var selectedType: String? = null,
) {
    data class Variant(val type: String, val balance: Double = 0.0, val depositCount: Int = 1)
}
