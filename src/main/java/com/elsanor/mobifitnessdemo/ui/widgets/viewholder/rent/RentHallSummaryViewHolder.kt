/*
 * Binds a UserRent.HallSummary into a hall card with a title, optional cost, area and capacity
 * rows, an optional about row and a photo pager with its indicator. The constructor finds the
 * views once, wires the pager to its adapter and indicator, and attaches click listeners only for
 * the callbacks it was given. applyData fetches a MoneyFormat on each bind and hands off to
 * applyState. applyState fills each row, hides empty ones through setTextOrHide, then derives the
 * divider and frame visibility from the rows' resulting visibility.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.viewholder.rent

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.database.UserRent
import com.elsanor.mobifitnessdemo.domain.model.utils.MoneyFormat
import com.elsanor.mobifitnessdemo.ui.widgets.AppPagerIndicator
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.ImagePagerAdapter
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareObserver
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareProvider
import com.elsanor.mobifitnessdemo.ui.widgets.viewholder.SimpleRecyclerViewHolder

class RentHallSummaryViewHolder(
    view: View,
    override val cardAwareProvider: CardAwareProvider,
    private val moneyFormatProvider: (() -> MoneyFormat)? = null,
    private val onViewClick: ((position: Int) -> Unit)? = null,
    private val onAboutClick: ((view: View) -> Unit)? = null,
) : SimpleRecyclerViewHolder(view), CardAwareObserver {

    private val title: TextView
    private val costLayout: View
    private val cost: TextView
    private val areaLayout: View
    private val area: TextView
    private val capacityLayout: View
    private val capacity: TextView
    private val aboutLayout: View
    private val costAreaDivider: View
    private val areaCapacityDivider: View
    private val infoDetailsFrame: View
    private var imagePagerAdapter: ImagePagerAdapter = ImagePagerAdapter()
    private var rentInfoItemPhotoIndicatorView: AppPagerIndicator
    private var rentInfoItemPhotoViewPager: ViewPager

    init {
        title = view.findViewById(R.id.rent_hall_title)
        costLayout = view.findViewById(R.id.price_layout)
        cost = view.findViewById(R.id.price_value)
        areaLayout = view.findViewById(R.id.area_layout)
        area = view.findViewById(R.id.area_value)
        capacityLayout = view.findViewById(R.id.capacity_layout)
        capacity = view.findViewById(R.id.capacity_value)
        aboutLayout = view.findViewById(R.id.about_layout)
        costAreaDivider = view.findViewById(R.id.cost_area_divider)
        areaCapacityDivider = view.findViewById(R.id.area_capacity_divider)
        infoDetailsFrame = view.findViewById(R.id.rent_info_row)
        rentInfoItemPhotoIndicatorView = view.findViewById(R.id.rent_pictures_view_pager_indicator)
        rentInfoItemPhotoViewPager = view.findViewById(R.id.rent_pictures_view_pager)
        view.clipToOutline = true
        rentInfoItemPhotoViewPager.adapter = imagePagerAdapter
        rentInfoItemPhotoIndicatorView.setViewPager(rentInfoItemPhotoViewPager)
        aboutLayout.apply {
            // Without onAboutClick the about row starts hidden; applyState shows it only when a
            // description and the listener are both present.
            onAboutClick?.also { listener ->
                setOnClickListener { listener(it) }
                visibility = View.VISIBLE
            } ?: run { visibility = View.GONE }
        }
        // The listener gets dataPosition as read at tap time.
        onViewClick?.also { listener -> view.setOnClickListener { listener(dataPosition) } }
    }

    override fun applyData(position: Int, any: Any?) {
        super.applyData(position, any)
        val moneyFormat = moneyFormatProvider?.invoke()
        // Data that is not a HallSummary ends the bind early, so the views keep whatever they
        // showed before.
        applyState(any as? UserRent.HallSummary ?: return, moneyFormat)
    }

    fun applyState(data: UserRent.HallSummary, moneyFormat: MoneyFormat?) {
        title.text = data.title
        // A cost of 0 hides the cost row. Otherwise the text is the "from" string, a space and the
        // formatted cost, and the cost part is empty when no MoneyFormat was provided.
        val currentCost = when (data.cost) {
            0 -> ""
            else -> (moneyFormat?.format(data.cost) ?: "").let {
                "${itemView.resources.getString(R.string.rent_hall_summary_cost_from)} $it"
            }
        }
        setTextOrHide(cost, currentCost, costLayout)
        val currentArea = when (data.area.isEmpty()) {
            true -> ""
            else -> when (data.area.toIntOrNull()) {
                0 -> ""
                else -> itemView.resources.getString(R.string.rent_hall_summary_area_value_template, data.area)
            }
        }
        setTextOrHide(area, currentArea, areaLayout)
        // A capacity of 0 or below hides the row.
        val currentCapacity = when (data.capacity > 0){
            true -> itemView.resources.getString(
                R.string.rent_hall_summary_property_capacity_template,
                data.capacity.toString()
            )
            else -> ""
        }
        setTextOrHide(capacity, currentCapacity, capacityLayout)

        // The about row shows only with a description and an onAboutClick to handle its tap.
        when (data.description.isNotEmpty() && onAboutClick != null) {
            true -> {
                // The description is kept on the view's tag, so the onAboutClick callback, which
                // receives this view, can read it.
                aboutLayout.tag = data.description
                aboutLayout.visibility = View.VISIBLE
            }
            else -> aboutLayout.visibility = View.GONE
        }

        imagePagerAdapter.setItems(data.pictures)
        // With one picture or none, the page indicator is hidden.
        rentInfoItemPhotoIndicatorView.visibility =
            if (1 < data.pictures.size) View.VISIBLE else View.GONE

        // The dividers read the visibility that setTextOrHide just gave the rows, so these steps
        // must follow those calls. For example, if cost and capacity are shown but area is hidden,
        // both dividers are gone.
        costAreaDivider.visibility =
            if (costLayout.visibility == View.VISIBLE && areaLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        areaCapacityDivider.visibility =
            if (areaLayout.visibility == View.VISIBLE && capacityLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // The whole info row hides only when cost, area and capacity are all hidden.
        infoDetailsFrame.visibility =
            if (costLayout.visibility == View.VISIBLE || areaLayout.visibility == View.VISIBLE || capacityLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}
