/*
 * Holds the three layout ids that DataBinderMapperImpl uses as keys, as static non-final ints in a
 * class that can't be instantiated.
 */
package com.melrolio.torrelia.features.note;

public final class NoteLayoutIds {
    public static int activity_note = 2131558431;
    public static int activity_preview_priming = 2131558434;
    public static int fragment_spiral_detail = 2131558458;

    private NoteLayoutIds() {}
}
