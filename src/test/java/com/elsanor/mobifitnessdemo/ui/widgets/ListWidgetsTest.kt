/*
 * Checks the list widgets under Robolectric on a bare FragmentActivity. It covers the SBP bank
 * list with its logos, click hand-off and card corners. It also covers the rent hall row with its
 * formatted values, hidden parts, about row and photo indicator. Every click callback appends to
 * one shared list, so each test asserts what was handed on and in what order.
 */
package com.elsanor.mobifitnessdemo.ui.widgets

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.*
import androidx.viewpager.widget.ViewPager
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.database.UserRent
import com.elsanor.mobifitnessdemo.domain.model.dto.SbpBankInfo
import com.elsanor.mobifitnessdemo.domain.model.utils.MoneyFormat
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.SbpBankListAdapter
import com.elsanor.mobifitnessdemo.ui.widgets.viewholder.rent.RentHallSummaryViewHolder
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListWidgetsTest {

    private val activity = buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Three banks: a logo file in the source tree, a path to no file, and a blank path; only the
     * first can load.
     */
    private val banks = listOf(File("src/main/res/drawable/ic_card_outline_black_24dp.png").absolutePath, "/no/logo.png", "")
        .mapIndexed { index, logo -> SbpBankInfo("Bank $index", logo) }

    private val clicks = mutableListOf<Any>()

    private fun showBanks(count: Int, isCard: Boolean = true) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = SbpBankListAdapter(isCard, Color.CYAN, banks.take(count)) { clicks += it }
        activity.setContentView(this)
        // Idling the main looper lets layout and binding run before the list is read.
        shadowOf(getMainLooper()).idle()
    }

    private fun bindHall(summary: UserRent.HallSummary, withAbout: Boolean = true): RentHallSummaryViewHolder {
        val parent = FrameLayout(activity).also(activity::setContentView)
        val view = activity.layoutInflater.inflate(R.layout.component_rent_hall_summary_canvas, parent, false).also(parent::addView)
        val onAboutClick: ((View) -> Unit)? = if (withAbout) { about -> clicks += about } else null
        // applyData binds the summary at position 4, the value the row click later hands on.
        return RentHallSummaryViewHolder(view, SbpBankListAdapter(true, Color.CYAN) {}, { MoneyFormat() }, { clicks += it }, onAboutClick)
            .apply { applyData(4, summary) }
    }

    private fun hall(cost: Int = 1500, area: String = "120", capacity: Int = 30, about: String = "Mirrors", pictures: Int = 3) =
        UserRent.HallSummary("Yoga hall", cost, area, capacity, about, (1..pictures).map { "/no/photo$it.jpg" })

    /**
     * Hidden fields read as "-".
     */
    private fun RentHallSummaryViewHolder.texts() = listOf(R.id.rent_hall_title, R.id.price_value, R.id.area_value, R.id.capacity_value)
        .map { itemView.findViewById<TextView>(it).run { if (isShown) "$text" else "-" } }

    /**
     * By default this reads the two dividers and the info row.
     */
    private fun RentHallSummaryViewHolder.shown(vararg ids: Int = intArrayOf(R.id.cost_area_divider, R.id.area_capacity_divider, R.id.rent_info_row)) =
        ids.map { itemView.findViewById<View>(it).isShown }

    @Test
    fun theBankListShowsTheBanksAndHandsOnTheOneTapped() {
        val list = showBanks(3)
        assertEquals(banks.map { it.bankName }, (0..2).map { "${list.getChildAt(it).findViewById<TextView>(R.id.name).text}" })
        val placeholder = activity.getDrawable(R.drawable.ic_image_placeholder)!!.constantState
        fun logo(row: Int) = list.getChildAt(row).findViewById<ImageView>(R.id.logo).drawable.constantState
        // Glide loads off the main thread, so this polls up to 250 times at 20 ms, about five
        // seconds, until the first logo replaces the placeholder.
        for (wait in 1..250) if (logo(0) == placeholder) Thread.sleep(20).also { shadowOf(getMainLooper()).idle() }
        // The missing file keeps the placeholder.
        assertEquals(listOf(false, true), listOf(logo(0) == placeholder, logo(1) == placeholder))
        list.getChildAt(1).performClick()
        // Rebinding the first holder to position 2 shows that a click hands on the bank bound now,
        // not the one shown first.
        list.getChildViewHolder(list.getChildAt(0)).also { list.adapter!!.bindViewHolder(it, 2) }.itemView.performClick()
        // So the clicks are banks 1 and 2, in tap order.
        assertEquals(banks.drop(1), clicks)
    }

    @Test
    fun theBankRowsArePaintedAsOneTintedCard() {
        // Each row reads as its colour followed by eight marks, one per radius value: r for
        // rounded, - for square.
        fun corners(count: Int, isCard: Boolean = true) = showBanks(count, isCard).run {
            (0 until count).map { (getChildAt(it).background as? GradientDrawable)?.run { "${color!!.defaultColor} " + cornerRadii!!.joinToString("") { if (0 < it) "r" else "-" } } }
        }
        // Three rows round top, nothing, then bottom; a single row rounds every corner.
        assertEquals(listOf("rrrr----", "--------", "----rrrr", "rrrrrrrr").map { "${Color.CYAN} $it" }, corners(3) + corners(1))
        // With isCard false, the row gets no GradientDrawable.
        assertEquals(listOf(null), corners(1, isCard = false))
    }

    @Test
    fun theHallRowBindsAFullSummary() {
        val holder = bindHall(hall())
        // 1500 is printed with grouping and a "from" prefix, and area and capacity get their
        // units.
        assertEquals(listOf("Yoga hall", "from 1,500 ₽", "120 m²", "up to 30 people"), holder.texts())
        assertEquals(listOf(true, true, true), holder.shown())
        // The row clips its content to a rounded background.
        assertTrue(holder.itemView.clipToOutline && holder.itemView.background is GradientDrawable)
        val about = holder.itemView.findViewById<View>(R.id.about_layout)
        // The about row carries the description as its tag.
        assertEquals("Mirrors", about.tag)
        about.performClick()
        holder.itemView.performClick()
        // The about click hands on the view, and the row click hands on the bound position 4.
        assertEquals(listOf(about, 4), clicks)
    }

    @Test
    fun theHallRowHidesEmptyValuesDividersAndAnAboutRowWithNoUse() {
        // A zero cost hides the price and the divider after it; a non-numeric area still shows.
        val holder = bindHall(hall(cost = 0, area = "big", capacity = 5))
        assertEquals(listOf("Yoga hall", "-", "big m²", "up to 5 people"), holder.texts())
        assertEquals(listOf(false, true, true), holder.shown())
        // Area "0" and zero capacity hide both dividers, but the info row stays while the cost
        // shows.
        holder.applyData(0, hall(area = "0", capacity = 0))
        assertEquals(listOf(false, false, true), holder.shown())
        holder.applyData(0, hall(cost = 0, area = "", capacity = 0))
        // Binding a value that is not a HallSummary leaves everything hidden.
        holder.applyData(0, "no summary")
        assertEquals(listOf(false, false, false), holder.shown())
        // The about row needs both a description and a listener.
        assertEquals(listOf(false, false), listOf(hall(about = ""), hall()).flatMap { bindHall(it, it.description.isEmpty()).shown(R.id.about_layout) })
    }

    @Test
    fun theHallIndicatorFollowsPagesAndPhotos() {
        val holder = bindHall(hall(pictures = 3))
        val indicator = holder.itemView.findViewById<ViewGroup>(R.id.rent_pictures_view_pager_indicator)
        // Moving to page 2 selects only the third dot.
        holder.itemView.findViewById<ViewPager>(R.id.rent_pictures_view_pager).currentItem = 2
        assertEquals(listOf(true, false, false, true), listOf(indicator.isShown) + (0..2).map { indicator.getChildAt(it).isSelected })
        holder.applyData(0, hall(pictures = 1))
        // A single photo hides the indicator, though its one dot remains and is selected.
        assertEquals(listOf(false, 1, true), listOf(indicator.isShown, indicator.childCount, indicator.getChildAt(0).isSelected))
    }
}
