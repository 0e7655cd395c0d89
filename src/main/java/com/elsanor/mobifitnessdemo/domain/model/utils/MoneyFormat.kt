package com.elsanor.mobifitnessdemo.domain.model.utils

import java.text.DecimalFormat

/** Grouped digits, at most two decimals, then the currency sign: 1500.5 -> "1,500.5 ₽". */
class MoneyFormat(private val currencySign: String = "₽") {

    /**
     * DecimalFormat uses the default locale's separators, so the marks shown vary by device
     * locale.
     */
    fun format(amount: Number): String = "${DecimalFormat("#,##0.##").format(amount)} $currencySign"
}
