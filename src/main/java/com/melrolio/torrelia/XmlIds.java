/*
 * Holds six mutable public static int values numbered consecutively from 2132148224 to 2132148229,
 * in a class that cannot be instantiated from outside.
 */
package com.melrolio.torrelia;

public final class XmlIds {
    public static int backup_descriptor = 2132148224;
    public static int network_security_config = 2132148225;
    public static int preferences_debug = 2132148226;
    public static int preferences_info = 2132148227;
    public static int preferences_settings = 2132148228;
    public static int sources = 2132148229;

    // Unused constructor
    private XmlIds() { }
}
