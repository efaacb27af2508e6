/*
 * Holds named int identifiers for the note screens' views in a class that can't be instantiated.
 * The fields are static but not final, so any code can reassign them and every reader then sees
 * the new value, while a value already copied elsewhere keeps the old number. No two fields share
 * a value, so a table keyed by them has no collisions.
 */
package com.melrolio.torrelia.features.note;

public final class NoteIds {
    public static int actionsButton = 2131361899;
    public static int bottom_drawer = 2131361932;
    public static int scrollView = 2131362340;
    public static int notion = 2131362250;
    public static int source = 2131362372;
    public static int hideButton = 2131362086;
    public static int webView = 2131362492;
    public static int bottomBar = 2131361931;
    public static int infoFlashcard = 2131362108;
    public static int retentionSlider = 2131362317;
    public static int evernote = 2131362042;
    public static int button = 2131361943;
    public static int ignore = 2131362099;
    public static int image = 2131362102;
    public static int progressImages = 2131362289;
    public static int primingPool = 2131362286;
    public static int primingPreview = 2131362287;
    /**
     * The values don't follow the name order: retentionButton100 lies between retentionButton0 and
     * retentionButton25, so none of these should be derived from another by arithmetic.
     */
    public static int retentionButton0 = 2131362308;
    public static int retentionButton25 = 2131362310;
    public static int retentionButton75 = 2131362311;
    public static int retentionButton100 = 2131362309;
    public static int reveal = 2131362318;
    public static int infoNextReview = 2131362110;
    public static int buttonRecordRetention = 2131361945;
    public static int retentionButtonGood = 2131362313;
    public static int retentionButtonBad = 2131362312;
    public static int infoRetention = 2131362111;
    public static int infoLastReview = 2131362109;
    public static int question = 2131362294;
    public static int recallQuestion = 2131362301;
    public static int spacedStopStart = 2131362375;
    public static int spacedPattern = 2131362374;
    public static int priming = 2131362285;
    public static int ignoreReview = 2131362101;
    public static int navigationView = 2131362229;
    /**
     * pattern0 through pattern4 take consecutive values in name order, so pattern0 + n equals
     * patternN for n from 0 to 4 as long as the fields keep these values.
     */
    public static int pattern0 = 2131362267;
    public static int pattern1 = 2131362268;
    public static int pattern2 = 2131362269;
    public static int pattern3 = 2131362270;
    public static int pattern4 = 2131362271;
    public static int breadcrumbsTags = 2131361937;
    public static int content = 2131361977;
    public static int centralAnchor = 2131361960;

    /**
     * The private constructor prevents instances; the class serves only its static fields.
     */
    private NoteIds() {}
}
