package com.elsanor.mobifitnessdemo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AppTextView4(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
