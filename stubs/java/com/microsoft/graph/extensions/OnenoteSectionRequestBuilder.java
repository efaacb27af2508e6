// Microsoft Graph SDK replacement (not served): request builder of one OneNote section.
package com.microsoft.graph.extensions;

public class OnenoteSectionRequestBuilder {

    private final GraphServiceClient client;

    private final String url;

    OnenoteSectionRequestBuilder(GraphServiceClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public OnenotePageCollectionRequestBuilder getPages() {
        return new OnenotePageCollectionRequestBuilder(client, url + "/pages");
    }
}
