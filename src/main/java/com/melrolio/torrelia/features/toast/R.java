package com.melrolio.torrelia.features.toast;

/**
 * The resource this module reads, at its fixed id (public.xml declares it beside the dimen).
 */
public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int toolbarHeight = 2131165952;
    }
}
