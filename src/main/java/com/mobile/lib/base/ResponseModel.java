/*
 * Carries the result of a data request. Gson fills the fields from the JSON keys named in the
 * annotations, or one of the three constructors builds a local result that holds an item, a
 * message or a list, each with a status. Callers check getItems for a list result and otherwise
 * fall back to getMessage.
 */
package com.mobile.lib.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModel<T> {
    public static final int SUCCESS = 200;
    public static final int FAIL = 300;
    @SerializedName("code")
    private Integer code;
    @SerializedName("item")
    private T item;
    @SerializedName("items")
    private List<T> items;
    @SerializedName("LastModify")
    private String lastModify;
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private Integer status;

    public ResponseModel(T item, Integer status) {
        this.item = item;
        this.status = status;
    }

    public ResponseModel(String message, Integer status) {
        this.message = message;
        this.status = status;
    }

    public ResponseModel(List<T> items, Integer status) {
        this.items = items;
        this.status = status;
    }

    /**
     * True for 200 through 299, so SUCCESS passes and FAIL (300) does not.
     */
    public static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }

    public Integer getCode() {
        return code;
    }

    public T getItem() {
        return item;
    }

    public List<T> getItems() {
        return items;
    }

    public String getLastModify() {
        return lastModify;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }
}
