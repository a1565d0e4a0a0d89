package com.drameno.proinspector.Enterprise.Entity;

import java.util.List;

/**
 * Listener of a lookup request through EntityWebServices.GetAllLookUpItems. onSuccess(String, Object)
 * receives the List of Lookup items; onFailure(int, String) the HTTP status of a failed request.
 */
public interface EntityListener {
    void onPreExecute();

    void onPreExecute(String processMessage);

    void onProgressUpdate(int progress);

    void onSuccess(String jsonResponse, List<?> objectList);

    void onSuccess(String jsonResponse, Object object);

    void onFailure(String errorMessage);

    void onFailure(int status, String message);

    void onError(Error error);

    void onCancelled();
}
