// Microsoft Graph SDK replacement (not served): request of a OneNote page list (paged through @odata.nextLink).
package com.microsoft.graph.extensions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.graph.options.QueryOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnenotePageCollectionRequestBuilder {

    private final GraphServiceClient client;

    private final String url;

    OnenotePageCollectionRequestBuilder(GraphServiceClient client, String url) {
        this.client = client;
        this.url = url;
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

        /**
         * Only this blocking get is offered, while the SDK's request also has a get taking an
         * ICallback.
         */
        public IOnenotePageCollectionPage get() {
            JsonObject json = client.getJson(url, options);
            List<OnenotePage> pages = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray("value")) {
                pages.add(OnenotePage.from(item.getAsJsonObject()));
            }
            String next = OnenoteSection.string(json, "@odata.nextLink");
            OnenotePageCollectionRequestBuilder nextPage =
                    next == null ? null : new OnenotePageCollectionRequestBuilder(client, next);
            return new IOnenotePageCollectionPage() {
                @Override
                public List<OnenotePage> getCurrentPage() {
                    return pages;
                }

                @Override
                public OnenotePageCollectionRequestBuilder getNextPage() {
                    return nextPage;
                }
            };
        }
    }
}
