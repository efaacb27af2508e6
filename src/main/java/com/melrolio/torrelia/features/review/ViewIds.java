/*
 * Lists the view IDs that review-feature code looks up by name, as public static int fields on a
 * class whose private constructor prevents instances. The values rise in declaration order, which
 * is the character-by-character order of the names. Uppercase letters and digits sort before
 * lowercase letters and underscores; for example, bottomBar comes before bottom_drawer because 'B'
 * precedes '_'. Because the fields are not final, each use reads the current field value at run
 * time, and none of them can be a switch case label.
 */
package com.melrolio.torrelia.features.review;

/**
 * IDs for the review feature's views.
 */
public final class ViewIds {
    public static int actionsButton = 2131361899;

    public static int bottomBar = 2131361931;

    public static int bottom_drawer = 2131361932;

    public static int breadcrumbs = 2131361934;

    public static int breadcrumbsIcon = 2131361935;

    public static int breadcrumbsSubtitle = 2131361936;

    public static int breadcrumbsTags = 2131361937;

    public static int breadcrumbsTitle = 2131361938;

    public static int breadcrumbsTwitter = 2131361939;

    public static int breadcrumbsTwitterIcon = 2131361940;

    public static int buttonRecordRetention = 2131361945;

    public static int cacheState = 2131361948;

    public static int cacheStateText = 2131361950;

    public static int cardCounterText = 2131361953;

    public static int centralAnchor = 2131361960;

    public static int delete = 2131362000;

    public static int evernote = 2131362042;

    public static int feedback = 2131362048;

    public static int feedbackContainer = 2131362049;

    public static int feedbackContainerEmail = 2131362050;

    public static int feedbackInput = 2131362051;

    public static int feedbackInputEmail = 2131362052;

    public static int feedbackSend = 2131362053;

    public static int gear = 2131362074;

    public static int googlePlay = 2131362079;

    public static int hideButton = 2131362086;

    public static int ignoreReview = 2131362101;

    public static int interfaceImage = 2131362112;

    public static int label = 2131362128;

    public static int message = 2131362192;

    public static int navigationView = 2131362229;

    public static int noteTitleContainer = 2131362245;

    public static int notion = 2131362250;

    public static int premiumButtonInterface = 2131362282;

    public static int progressImages = 2131362289;

    public static int ratingButtonContainer = 2131362297;

    public static int ratingDown = 2131362298;

    public static int ratingUp = 2131362299;

    public static int recallQuestion = 2131362301;

    /**
     * retentionButton100 sits between retentionButton0 and retentionButton25 because the names are
     * compared as strings, not as numbers. After the shared prefix, '0' < '1' < '2' < '7', and
     * digits come before 'B', so retentionButtonBad follows retentionButton75.
     */
    public static int retentionButton0 = 2131362308;

    public static int retentionButton100 = 2131362309;

    public static int retentionButton25 = 2131362310;

    public static int retentionButton75 = 2131362311;

    public static int retentionButtonBad = 2131362312;

    public static int retentionButtonGood = 2131362313;

    public static int retentionInterface = 2131362314;

    public static int retentionInterfaceLabel = 2131362315;

    public static int retentionSlider = 2131362317;

    public static int reveal = 2131362318;

    public static int root = 2131362327;

    public static int scrollView = 2131362340;

    public static int sectionSounds = 2131362352;

    public static int skipButton = 2131362364;

    public static int soundOptions = 2131362371;

    public static int spacedPattern = 2131362374;

    public static int spacedStopStart = 2131362375;

    public static int summary = 2131362401;

    /**
     * summary50Less and summary50More precede summaryButtonAllDone for the same reason: the digit
     * '5' sorts before the letter 'B'.
     */
    public static int summary50Less = 2131362402;

    public static int summary50More = 2131362403;

    public static int summaryButtonAllDone = 2131362404;

    public static int summaryButtonReviewGrey = 2131362405;

    public static int summaryButtonReviewRed = 2131362406;

    public static int summaryButtons = 2131362407;

    public static int summaryDoneForNowButton = 2131362408;

    public static int summaryImage = 2131362409;

    public static int summaryResults = 2131362410;

    public static int summarySkip = 2131362411;

    public static int summaryTitle = 2131362412;

    public static int twitter = 2131362474;

    public static int webView = 2131362492;

    /**
     * The private constructor keeps this a holder of static values only.
     */
    private ViewIds() {
    }
}
