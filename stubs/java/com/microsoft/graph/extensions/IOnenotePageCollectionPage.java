// Microsoft Graph SDK replacement (not served): one page of a OneNote page list, with the request of the next one.
package com.microsoft.graph.extensions;

import java.util.List;

public interface IOnenotePageCollectionPage {

    List<OnenotePage> getCurrentPage();

    /** Null on the last page. */
    OnenotePageCollectionRequestBuilder getNextPage();
}
