package com.melrolio.torrelia;

/**
 * Menu ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class MenuRes {
    private MenuRes() {
    }

    /**
     * Must equal the menu ids public.xml fixes. They are read at run time, not inlined.
     */
    public static int spirals_container_menu = 0x7f0f0001;
    public static int spirals_menu = 0x7f0f0002;
    public static int study_menu = 0x7f0f0003;
}
