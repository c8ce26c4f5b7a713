/*
 * A generic Gson envelope holding a list under the JSON key "item" plus an integer LastModify
 * value.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceResponse<T> {

    @SerializedName("item")
    private List<T> items;

    @SerializedName("LastModify")
    private Integer lastModify;

    public List<T> getItem() {
        return items;
    }

    public Integer getLastModify() {
        return lastModify;
    }
}
