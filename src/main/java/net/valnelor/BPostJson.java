/*
 * Sends the stored JSON object to a URL with Ion and passes the JSON reply to an optional success
 * or failure listener. Set the path, body and listeners first, then call doWork. The completion
 * callback dismisses the progress dialog before it calls a listener.
 */
package net.valnelor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import net.solbefen.BNetProgress;
import net.solbefen.OnPostJsonFailed;
import net.solbefen.OnPostJsonSuccess;

public class BPostJson extends BNetProgress {
    private String postPath;
    private JsonObject jsonObject;
    private OnPostJsonFailed onPostJsonFailed;
    private OnPostJsonSuccess onPostJsonSuccess;

    public BPostJson(Context context) {
        super(context);
    }

    public void setPostPath(String postPath) {
        this.postPath = postPath;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setOnPostJsonFailed(OnPostJsonFailed onPostJsonFailed) {
        this.onPostJsonFailed = onPostJsonFailed;
    }

    public void setOnPostJsonSuccess(OnPostJsonSuccess onPostJsonSuccess) {
        this.onPostJsonSuccess = onPostJsonSuccess;
    }

    @Override
    public void work() {
        // The stored object becomes the JSON request body, and the reply is parsed as a JSON
        // object.
        Ion.with(getContext()).load(postPath).setJsonObjectBody(jsonObject)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                postWork();
                // A null reply with no error counts as failure, so the failure listener can
                // receive a null exception.
                if (e == null && result != null) {
                    if (onPostJsonSuccess != null) {
                        onPostJsonSuccess.onPostJsonSuccess(result);
                    }
                } else {
                    if (onPostJsonFailed != null) {
                        onPostJsonFailed.onPostJsonFailed(e);
                    }
                }
            }
        });
    }
}
