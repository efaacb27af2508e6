package theme;

/**
 * Colour ids of the main screens. The values are fixed in res/values/public.xml.
 */
public final class Colors {
    private Colors() {
    }

    /**
     * These fill the gaps in resources.Colors' ids; keep the ids distinct across these classes.
     */
    public static int colorPrimaryLight = 0x7f060002;
    public static int grayDark = 0x7f060004;
}
