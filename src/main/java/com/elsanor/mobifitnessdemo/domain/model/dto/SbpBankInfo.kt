/*
 * A bank's name and logo location, shown as one bank-list row.
 */
package com.elsanor.mobifitnessdemo.domain.model.dto

data class SbpBankInfo(val bankName: String, val logoUrl: String)
