/*
 * Holds constants shared by the widget library, currently the pairs of background colours used by
 * its buttons.
 */
package com.brirevan.ui.widget;

/**
 * Shared constants of the widget library.
 */
public final class UiConstants {
    private UiConstants() {
    }

    /**
     * Colour-id arrays for the buttons' backgrounds: {normal, pressed}.
     */
    public static final class Color {
        /**
         * Index 0 is the normal colour and index 1 the pressed colour, as
         * LongSolidButton.background reads them.
         */
        public static final int[] BLUE = {R.color.widget_blue, R.color.widget_blue_pressed};
        public static final int[] GRAY2 = {R.color.widget_gray2, R.color.widget_gray2_pressed};

        private Color() {
        }
    }
}
