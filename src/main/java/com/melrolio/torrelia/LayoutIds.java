/*
 * Holds layout ids as static non-final ints, which are read wherever they are used rather than
 * inlined. DataBinderMapperImpl copies six of them, the bound layouts but not chip_study or the
 * layout_ ones, into its lookup tables when those tables first load.
 */
package com.melrolio.torrelia;

/**
 * Layout ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static int activity_main = 0x7f0d001e;
    public static int chip_study = 0x7f0d002b;
    public static int fragment_dashboard = 0x7f0d0032;
    public static int fragment_spirals = 0x7f0d003c;
    public static int fragment_study = 0x7f0d003e;
    public static int item_container = 0x7f0d003f;
    public static int item_spiral = 0x7f0d0044;
    public static int layout_info = 0x7f0d0045;
    public static int layout_settings = 0x7f0d004a;
    public static int layout_sources = 0x7f0d004b;
    public static int layout_study_filter = 0x7f0d004c;
}
