/*
 * A Gson holder for a single "message" string from a server response.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

public class MessageResult {

    @SerializedName("message")
    protected String message;

    public String getMessage() {
        return message;
    }

}
