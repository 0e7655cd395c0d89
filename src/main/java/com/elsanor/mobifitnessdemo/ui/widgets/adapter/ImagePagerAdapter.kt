/*
 * Pages through images that Glide loads from a list of locations, using one centre-cropped
 * ImageView per page. Each view serves as its own page key.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elsanor.mobifitnessdemo.application.GlideApp

class ImagePagerAdapter : PagerAdapter() {

    private var items: List<String> = listOf()

    fun setItems(urls: List<String>) {
        items = urls
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(it)
        GlideApp.with(it).load(items[position]).into(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * POSITION_NONE makes ViewPager drop and rebuild every page after setItems, so a new list
     * never keeps old images.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
