/*
 * A slider entry read from JSON and stored by ORMLite in the Slider table, keyed by id, with a
 * title, image and modified value. getNewsObj turns it into a partial NewsObj for code that works
 * with news items.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable (tableName = "Slider")
public class SliderObj {

    // This id is reused unchanged as the news id in getNewsObj, so it is expected to match a news
    // item's id.
    @DatabaseField(columnName = "id", id = true)
    @SerializedName("id")
    int sliderId;

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    String sliderTitle;

    @DatabaseField(columnName = "image")
    @SerializedName("image")
    String sliderImage;

    // The modified value is kept as the raw server string and is not parsed or compared here.
    @DatabaseField(columnName = "modified")
    @SerializedName("modified")
    String sliderModified;

    public int getId() {
        return sliderId;
    }

    public String getImage() {
        return sliderImage;
    }

    public String getModified() {
        return sliderModified;
    }

    // Copies only the id, title and image. The excerpt, content, category and the rest stay null,
    // with fav 0 and seen false.
    public NewsObj getNewsObj() {
        NewsObj newsObj = new NewsObj();
        newsObj.setId(sliderId);
        newsObj.setTitle(sliderTitle);
        newsObj.setImage(sliderImage);
        return newsObj;
    }

    public String getTitle() {
        return sliderTitle;
    }

    public void setId(int id) {
        this.sliderId = id;
    }

    public void setImage(String image) {
        this.sliderImage = image;
    }

    public void setModified(String modified) {
        this.sliderModified = modified;
    }

    public void setTitle(String title) {
        this.sliderTitle = title;
    }
}
