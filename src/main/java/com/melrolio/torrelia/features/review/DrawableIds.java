/*
 * Holds the review feature's drawable resource IDs as static fields on a class that cannot be
 * instantiated. Because the fields are not final, they are not compile-time constants.
 */
package com.melrolio.torrelia.features.review;

/**
 * IDs for the review feature's drawables.
 */
public final class DrawableIds {
    public static int background_summary_gray = 2131230863;

    public static int background_summary_green = 2131230864;

    public static int background_summary_red = 2131230865;

    public static int icon_skip = 2131230977;

    public static int ui_four = 2131231101;

    public static int ui_slider = 2131231102;

    public static int ui_two = 2131231103;

    private DrawableIds() {
    }
}
