/*
 * Holds integer view ids for the feedback form, the list and the clear and send actions; the
 * fields are static but not final.
 */
package com.melrolio.torrelia.features.logs;

public final class ViewIds {
    private ViewIds() {
    }

    public static int action_clear = 2131361882;
    public static int action_send = 2131361893;
    public static int feedbackContainer = 2131362049;
    public static int feedbackContainerEmail = 2131362050;
    public static int feedbackInput = 2131362051;
    public static int feedbackInputEmail = 2131362052;
    public static int feedbackSend = 2131362053;
    public static int list = 2131362141;
}
