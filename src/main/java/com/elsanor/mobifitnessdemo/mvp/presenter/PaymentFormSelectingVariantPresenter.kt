/*
 * Turns a stored payment form into rows for the variant-selection screen and handles the tap on
 * one of them. setData must run first, because it keeps the id that selectType reads later. It
 * shows a loading state, then either closes the screen unsuccessfully for an unknown id or
 * publishes one item per variant, in form order.
 */
package com.elsanor.mobifitnessdemo.mvp.presenter

import com.elsanor.mobifitnessdemo.domain.repository.PaymentFormRepository
import com.elsanor.mobifitnessdemo.mvp.view.PaymentFormSelectingVariantView
import com.elsanor.mobifitnessdemo.mvp.viewmodel.PaymentFormSelectingVariantViewModel

class PaymentFormSelectingVariantPresenter : BasePresenter<PaymentFormSelectingVariantView>() {

    private var paramId = ""

    fun setData(paramId: String) {
        this.paramId = paramId
        view?.onDataChanged(PaymentFormSelectingVariantViewModel.EMPTY.copy(isLoading = true))
        val form = PaymentFormRepository.get(paramId)
        if (form == null) {
            view?.finishWithResult(false)
            return
        }
        // Bonus and account pay from their balance, so it must cover the amount; card and debt always can.
        val items = form.variants.map {
            // With an amount of 1000, a bonus balance of 999.9 disables the row; an equal balance,
            // as with 100 against 100, still enables it.
            val enabled = it.type !in listOf("bonus", "account") || form.amount <= it.balance
            // hasMany is true from two deposits up.
            PaymentFormSelectingVariantViewModel.Item(it.type, enabled, hasMany = 1 < it.depositCount, balance = it.balance)
        }
        view?.onDataChanged(PaymentFormSelectingVariantViewModel(items, isLoading = false, isRecurrent = form.isRecurrent))
    }

    fun selectType(type: String) {
        val variant = PaymentFormRepository.get(paramId)?.variants?.find { it.type == type }
        // An account with more than one deposit opens deposit choice without recording anything,
        // so selectedType stays null. Every other case records the type and ends the screen,
        // including a type that is not among the variants.
        if (type == "account" && variant != null && 1 < variant.depositCount) {
            view?.navigateToSelectingDeposit(paramId)
        } else {
            PaymentFormRepository.selectType(paramId, type)
            view?.finishWithResult(true)
        }
    }
}
