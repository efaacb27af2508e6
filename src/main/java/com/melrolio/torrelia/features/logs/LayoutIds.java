/*
 * Holds layout resource ids as mutable static ints; DataBinderMapperImpl copies two of them at
 * class load.
 */
package com.melrolio.torrelia.features.logs;

public final class LayoutIds {
    private LayoutIds() {
    }

    public static int activity_log = 2131558428;
    public static int item_log = 2131558465;
    public static int layout_send_logs = 2131558473;
}
