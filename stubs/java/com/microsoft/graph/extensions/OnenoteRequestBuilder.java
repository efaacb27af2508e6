// Microsoft Graph SDK replacement (not served): request builder of /me/onenote (sections, pages, resources).
package com.microsoft.graph.extensions;

public class OnenoteRequestBuilder {

    private final GraphServiceClient client;

    private final String url;

    OnenoteRequestBuilder(GraphServiceClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public OnenoteSectionCollectionRequestBuilder getSections() {
        return new OnenoteSectionCollectionRequestBuilder(client, url + "/sections");
    }

    public OnenoteSectionRequestBuilder getSections(String id) {
        return new OnenoteSectionRequestBuilder(client, url + "/sections/" + id);
    }

    /** The page's content: HTML, or with includeinkML=true a multipart of the HTML and the InkML. */
    public OnenoteContentRequestBuilder getPages(String id) {
        // Its own request gives a raw stream, not an OnenotePage as in the Graph SDK.
        return new OnenoteContentRequestBuilder(client, url + "/pages/" + id);
    }

    public OnenoteContentRequestBuilder getResources(String id) {
        return new OnenoteContentRequestBuilder(client, url + "/resources/" + id);
    }
}
