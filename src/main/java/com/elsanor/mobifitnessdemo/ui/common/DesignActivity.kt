/*
 * Hosts a single screen chosen by a string extra and hands all intent extras to its fragment. Only
 * the variant-selection screen is handled. Any other name finishes at once, including the deposit
 * screen that startDesignSelectPaymentDeposit asks for.
 */
package com.elsanor.mobifitnessdemo.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elsanor.mobifitnessdemo.ui.fragment.PaymentFormSelectingVariantFragment

class DesignActivity : FragmentActivity() {

    companion object {
        const val EXTRA_SCREEN = "screen"
        const val EXTRA_PARAM_ID = "paramId"

        fun createIntent(context: Context, screen: String, paramId: String?): Intent =
            Intent(context, DesignActivity::class.java).putExtra(EXTRA_SCREEN, screen).putExtra(EXTRA_PARAM_ID, paramId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = intent.getStringExtra(EXTRA_SCREEN)
        if (screen != "payment_select_variant") return finish()
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and replacing it again would build a fresh copy.
        if (savedInstanceState == null) {
            val fragment = PaymentFormSelectingVariantFragment.newInstance(screen, intent.extras)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}

fun Activity.startDesignSelectPaymentDeposit(paramId: String) {
    startActivity(DesignActivity.createIntent(this, "payment_select_deposit", paramId))
}
