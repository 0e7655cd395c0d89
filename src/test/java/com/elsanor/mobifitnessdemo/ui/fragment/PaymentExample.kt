/*
 * A runnable demonstration rather than a check: it asserts nothing and only prints each variant
 * row's title and subtitle.
 */
package com.elsanor.mobifitnessdemo.ui.fragment

import android.widget.TextView
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.domain.model.dto.PaymentForm
import com.elsanor.mobifitnessdemo.domain.model.dto.PaymentForm.Variant
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stores a form, starts the screen that pays it and prints each row shown. */
@RunWith(RobolectricTestRunner::class)
class PaymentExample {

    @Test
    fun run() {
        // Bonus's 1200 covers the amount of 500, while the account's 300 does not.
        val rows = start(PaymentForm("demo", 500.0, false, listOf(Variant("bonus", 1200.0), Variant("card"), Variant("account", 300.0)))).rows()
        val texts = listOf(R.id.paymentFormSelectingVariantListItemTitleView, R.id.paymentFormSelectingVariantListItemSubtitleView)
        // The slice drops the first and last rows, the header and footer, leaving the three
        // variants.
        for (row in rows.subList(1, rows.size - 1)) println(texts.joinToString(" | ") { "${row.findViewById<TextView>(it).text}" })
    }
}
