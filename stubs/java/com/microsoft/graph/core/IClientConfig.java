// Microsoft Graph SDK replacement (not served): what a Graph client is built from.
package com.microsoft.graph.core;

import com.microsoft.graph.authentication.IAuthenticationProvider;

public interface IClientConfig {

    IAuthenticationProvider getAuthenticationProvider();
}
