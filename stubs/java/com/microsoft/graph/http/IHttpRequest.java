// Microsoft Graph SDK replacement (not served): the request an authentication provider signs.
package com.microsoft.graph.http;

/**
 * Only addHeader is declared here; the SDK's IHttpRequest has more members.
 */
public interface IHttpRequest {

    void addHeader(String name, String value);
}
