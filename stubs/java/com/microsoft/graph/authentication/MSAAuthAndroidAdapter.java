// Microsoft Graph SDK replacement (not served): plain sign-in stand-in keeping a local token in the app's preferences.
package com.microsoft.graph.authentication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.http.IHttpRequest;

/**
 * No Microsoft account service is reached: login keeps {@link #LOCAL_ACCESS_TOKEN} until logout,
 * loginSilent succeeds while one is kept, and each Graph request carries it as its bearer token.
 * Callbacks are answered at once on the calling thread.
 */
public abstract class MSAAuthAndroidAdapter implements IAuthenticationProvider {

    public static final String LOCAL_ACCESS_TOKEN = "local-msa-access-token";

    private static final String KEY_TOKEN = "access_token";

    private final Application application;

    public MSAAuthAndroidAdapter(Application application) {
        this.application = application;
    }

    /**
     * Never read here; the Graph SDK's adapter signs in with this client id and these scopes.
     */
    public abstract String getClientId();

    public abstract String[] getScopes();

    public void login(Activity activity, ICallback<Void> callback) {
        preferences().edit().putString(KEY_TOKEN, LOCAL_ACCESS_TOKEN).commit();
        callback.success(null);
    }

    public void loginSilent(ICallback<Void> callback) {
        if (accessToken() != null) {
            callback.success(null);
        } else {
            callback.failure(new ClientException("No signed-in account", null));
        }
    }

    public void logout(ICallback<Void> callback) {
        preferences().edit().remove(KEY_TOKEN).commit();
        callback.success(null);
    }

    @Override
    public void authenticateRequest(IHttpRequest request) {
        String token = accessToken();
        if (token != null) {
            request.addHeader("Authorization", "bearer " + token);
        }
    }

    private String accessToken() {
        return preferences().getString(KEY_TOKEN, null);
    }

    private SharedPreferences preferences() {
        return application.getSharedPreferences("msa_auth_stand_in", Context.MODE_PRIVATE);
    }
}
