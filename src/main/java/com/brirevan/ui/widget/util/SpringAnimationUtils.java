/*
 * Exposes the dynamic-animation translation-Y property under one name, so spring animations can
 * move a view vertically.
 */
package com.brirevan.ui.widget.util;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * View properties that spring animations drive.
 */
public class SpringAnimationUtils {

    public static final FloatPropertyCompat<View> FLOAT_PROPERTY_TRANSLATION_Y = DynamicAnimation.TRANSLATION_Y;
}
