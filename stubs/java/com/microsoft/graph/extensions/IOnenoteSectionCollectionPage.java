// Microsoft Graph SDK replacement (not served): one page of a section list, with the request of the next one.
package com.microsoft.graph.extensions;

import java.util.List;

public interface IOnenoteSectionCollectionPage {

    List<OnenoteSection> getCurrentPage();

    /** Null on the last page. */
    OnenoteSectionCollectionRequestBuilder getNextPage();
}
