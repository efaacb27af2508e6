// Microsoft Graph SDK replacement (not served): the Graph client as the app holds it.
package com.microsoft.graph.extensions;

public interface IGraphServiceClient {

    UserRequestBuilder getMe();
}
