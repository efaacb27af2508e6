/*
 * Holds no members; its private constructor blocks creating any instance.
 */
package com.microsoft.graph;

public final class R_2 {
    private R_2() {
    }
}
