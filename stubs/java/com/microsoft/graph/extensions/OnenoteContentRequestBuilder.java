// Microsoft Graph SDK replacement (not served): request builder of a OneNote page or resource and of its content stream.
package com.microsoft.graph.extensions;

import com.microsoft.graph.options.QueryOption;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class OnenoteContentRequestBuilder {

    private final GraphServiceClient client;

    private final String url;

    OnenoteContentRequestBuilder(GraphServiceClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public OnenoteContentRequestBuilder getContent() {
        return new OnenoteContentRequestBuilder(client, url + "/content");
    }

    public Request buildRequest() {
        return buildRequest(Collections.emptyList());
    }

    public Request buildRequest(List<QueryOption> options) {
        return new Request(options);
    }

    public class Request {

        private final List<QueryOption> options;

        Request(List<QueryOption> options) {
            this.options = options;
        }

        public InputStream get() {
            return client.get(url, options);
        }
    }
}
