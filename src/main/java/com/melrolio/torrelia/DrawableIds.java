package com.melrolio.torrelia;

/**
 * Drawable ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class DrawableIds {
    private DrawableIds() {
    }

    /**
     * Each value must match public.xml. The fields are not final, so they are read at run time,
     * not inlined.
     */
    public static int icon_premium = 0x7f0800f5;
    public static int icon_premium_enabled = 0x7f0800f6;
    public static int icon_torrelia = 0x7f0800e7;
    public static int icon_torrelia_color = 0x7f0800e8;
    public static int preference_onenote = 0x7f08012d;
    public static int preference_onenote_gray = 0x7f08014b;
    public static int v_crop = 0x7f080182;
}
