// Microsoft Graph SDK replacement (not served): a OneNote section as Graph describes it.
package com.microsoft.graph.extensions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Only id, displayName and the two times are read, while the SDK's OnenoteSection also has
 * pagesUrl, isDefault, parentNotebook and more.
 */
public class OnenoteSection {

    public String id;

    public String displayName;

    public Calendar createdDateTime;

    public Calendar lastModifiedDateTime;

    static OnenoteSection from(JsonObject json) {
        OnenoteSection section = new OnenoteSection();
        section.id = string(json, "id");
        section.displayName = string(json, "displayName");
        section.createdDateTime = calendar(json, "createdDateTime");
        section.lastModifiedDateTime = calendar(json, "lastModifiedDateTime");
        return section;
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Calendar calendar(JsonObject json, String name) {
        String value = string(json, name);
        if (value == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(OffsetDateTime.parse(value).toInstant().toEpochMilli());
        return calendar;
    }
}
