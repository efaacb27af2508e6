/*
 * Holds the integer id of the log_menu resource as a mutable static.
 */
package com.melrolio.torrelia.features.logs;

public final class MenuIds {
    private MenuIds() {
    }

    public static int log_menu = 2131689472;
}
