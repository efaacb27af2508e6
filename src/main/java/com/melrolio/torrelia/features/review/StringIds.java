/*
 * Exposes the review feature's string resource IDs as non-final static ints. Because they are not
 * compile-time constants, they cannot serve as switch case labels.
 */
package com.melrolio.torrelia.features.review;

/**
 * IDs for the review feature's strings.
 */
public final class StringIds {
    public static int note_button_reveal_label = 2131951852;

    public static int options_interface = 2131951877;

    public static int options_label = 2131951878;

    public static int options_premium_button = 2131951879;

    public static int options_sounds = 2131951880;

    public static int review_debug_dialog_content = 2131951959;

    public static int review_debug_dialog_title = 2131951960;

    private StringIds() {
    }
}
