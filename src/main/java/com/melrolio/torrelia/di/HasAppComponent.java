/*
 * Exposes a component typed only as Object, so callers must cast it.
 */
package com.melrolio.torrelia.di;

public interface HasAppComponent {
    Object appComponent();
}
