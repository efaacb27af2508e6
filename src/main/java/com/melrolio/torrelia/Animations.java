package com.melrolio.torrelia;

/**
 * Animation ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class Animations {
    private Animations() {
    }

    /**
     * Must equal the id public.xml fixes. The field is not final, so callers read it at run time.
     */
    public static int layout_animation_fall_down = 0x7f030000;
}
