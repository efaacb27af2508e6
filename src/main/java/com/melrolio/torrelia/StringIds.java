/*
 * Gives each of a long run of int values a field name, so other code can refer to a value by name
 * instead of by the raw number. All fields are public static int without final. That means they
 * are read from the class at run time and any code in the program can reassign them, and none of
 * them is a compile-time constant. The values strictly increase from the first field to the last,
 * no two are equal, and the private constructor means the class is only used through its static
 * fields.
 */
package com.melrolio.torrelia;

/**
 * Declared final so no subclass can be made; together with the private constructor, this leaves
 * the static fields as the only way to use the class.
 */
public final class StringIds {
    /**
     * Because these fields lack final, a switch statement cannot use them as case labels, since
     * case labels need constant expressions; callers have to compare with if/else or look them up
     * in a map instead. Reassigning one at run time changes what every later reader sees.
     */
    public static int app_name = 2131951644;
    public static int bottom_how_much_you_remember = 2131951646;
    public static int channel_description = 2131951666;
    public static int channel_name = 2131951667;
    /**
     * clear_notes, preference_clear_notes and title_clear_notes are three separate fields holding
     * 2131951671, 2131951895 and 2131952004; code that picks one by name gets only that value,
     * never the others.
     */
    public static int clear_notes = 2131951671;
    public static int clear_work = 2131951673;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951674;
    public static int default_web_client_id = 2131951694;
    /**
     * The dialog_ fields run from 2131951699 to 2131951724 with gaps; for example the second holds
     * 2131951700 and the third 2131951703, so 2131951701 and 2131951702 are unused in this class.
     * A field added in a gap must not reuse a value already taken elsewhere.
     */
    public static int dialog_kindle_import = 2131951699;
    public static int dialog_kindle_more = 2131951700;
    public static int dialog_no_evernote_body = 2131951703;
    public static int dialog_onenote_try = 2131951708;
    public static int dialog_roam_import = 2131951715;
    public static int dialog_roam_more = 2131951717;
    public static int dialog_whatsnew_gotit = 2131951724;
    public static int firebase_database_url = 2131951734;
    public static int gcm_defaultSenderId = 2131951735;
    public static int google_api_key = 2131951736;
    public static int google_app_id = 2131951737;
    public static int google_crash_reporting_api_key = 2131951738;
    public static int google_storage_bucket = 2131951739;
    /**
     * The item_ fields are almost consecutive: 2131951742, then 2131951744 through 2131951750 in
     * steps of one, so only 2131951743 is skipped inside this run.
     */
    public static int item_book = 2131951742;
    public static int item_highlight = 2131951744;
    public static int item_not_seen_yet = 2131951745;
    public static int item_notebook = 2131951746;
    public static int item_recall = 2131951747;
    public static int item_section = 2131951748;
    public static int item_tag = 2131951749;
    public static int item_twitter = 2131951750;
    /**
     * login and news hold 2131951760 and 2131951850, a gap of 90, the widest between neighbouring
     * fields in the class.
     */
    public static int login = 2131951760;
    public static int news = 2131951850;
    /**
     * The onboarding_ fields take every value from 2131951863 to 2131951875 with no gap, thirteen
     * fields for thirteen values.
     */
    public static int onboarding_button_howto = 2131951863;
    public static int onboarding_button_no_evernote = 2131951864;
    public static int onboarding_button_notebooks = 2131951865;
    public static int onboarding_button_notebooks_onenote = 2131951866;
    public static int onboarding_button_sync = 2131951867;
    public static int onboarding_button_sync_sources = 2131951868;
    public static int onboarding_button_tags = 2131951869;
    public static int onboarding_connect = 2131951870;
    public static int onboarding_connected = 2131951871;
    public static int onboarding_connected_onenote = 2131951872;
    public static int onboarding_spiral_title = 2131951873;
    public static int onboarding_then = 2131951874;
    public static int onboarding_then_simple = 2131951875;
    public static int options_breadcrumbs = 2131951876;
    public static int path_pathmorph_expandcollapse = 2131951886;
    /**
     * The preference_ block runs from 2131951887 to 2131951949, skipping only 2131951903. Many of
     * its names have a twin in the title_ block below with the same suffix, but the values follow
     * no fixed offset: preference_auto_spiral is 2131951887 and title_auto_spiral 2131951991, 104
     * apart, while the clear_notes pair is 109 apart. Any pairing therefore works by name only.
     */
    public static int preference_auto_spiral = 2131951887;
    public static int preference_category_debug = 2131951888;
    public static int preference_category_evernote = 2131951889;
    public static int preference_category_kindle = 2131951890;
    public static int preference_category_markdown = 2131951891;
    public static int preference_category_notion = 2131951892;
    public static int preference_category_onenote = 2131951893;
    public static int preference_category_roam = 2131951894;
    public static int preference_clear_notes = 2131951895;
    public static int preference_connect_evernote = 2131951896;
    public static int preference_connect_kindle = 2131951897;
    public static int preference_connect_markdown = 2131951898;
    public static int preference_connect_markdown_file = 2131951899;
    public static int preference_connect_notion = 2131951900;
    public static int preference_connect_onenote = 2131951901;
    public static int preference_connect_roam = 2131951902;
    public static int preference_delete_missing_cards = 2131951904;
    public static int preference_feedback = 2131951905;
    public static int preference_hide_tags = 2131951906;
    public static int preference_howto = 2131951907;
    public static int preference_melrolio = 2131951908;
    public static int preference_ignore_highlights = 2131951909;
    public static int preference_ignore_one_column = 2131951910;
    public static int preference_ignore_regular = 2131951911;
    public static int preference_info_category_general = 2131951912;
    public static int preference_info_category_other = 2131951913;
    public static int preference_markdown_ignore_emoji = 2131951914;
    public static int preference_markdown_oneline_separator = 2131951915;
    public static int preference_markdown_tag_flashcard = 2131951916;
    public static int preference_markdown_tag_spaced = 2131951917;
    public static int preference_markdown_truth = 2131951918;
    public static int preference_notion_database = 2131951919;
    public static int preference_notion_page = 2131951920;
    public static int preference_notion_sync = 2131951921;
    public static int preference_observe_markdown = 2131951922;
    public static int preference_pattern = 2131951923;
    public static int preference_premium = 2131951924;
    public static int preference_premium_debug = 2131951925;
    public static int preference_priming_switch = 2131951926;
    public static int preference_privacy = 2131951927;
    public static int preference_queue_limit = 2131951928;
    public static int preference_reddit = 2131951929;
    public static int preference_run_priming = 2131951930;
    public static int preference_run_spiral = 2131951931;
    public static int preference_screen_info = 2131951932;
    public static int preference_screen_settings = 2131951933;
    public static int preference_settings_category_general = 2131951934;
    public static int preference_settings_category_queue = 2131951935;
    public static int preference_show_log = 2131951936;
    public static int preference_sources_category_other = 2131951937;
    public static int preference_spiral_notebooks = 2131951938;
    public static int preference_spiral_sections = 2131951939;
    public static int preference_spiral_tags = 2131951940;
    public static int preference_srstag_roam = 2131951941;
    public static int preference_start = 2131951942;
    public static int preference_sync = 2131951943;
    public static int preference_sync_markdown = 2131951944;
    public static int preference_sync_onenote = 2131951945;
    public static int preference_terms = 2131951946;
    public static int preference_title_recall = 2131951947;
    public static int preference_twitter = 2131951948;
    public static int preference_whatsnew = 2131951949;
    /**
     * These two continue straight on from the preference_ block at 2131951950 and 2131951951
     * without a gap.
     */
    public static int print_observers = 2131951950;
    public static int project_id = 2131951951;
    /**
     * After project_id the values skip 2131951952 through 2131951955, then resume with recall_add
     * and recall_edit at 2131951956 and 2131951957.
     */
    public static int recall_add = 2131951956;
    public static int recall_edit = 2131951957;
    public static int review_new_value = 2131951961;
    public static int run_spiral = 2131951962;
    public static int run_usecase = 2131951963;
    /**
     * Opposite pairs such as settings_premium_disabled and settings_premium_enabled, or
     * settings_title_off and settings_title_on, are separate fields; choosing between them is left
     * to the code that reads them. This run skips 2131951972 and 2131951973.
     */
    public static int settings_disconnect = 2131951965;
    public static int settings_evernote_connect = 2131951966;
    public static int settings_evernote_connected = 2131951967;
    public static int settings_evernote_not_connected = 2131951968;
    public static int settings_onenote_connect = 2131951969;
    public static int settings_premium_disabled = 2131951970;
    public static int settings_premium_enabled = 2131951971;
    public static int settings_sync_not_done = 2131951974;
    public static int settings_title_off = 2131951975;
    public static int settings_title_on = 2131951976;
    public static int settings_twitter_connect = 2131951977;
    public static int show_tags = 2131951978;
    /**
     * spiral_image_error through start take every value from 2131951979 to 2131951984 with no gap.
     */
    public static int spiral_image_error = 2131951979;
    public static int spiral_since_today = 2131951980;
    public static int spiral_since_yesterday = 2131951981;
    public static int spirals_noitems = 2131951982;
    public static int spirals_noitems_need_sync = 2131951983;
    public static int start = 2131951984;
    /**
     * The tab_ fields resume at 2131951987 after two unused values, 2131951985 and 2131951986.
     */
    public static int tab_decks = 2131951987;
    public static int tab_home = 2131951988;
    public static int tab_notes = 2131951989;
    /**
     * The title_ block takes every value from 2131951990 to 2131952052, sixty-three fields with no
     * gap. title_Feedback has an upper-case F while preference_feedback does not, and Java field
     * names are case-sensitive, so a lookup has to use the exact spelling.
     */
    public static int title_Feedback = 2131951990;
    public static int title_auto_spiral = 2131951991;
    public static int title_category_debug = 2131951992;
    public static int title_category_evernote = 2131951993;
    public static int title_category_kindle = 2131951994;
    public static int title_category_main = 2131951995;
    public static int title_category_markdown = 2131951996;
    public static int title_category_notion = 2131951997;
    public static int title_category_onenote = 2131951998;
    public static int title_category_other = 2131951999;
    public static int title_category_queue = 2131952000;
    public static int title_category_roam = 2131952001;
    public static int title_category_twitter = 2131952002;
    public static int title_clear_logs = 2131952003;
    public static int title_clear_notes = 2131952004;
    public static int title_connect_evernote = 2131952005;
    public static int title_connect_kindle = 2131952006;
    public static int title_connect_markdown = 2131952007;
    public static int title_connect_markdown_file = 2131952008;
    public static int title_connect_notion = 2131952009;
    public static int title_connect_onenote = 2131952010;
    public static int title_connect_roam = 2131952011;
    public static int title_connect_twitter = 2131952012;
    public static int title_delete_missing_cards = 2131952013;
    public static int title_hide_tags = 2131952014;
    public static int title_howto = 2131952015;
    public static int title_melrolio = 2131952016;
    public static int title_ignore_highlights = 2131952017;
    public static int title_ignore_one_column = 2131952018;
    public static int title_ignore_regular = 2131952019;
    public static int title_markdown_ignore_emoji = 2131952020;
    public static int title_markdown_oneline_separator = 2131952021;
    public static int title_markdown_tag_flashcard = 2131952022;
    public static int title_markdown_tag_spaced = 2131952023;
    public static int title_markdown_truth = 2131952024;
    public static int title_notion_database = 2131952025;
    public static int title_notion_page = 2131952026;
    public static int title_notion_sync = 2131952027;
    public static int title_observe_markdown = 2131952028;
    public static int title_pattern = 2131952029;
    public static int title_premium = 2131952030;
    public static int title_premium_enabled = 2131952031;
    public static int title_priming_switch = 2131952032;
    public static int title_privacy = 2131952033;
    public static int title_queue_limit = 2131952034;
    public static int title_reddit = 2131952035;
    public static int title_roam_srstag = 2131952036;
    public static int title_run_priming = 2131952037;
    public static int title_run_spiral = 2131952038;
    public static int title_show_log = 2131952039;
    public static int title_spiral_notebooks = 2131952040;
    public static int title_spiral_sections = 2131952041;
    public static int title_spiral_tags = 2131952042;
    public static int title_stackoverdlow = 2131952043;
    public static int title_start = 2131952044;
    public static int title_sync = 2131952045;
    public static int title_sync_markdown = 2131952046;
    public static int title_sync_onenote = 2131952047;
    public static int title_terms = 2131952048;
    public static int title_title_recall = 2131952049;
    public static int title_twitter = 2131952050;
    public static int title_twitter_likes = 2131952051;
    public static int title_whatsnew = 2131952052;
    /**
     * The three toast_connect_first fields are distinct values, 2131952053 to 2131952055. The
     * toast_ run skips 2131952057 between toast_item_stopped and toast_premium_review.
     */
    public static int toast_connect_first = 2131952053;
    public static int toast_connect_first_onenote = 2131952054;
    public static int toast_connect_first_twitter = 2131952055;
    public static int toast_item_stopped = 2131952056;
    public static int toast_premium_review = 2131952058;
    public static int toast_review_no_items = 2131952059;
    public static int toast_spiral_started = 2131952060;
    public static int toast_sync_markdown_no_folder = 2131952061;
    public static int toast_sync_working = 2131952062;
    /**
     * The toolbar_ fields end the class at 2131952067, the largest value here, so a field appended
     * in keeping with the ascending order needs a value above it.
     */
    public static int toolbar_change_algorithm = 2131952063;
    public static int toolbar_help = 2131952064;
    public static int toolbar_review = 2131952065;
    public static int toolbar_start_spirals = 2131952066;
    public static int toolbar_stop_spirals = 2131952067;

    // Unused constructor
    private StringIds() { }
}
