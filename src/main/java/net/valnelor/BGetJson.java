/*
 * Fetches a JSON object from a URL with Ion and passes the outcome to an optional success or
 * failure listener. Set the path and listeners first, then call doWork. The dialog shows, work
 * starts the asynchronous load, and the completion callback dismisses the dialog before it calls a
 * listener. A listener left null is skipped.
 */
package net.valnelor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import net.solbefen.BNetProgress;
import net.solbefen.OnGetJsonFailed;
import net.solbefen.OnGetJsonSuccess;

public class BGetJson extends BNetProgress {
    private OnGetJsonSuccess onGetJsonSuccess;
    private OnGetJsonFailed onGetJsonFailed;
    private String jsonPath;

    public BGetJson(Context context){
        super(context);
    }

    public void setOnGetJsonFailed(OnGetJsonFailed onGetJsonFailed){
        this.onGetJsonFailed = onGetJsonFailed;
    }

    public void setOnGetJsonSuccess(OnGetJsonSuccess onGetJsonSuccess){
        this.onGetJsonSuccess = onGetJsonSuccess;
    }

    public void setJsonPath(String jsonPath){
        this.jsonPath = jsonPath;
    }

    @Override
    public void work() {
        Ion.with(getContext())
                .load(jsonPath)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        postWork();
                        // Success needs both no error and a non-null result. A null result with no
                        // error goes to the failure listener with a null exception.
                        if (e == null && result != null){
                            if (onGetJsonSuccess != null){
                                onGetJsonSuccess.onGetJsonSuccess(result);
                            }
                        }else{
                            if(onGetJsonFailed != null){
                                onGetJsonFailed.onGetJsonFailed(e);
                            }
                        }
                    }
                });
    }
}
