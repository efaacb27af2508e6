// Microsoft Graph SDK replacement (not served): request builder of /me.
package com.microsoft.graph.extensions;

public class UserRequestBuilder {

    private final GraphServiceClient client;

    private final String url;

    UserRequestBuilder(GraphServiceClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public OnenoteRequestBuilder getOnenote() {
        return new OnenoteRequestBuilder(client, url + "/onenote");
    }
}
