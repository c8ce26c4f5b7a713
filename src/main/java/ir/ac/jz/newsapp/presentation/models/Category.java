/*
 * Category of a news item, read from JSON by Gson and stored by ORMLite in the Category table.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable (tableName = "Category")
public class Category implements Serializable {

    // The JSON "id" is also the table's primary key, so each category id names exactly one row.
    @DatabaseField(columnName = "id", id = true)
    @SerializedName("id")
    private Integer categoryId;

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    private String title;

    @DatabaseField(columnName = "color")
    @SerializedName("color")
    private String color;

    public String getColor() {
        return color;
    }

    public Integer getId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
