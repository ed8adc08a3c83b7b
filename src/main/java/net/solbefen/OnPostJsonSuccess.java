/*
 * Receives the JSON object returned by a successful POST request.
 */
package net.solbefen;

import com.google.gson.JsonObject;

public interface OnPostJsonSuccess {
    void onPostJsonSuccess(JsonObject jsonObject);
}
