package resources;

/**
 * Colour ids of the screens. The values are fixed in res/values/public.xml.
 */
public final class Colors {
    private Colors() {
    }

    /**
     * Ids 0x7f060002 and 0x7f060004 are declared in theme.Colors; keep the ids distinct across
     * these classes.
     */
    public static int colorAccent = 0x7f060000;
    public static int colorPrimary = 0x7f060001;
    public static int evernote = 0x7f060003;
    public static int highlight = 0x7f060005;
    public static int tagColor = 0x7f060006;
    public static int wallpaperBackgroundColor = 0x7f060007;
    public static int wallpaperTextColor = 0x7f060008;
}
