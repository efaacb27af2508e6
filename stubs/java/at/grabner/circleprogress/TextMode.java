// Stand-in for the Circle-Progress-View library's TextMode (not the library's code): what the centre text shows.
package at.grabner.circleprogress;

/**
 * This stub has no PERCENT mode, unlike the library, which has one.
 */
public enum TextMode {
    /** The text set with setText. */
    TEXT,
    /** The current value, rounded. */
    VALUE
}
