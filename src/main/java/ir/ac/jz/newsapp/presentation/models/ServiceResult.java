/*
 * A generic result envelope pairing a Status code with either Data or a Message, matched to those
 * three JSON keys.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

public class ServiceResult<T> {

    @SerializedName("Data")
    private T data;

    @SerializedName("Message")
    private String message;

    @SerializedName("Status")
    private int status;

    /**
     * The no-arg form is for Gson. The other two constructors each set the status with only one of
     * data or message, leaving the other null.
     */
    public ServiceResult() {
    }

    public ServiceResult(int status, T data) {
        this.data = data;
        this.status = status;
    }

    public ServiceResult(int status, String message) {
        this.message = message;
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status code is exposed under the name getState.
     */
    public int getState() {
        return status;
    }

}
