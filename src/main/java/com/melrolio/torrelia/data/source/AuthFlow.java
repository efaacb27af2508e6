/*
 * Contract for Activity-based login, silent login and logout, each reporting its result through an
 * AuthCallback.
 */
package com.melrolio.torrelia.data.source;

import android.app.Activity;

public interface AuthFlow {
    void login(Activity activity, AuthCallback callback);
    void loginSilent(AuthCallback callback);
    void logout(AuthCallback callback);
}
