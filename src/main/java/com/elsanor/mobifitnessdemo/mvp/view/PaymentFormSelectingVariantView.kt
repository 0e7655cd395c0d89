/*
 * Callbacks the variant presenter drives: redraw with new state, open deposit choice, or close
 * with a success flag.
 */
package com.elsanor.mobifitnessdemo.mvp.view

import com.elsanor.mobifitnessdemo.mvp.viewmodel.PaymentFormSelectingVariantViewModel

interface PaymentFormSelectingVariantView {
    fun onDataChanged(data: PaymentFormSelectingVariantViewModel)
    fun navigateToSelectingDeposit(paramId: String)
    fun finishWithResult(isSuccess: Boolean)
}
