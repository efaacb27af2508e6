/*
 * Holds named int identifiers for drawable images as static fields in a class that cannot be
 * instantiated.
 */
package app.resources;

/**
 * Values strictly increase in declaration order and none repeat, so each value maps back to
 * exactly one field name.
 */
public final class DrawableIds {

	/**
	 * The fields are static but not final, so they are not compile-time constants. Other classes
	 * read the current value at run time instead of a copy inlined at compile time, and any code
	 * may reassign them.
	 */
	public static int background_recall = 0x7f08008b;

	public static int background_review_neurons = 0x7f08008c;

	public static int background_review_white = 0x7f08008d;

	public static int bg_review = 0x7f080093;

	public static int icon_delete = 0x7f0800d8;

	public static int icon_evernote = 0x7f0800da;

	public static int icon_evernote_grey = 0x7f0800db;

	public static int icon_gear = 0x7f0800df;

	public static int icon_grey = 0x7f0800e1;

	public static int icon_ignore = 0x7f0800e3;

	public static int icon_kindle = 0x7f0800e4;

	public static int icon_markdown = 0x7f0800e5;

	public static int icon_torrelia = 0x7f0800e7;

	public static int icon_torrelia_color = 0x7f0800e8;

	public static int icon_torrelia_gray = 0x7f0800e9;

	public static int icon_torrelia_gray_small = 0x7f0800ea;

	public static int icon_notion = 0x7f0800ee;

	public static int icon_onenote = 0x7f0800ef;

	public static int icon_pattern = 0x7f0800f3;

	public static int icon_priming_pool_black = 0x7f0800f7;

	public static int icon_red = 0x7f0800f9;

	public static int icon_review_grey = 0x7f0800fc;

	public static int icon_review_red = 0x7f0800fe;

	public static int icon_roam = 0x7f0800ff;

	public static int icon_twitter = 0x7f08010a;

	public static int icon_up = 0x7f08010b;

	public static int image_question = 0x7f08010e;

	public static int image_twiiter = 0x7f08010f;

	public static int review_background = 0x7f08016e;

	/**
	 * The three spiral_step states sit on consecutive values, 0x7f080170 to 0x7f080172, and
	 * v_restart, v_start and v_stop likewise run from 0x7f080184 to 0x7f080186.
	 */
	public static int spiral_step_idle = 0x7f080170;

	public static int spiral_step_selected = 0x7f080171;

	public static int spiral_step_stopped = 0x7f080172;

	public static int v_back = 0x7f080180;

	public static int v_recall = 0x7f080183;

	public static int v_restart = 0x7f080184;

	public static int v_start = 0x7f080185;

	public static int v_stop = 0x7f080186;

	/**
	 * Private and empty, so the class only holds its static fields.
	 */
	private DrawableIds() {
	}

}
