// Microsoft Graph SDK replacement (not served): signs each Graph request.
package com.microsoft.graph.authentication;

import com.microsoft.graph.http.IHttpRequest;

public interface IAuthenticationProvider {

    void authenticateRequest(IHttpRequest request);
}
