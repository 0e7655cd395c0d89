/*
 * A CheckBox with no added behaviour; the two-argument constructor lets layouts inflate it.
 */
package com.elsanor.mobifitnessdemo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

class AppIconCheckableView(context: Context, attrs: AttributeSet?) : CheckBox(context, attrs)
