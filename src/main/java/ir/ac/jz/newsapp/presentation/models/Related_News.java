/*
 * A related-news reference, holding an id and a title, read from a news item's related_news JSON
 * array.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Related_News implements Serializable {

    @SerializedName("id")
    int relatedNewsId;

    @SerializedName("title")
    String relatedNewsTitle;

    public int getId() {
        return relatedNewsId;
    }

    /**
     * Returns a fresh NewsObj with only the id and title set. Every other field keeps its default:
     * null, fav 0 and seen false.
     */
    public NewsObj getNewsObj() {
        NewsObj newsObj = new NewsObj();
        newsObj.setId(relatedNewsId);
        newsObj.setTitle(relatedNewsTitle);
        return newsObj;
    }

    public String getTitle() {
        return relatedNewsTitle;
    }

    public void setId(int id) {
        this.relatedNewsId = id;
    }

    public void setTitle(String title) {
        this.relatedNewsTitle = title;
    }
}
