/*
 * Contract for checking login state, logging out, and starting authentication from an Activity.
 */
package com.melrolio.torrelia.data.source;

import android.app.Activity;

public interface AuthSource {

    boolean isLoggedIn();

    void logout();

    void authenticate(Activity activity);
}
