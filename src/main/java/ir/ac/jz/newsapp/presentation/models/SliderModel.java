/*
 * Holds a list of slider entries under the JSON key "items" with a LastModify value.
 * ServiceResponse reads that same key as an Integer, but this class keeps it as a string.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderModel {

    @SerializedName("items")
    List<SliderObj> items;

    @SerializedName("LastModify")
    String lastModify;

    public List<SliderObj> getItems() {
        return items;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setItems(List<SliderObj> sliders) {
        this.items = sliders;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }
}
