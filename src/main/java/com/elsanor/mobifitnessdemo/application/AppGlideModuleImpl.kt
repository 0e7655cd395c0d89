/*
 * Registers the app's Glide module, which gives Glide requests a default placeholder drawable that
 * shows until the real image arrives.
 */
package com.elsanor.mobifitnessdemo.application

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.elsanor.mobifitnessdemo.R

@GlideModule
class AppGlideModuleImpl : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_image_placeholder))
    }
}
