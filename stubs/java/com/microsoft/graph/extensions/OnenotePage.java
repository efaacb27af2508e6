// Microsoft Graph SDK replacement (not served): a OneNote page as Graph describes it.
package com.microsoft.graph.extensions;

import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Only these fields are filled, while the SDK's OnenotePage also carries others such as
 * parentNotebook, links, level and order.
 */
public class OnenotePage {

    public String id;

    public String title;

    public String contentUrl;

    public Calendar createdDateTime;

    public Calendar lastModifiedDateTime;

    public OnenoteSection parentSection;

    static OnenotePage from(JsonObject json) {
        OnenotePage page = new OnenotePage();
        page.id = OnenoteSection.string(json, "id");
        page.title = OnenoteSection.string(json, "title");
        page.contentUrl = OnenoteSection.string(json, "contentUrl");
        page.createdDateTime = OnenoteSection.calendar(json, "createdDateTime");
        page.lastModifiedDateTime = OnenoteSection.calendar(json, "lastModifiedDateTime");
        if (json.has("parentSection") && json.get("parentSection").isJsonObject()) {
            page.parentSection = OnenoteSection.from(json.getAsJsonObject("parentSection"));
        }
        return page;
    }
}
