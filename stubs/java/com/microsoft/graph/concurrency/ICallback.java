// Microsoft Graph SDK replacement (not served): result callback of the sign-in calls.
package com.microsoft.graph.concurrency;

import com.microsoft.graph.core.ClientException;

public interface ICallback<Result> {

    void success(Result result);

    void failure(ClientException ex);
}
