/*
 * Reads the form id extra carried by DesignActivity intents, or null when it is absent.
 */
package com.elsanor.mobifitnessdemo.utils

import android.os.Bundle
import com.elsanor.mobifitnessdemo.ui.common.DesignActivity

fun Bundle.getParamId(): String? = getString(DesignActivity.EXTRA_PARAM_ID)
