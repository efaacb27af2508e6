/*
 * Holds named int identifiers for the note feature's strings in a class with a private
 * constructor; the fields are static and not final, so they can be reassigned at runtime.
 */
package com.melrolio.torrelia.features.note;

public final class NoteStringIds {
    public static int note_button_reveal_label = 2131951852;
    public static int rationale_title = 2131951955;
    public static int rationale = 2131951952;
    public static int rationale_positive = 2131951954;
    public static int rationale_negative = 2131951953;
    public static int note_debug_dialog_title = 2131951854;
    public static int note_debug_dialog_content = 2131951853;

    private NoteStringIds() {}
}
