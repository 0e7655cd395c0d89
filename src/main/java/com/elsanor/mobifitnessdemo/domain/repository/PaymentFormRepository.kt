/*
 * Keeps payment forms in one process-wide map keyed by id, so screens pass only the id; put
 * replaces any form with the same id.
 */
package com.elsanor.mobifitnessdemo.domain.repository

import com.elsanor.mobifitnessdemo.domain.model.dto.PaymentForm

object PaymentFormRepository {

    private val forms = mutableMapOf<String, PaymentForm>()

    fun put(form: PaymentForm) = forms.put(form.id, form)

    fun get(id: String): PaymentForm? = forms[id]

    /**
     * Does nothing for an id with no stored form.
     */
    fun selectType(id: String, type: String) {
        forms[id]?.selectedType = type
    }
}
