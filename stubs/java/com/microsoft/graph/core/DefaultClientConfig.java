// Microsoft Graph SDK replacement (not served): client configuration holding the authentication provider.
package com.microsoft.graph.core;

import com.microsoft.graph.authentication.IAuthenticationProvider;

/**
 * This stub holds only the provider, while the SDK's config also supplies the HTTP provider,
 * serializer, logger and executors.
 */
public class DefaultClientConfig implements IClientConfig {

    private final IAuthenticationProvider authenticationProvider;

    private DefaultClientConfig(IAuthenticationProvider authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public static IClientConfig createWithAuthenticationProvider(IAuthenticationProvider authenticationProvider) {
        return new DefaultClientConfig(authenticationProvider);
    }

    @Override
    public IAuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }
}
