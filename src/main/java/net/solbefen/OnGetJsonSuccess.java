/*
 * Receives the parsed JSON object from a successful GET request.
 */
package net.solbefen;

import com.google.gson.JsonObject;

public interface OnGetJsonSuccess {
    void onGetJsonSuccess(JsonObject jsonObject);
}
