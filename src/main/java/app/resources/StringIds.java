/*
 * Holds named int identifiers for text strings as static fields in a class that cannot be
 * instantiated. The fields are grouped by name prefix: bottom_menu labels, cd_ entries, dialog
 * texts, one item entry and the settings texts.
 */
package app.resources;

/**
 * As in DrawableIds, values strictly increase in declaration order and never repeat, so any value
 * names a single field.
 */
public final class StringIds {

	/**
	 * These fields are not final, so callers read them at run time rather than having them
	 * inlined, and any code may reassign one.
	 */
	public static int bottom_menu_ignore = 0x7f13001f;

	public static int bottom_menu_ignore_undo = 0x7f130020;

	public static int bottom_menu_pattern = 0x7f130021;

	public static int bottom_menu_start_spaced_repetition = 0x7f130022;

	public static int bottom_menu_stop_spaced_repetition = 0x7f130023;

	public static int cd_button_evernote = 0x7f13002a;

	public static int cd_button_restart = 0x7f13002b;

	public static int cd_button_start = 0x7f13002c;

	public static int cd_button_stop = 0x7f13002d;

	public static int cd_evernoteLogo = 0x7f13002e;

	public static int cd_ignoreImage = 0x7f13002f;

	public static int cd_primingImage = 0x7f130030;

	public static int cd_show_bottom_menu = 0x7f130031;

	/**
	 * The four dialog_clear entries take consecutive values, 0x7f13004f to 0x7f130052, in the
	 * order message, negative, positive, title.
	 */
	public static int dialog_clear_message = 0x7f13004f;

	public static int dialog_clear_negative = 0x7f130050;

	public static int dialog_clear_positive = 0x7f130051;

	public static int dialog_clear_title = 0x7f130052;

	public static int dialog_markdown_flashcard_message = 0x7f130055;

	public static int dialog_markdown_srs_message = 0x7f130056;

	public static int dialog_note_restart_title = 0x7f130058;

	public static int dialog_note_stop_title = 0x7f130059;

	public static int dialog_notebooks_dismiss = 0x7f13005a;

	public static int dialog_notion_message = 0x7f13005b;

	public static int dialog_rating = 0x7f13005d;

	public static int dialog_reacall_save = 0x7f13005e;

	public static int dialog_recall_message = 0x7f13005f;

	public static int dialog_recall_title = 0x7f130060;

	public static int dialog_restart_dismiss = 0x7f130061;

	public static int dialog_restart_yes = 0x7f130062;

	public static int dialog_roam_message = 0x7f130064;

	public static int dialog_spiral_delete_message = 0x7f130066;

	public static int dialog_spiral_delete_title = 0x7f130067;

	public static int dialog_title_markdown_flashcardtag = 0x7f130068;

	public static int dialog_title_markdown_srstag = 0x7f130069;

	public static int dialog_title_notion_token = 0x7f13006a;

	public static int dialog_title_roam_srstag = 0x7f13006b;

	public static int item_flashcard = 0x7f13007f;

	/**
	 * The queue limit body and title sit on adjacent values, 0x7f130164 and 0x7f130165, well past
	 * the dialog block.
	 */
	public static int settings_queue_limit_body = 0x7f130164;

	public static int settings_queue_limit_title = 0x7f130165;

	private StringIds() {
	}

}
