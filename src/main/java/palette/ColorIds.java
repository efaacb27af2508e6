package palette;

/**
 * Colour ids of the study screen. The values are fixed in res/values/public.xml.
 */
public final class ColorIds {
    private ColorIds() {
    }

    /**
     * Holds the same id as resources.Colors.colorPrimary; change both together.
     */
    public static int colorPrimary = 0x7f060001;
}
