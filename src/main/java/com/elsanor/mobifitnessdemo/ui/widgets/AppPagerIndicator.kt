/*
 * Keeps a row of dots in step with a ViewPager. setViewPager subscribes to page changes and
 * adapter data changes, and each of them calls update. update grows or trims the dots to the page
 * count and marks the current page's dot selected.
 */
package com.elsanor.mobifitnessdemo.ui.widgets

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.elsanor.mobifitnessdemo.R

class AppPagerIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var viewPager: ViewPager

    /** Shows a dot a page of [pager], the current page's dot selected. */
    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        // Set the pager's adapter before calling this, because only the adapter present now is
        // observed.
        pager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = update()
        })
        update()
    }

    private fun update() {
        val count = viewPager.adapter?.count ?: 0
        // Dots are 8 dp square with an 8 dp gap after each; at density 2 both come to 16 px.
        val size = (8 * resources.displayMetrics.density).toInt()
        while (childCount < count) {
            addView(View(context).apply { setBackgroundResource(R.drawable.pager_indicator_dot) }, LayoutParams(size, size).apply { marginEnd = size })
        }
        removeViews(count, childCount - count)
        for (index in 0 until childCount) getChildAt(index).isSelected = index == viewPager.currentItem
    }
}
