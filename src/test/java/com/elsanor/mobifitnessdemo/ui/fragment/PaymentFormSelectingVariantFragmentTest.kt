/*
 * Drives the variant-selection screen end to end under Robolectric. Forms are stored in
 * PaymentFormRepository and DesignActivity is started with their ids. The tests cover the rows
 * shown, the result the activity finishes with, deposit navigation, the recurring-payment
 * agreement, unknown ids, and the palette preference. Each test uses its own form id.
 */
package com.elsanor.mobifitnessdemo.ui.fragment

import android.app.Activity.*
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.domain.model.dto.PaymentForm
import com.elsanor.mobifitnessdemo.domain.model.dto.PaymentForm.Variant
import com.elsanor.mobifitnessdemo.domain.repository.PaymentFormRepository
import com.elsanor.mobifitnessdemo.ui.common.DesignActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Stores [form] and starts its screen for [paramId]. */
fun start(form: PaymentForm?, paramId: String? = form?.id): DesignActivity {
    // A null form stores nothing, which lets a test start the screen for an id that has no form.
    form?.let(PaymentFormRepository::put)
    // setup takes the activity through create, start and resume, so the list's rows exist when
    // this returns.
    return buildActivity(DesignActivity::class.java, DesignActivity.createIntent(getApplication(), "payment_select_variant", paramId)).setup().get()
}

/** The list's rows: header, the variants, footer. */
fun DesignActivity.rows() = findViewById<RecyclerView>(R.id.paymentFormSelectingVariantRecyclerView).let { (0 until it.childCount).map(it::getChildAt) }

@RunWith(RobolectricTestRunner::class)
class PaymentFormSelectingVariantFragmentTest {

    /**
     * A hidden subtitle reads as "-", so the expected strings can tell hidden apart from empty.
     */
    private fun View.subtitle() = findViewById<TextView>(R.id.paymentFormSelectingVariantListItemSubtitleView).run { if (isShown) "$text" else "-" }

    private fun DesignActivity.agreementShown() = findViewById<View>(R.id.paymentFormDebtAgreementContainer).isShown

    @Test
    fun showsTheVariantsAndRecordsTheOneTapped() {
        // With an amount of 100, bonus 150 and account 100 both cover it, the account on an exact
        // match.
        val form = PaymentForm("f1", 100.0, false, listOf(Variant("bonus", 150.0), Variant("card"), Variant("account", 100.0), Variant("debt")))
        val activity = start(form)
        // rows() starts with the header, so indices 1 to 4 are the four variants in form order.
        assertEquals(listOf("Bonus points 150 points", "Bank card -", "Account 100 ₽", "Pay later -"), activity.rows().subList(1, 5)
            .map { "${it.findViewById<TextView>(R.id.paymentFormSelectingVariantListItemTitleView).text} ${it.subtitle()}" })
        assertFalse(activity.agreementShown() || activity.findViewById<View>(R.id.paymentFormSelectingVariantProgressBar).isShown)
        // Row 3 is the account; with one deposit it is recorded and the screen closes with
        // RESULT_OK.
        activity.rows()[3].performClick()
        assertEquals("account", form.selectedType)
        assertTrue(activity.isFinishing && shadowOf(activity).resultCode == RESULT_OK)
    }

    @Test
    fun disabledRowsAndAnAccountWithSeveralDeposits() {
        // Bonus 999.9 falls short of 1000, and the account has three deposits.
        val form = PaymentForm("f2", 1000.0, false, listOf(Variant("bonus", 999.9), Variant("account", 5000.0, 3)))
        val activity = start(form)
        // Destructuring takes the first three rows: header, bonus, account.
        val (_, bonus, account) = activity.rows()
        // A disabled row is drawn at half opacity and says why it is disabled.
        assertEquals(listOf("Not enough funds", "false", "0.5", "Choose a deposit"), listOf(bonus.subtitle(), "${bonus.isEnabled}", "${bonus.alpha}", account.subtitle()))
        account.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("payment_select_deposit", "f2"), listOf(DesignActivity.EXTRA_SCREEN, DesignActivity.EXTRA_PARAM_ID).map(next::getStringExtra))
        // Opening deposit choice neither closes this screen nor records a type.
        assertFalse(activity.isFinishing || form.selectedType != null)
        // DesignActivity does not handle the deposit screen, so the activity it started finishes
        // at once.
        assertTrue(buildActivity(DesignActivity::class.java, next).setup().get().isFinishing)
    }

    @Test
    fun aRecurrentFormNeedsTheAgreementBeforeACard() {
        // A recurring form shows the agreement, and the card row needs the agreement ticked first.
        val form = PaymentForm("f3", 10.0, true, listOf(Variant("card"), Variant("debt")))
        val activity = start(form)
        assertTrue(activity.agreementShown())
        activity.rows()[1].performClick()
        // Without the agreement, the tap shows an error toast and records nothing.
        assertEquals(activity.getString(R.string.payment_debt_agreement_select_variant_error), ShadowToast.getTextOfLatestToast())
        assertNull(form.selectedType)
        // Ticking the agreement lets the same tap record the card.
        activity.findViewById<View>(R.id.paymentDebtAgreementCheckView).performClick()
        activity.rows()[1].performClick()
        assertEquals("card", form.selectedType)
    }

    @Test
    fun anUnknownOrMissingParamIdCancels() {
        // Both an id with no stored form and no id at all end with RESULT_CANCELED.
        for (activity in listOf(start(null, "no-such-form"), start(null, null))) {
            assertTrue(activity.isFinishing && shadowOf(activity).resultCode == RESULT_CANCELED)
        }
    }

    @Test
    fun thePaletteChoosesTheRowsAndTheirColour() {
        val prefs = getApplication().getSharedPreferences("design", Context.MODE_PRIVATE)
        // The palette is stored under the screen's component name. Null falls back to canvas, and
        // "cards" also gives the variant row a left margin of 16.
        for ((palette, color, margin) in listOf(Triple(null, R.color.palette_canvas, 0), Triple("cards", R.color.palette_cards, 16))) {
            // Putting null removes the key, so the default canvas palette applies.
            prefs.edit().putString("payment_choose_type", palette).commit()
            val rows = start(PaymentForm("f4", 1.0, false, listOf(Variant("card")))).rows()
            // Header, the single variant and footer all take the palette's colour.
            assertEquals(List(3) { getApplication().getColor(color) }, rows.map { (it.background as ColorDrawable).color })
            assertEquals(margin, (rows[1].layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        }
    }
}
