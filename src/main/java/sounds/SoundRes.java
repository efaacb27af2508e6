package sounds;

/**
 * Raw sound ids played when a card is graded. The values are fixed in res/values/public.xml.
 */
public final class SoundRes {
    private SoundRes() {
    }

    /**
     * These fields are not final, so Java code cannot use them as switch cases.
     */
    public static int bad = 0x7f120000;
    public static int good = 0x7f120001;
}
