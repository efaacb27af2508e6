/*
 * Empty abstract class with no members; it cannot be instantiated itself.
 */
package com.melrolio.torrelia.di;

public abstract class PlaceholderFive {
}
