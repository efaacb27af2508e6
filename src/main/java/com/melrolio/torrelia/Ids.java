/*
 * Holds the integer ids that code uses to look up views and menu items at run time. The fields are
 * static but not final, so they are not compile-time constants: each use reads the field, and none
 * of them can be a case label in a switch, so dispatching on these ids needs if-chains or a map.
 * Each value must equal the id fixed for its name, because a different number makes a lookup find
 * another resource or nothing. The fields are in name order, which here is also ascending value
 * order.
 */
package com.melrolio.torrelia;

/**
 * View and menu item ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class Ids {
    /**
     * Private, so the class is never instantiated and only holds its fields.
     */
    private Ids() {
    }

    public static int action_change_algorithm = 0x7f0a002d;
    public static int action_filter = 0x7f0a0060;
    public static int action_sources = 0x7f0a0067;
    public static int action_start_spirals = 0x7f0a0068;
    public static int action_stop_spirals = 0x7f0a0069;
    public static int anchor = 0x7f0a0075;
    public static int backButton = 0x7f0a007e;
    public static int cacheState = 0x7f0a009c;
    public static int cacheStateContainer = 0x7f0a009d;
    public static int cacheStateText = 0x7f0a009e;
    public static int chart = 0x7f0a00ae;
    public static int chips = 0x7f0a00b3;
    public static int content = 0x7f0a00b9;
    public static int contextCards = 0x7f0a00bb;
    public static int contextContainer = 0x7f0a00bc;
    public static int contextScore = 0x7f0a00be;
    public static int contextSource = 0x7f0a00bf;
    public static int dashboardContainer = 0x7f0a00c9;
    public static int emptyButtonHowTo = 0x7f0a00d5;
    public static int emptyButtonNoEvernote = 0x7f0a00da;
    public static int emptyButtonNotebooks = 0x7f0a00de;
    public static int emptyButtonSync = 0x7f0a00e3;
    public static int emptyButtonSyncSources = 0x7f0a00e7;
    public static int emptyButtonTags = 0x7f0a00ec;
    public static int emptyText = 0x7f0a00f1;
    public static int emptyTextThen = 0x7f0a00f4;
    public static int emptyView = 0x7f0a00f6;
    public static int filters = 0x7f0a010c;
    public static int flashcard = 0x7f0a0113;
    public static int highlight = 0x7f0a012b;
    public static int homeButton = 0x7f0a012f;
    public static int ignore = 0x7f0a0133;
    public static int item_container_info = 0x7f0a0144;
    public static int item_container_source = 0x7f0a0147;
    public static int item_container_tag = 0x7f0a014a;
    public static int item_container_title = 0x7f0a014d;
    public static int lastReview = 0x7f0a0155;
    public static int lastReviewLabel = 0x7f0a0159;
    public static int minRetention = 0x7f0a019a;
    public static int minRetentionLabel = 0x7f0a01a3;
    public static int navigation = 0x7f0a01ac;
    public static int navigation_home = 0x7f0a01b9;
    public static int navigation_notes = 0x7f0a01bd;
    public static int navigation_study = 0x7f0a01c1;
    public static int notesReviewed = 0x7f0a01c8;
    /**
     * pattern0 to pattern4 happen to hold five consecutive values, but nothing here makes that a
     * rule, so read each id from its own field instead of adding an offset to pattern0.
     */
    public static int pattern0 = 0x7f0a01db;
    public static int pattern1 = 0x7f0a01dc;
    public static int pattern2 = 0x7f0a01dd;
    public static int pattern3 = 0x7f0a01de;
    public static int pattern4 = 0x7f0a01df;
    public static int priming = 0x7f0a01ed;
    public static int question = 0x7f0a01f6;
    public static int recycler = 0x7f0a0200;
    public static int retentionScore = 0x7f0a020c;
    public static int reviewButton = 0x7f0a0213;
    public static int screenTitle = 0x7f0a021e;
    public static int settingsButton = 0x7f0a0236;
    public static int source = 0x7f0a0244;
    public static int state = 0x7f0a0254;
    public static int swipeContainer = 0x7f0a026e;
    public static int title = 0x7f0a0293;
    public static int toolbar = 0x7f0a029d;
}
