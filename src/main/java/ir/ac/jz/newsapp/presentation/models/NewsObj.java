/*
 * One news item, serving both as the Gson model for the server's JSON and as an ORMLite row in the
 * News table keyed by id. The category is stored as a foreign key, and foreignAutoRefresh loads
 * the whole Category whenever a news row is read. The fav and seen flags are the values list
 * screens overwrite when a NewsEvent arrives. It is Serializable together with its nested comment,
 * related-news and category objects.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable (tableName = "News")
public class NewsObj implements Serializable {

    // Callers such as the group list unbox this with intValue, so an item whose id is still null
    // makes them throw.
    @DatabaseField(columnName = "id", id = true)
    @SerializedName("id")
    private Integer newsId;

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    private String newsTitle;

    @DatabaseField(columnName = "excerpt")
    @SerializedName("excerpt")
    private String newsExcerpt;

    @DatabaseField(columnName = "date")
    @SerializedName("date")
    private String newsDate;

    @DatabaseField(columnName = "link")
    @SerializedName("link")
    private String newsLink;

    @DatabaseField(columnName = "hits")
    @SerializedName("hits")
    private Integer newsHits;

    @DatabaseField(columnName = "image")
    @SerializedName("image")
    private String newsImage;

    @DatabaseField(columnName = "content")
    @SerializedName("content")
    private String newsContent;

    // The column holds only the category's id. foreignAutoRefresh issues a second query on each
    // read to fill in the title and color.
    @DatabaseField(columnName = "category", foreign = true, foreignAutoRefresh = true)
    @SerializedName("category")
    private Category newsCategory;

    @DatabaseField(columnName = "color")
    @SerializedName("color")
    private String newsColor;

    // Both the column and the JSON key are the capitalised "State".
    @DatabaseField(columnName = "State")
    @SerializedName("State")
    private Integer newsState;

    // Starts at 0. Gson builds this class through its no-arg constructor, so JSON without "Fav"
    // leaves the 0 in place.
    @DatabaseField(columnName = "Fav")
    @SerializedName("Fav")
    private Integer newsFav = 0;

    // Each entry can become a partial NewsObj through Related_News.getNewsObj.
    @SerializedName("related_news")
    private List<Related_News> relatedNews;

    // Like related news, the comments come only with the server's item and are never stored.
    @SerializedName("comments")
    private List<CommentObj> comments;

    // Has no JSON name and lives only in the local table, defaulting to false. The group list
    // refuses to open an unseen item while offline.
    @DatabaseField(columnName = "isSeen")
    private boolean seen = false;

    public Category getCategory() {
        return newsCategory;
    }

    // Always returns an empty string; the category title is reachable through
    // getCategory().getTitle().
    public String getCategory_name() {
        return "";
    }

    public List<CommentObj> getComments() {
        return comments;
    }

    public String getColor() {
        return newsColor;
    }

    public String getContent() {
        return newsContent;
    }

    public String getDate() {
        return newsDate;
    }

    public String getExcerpt() {
        return newsExcerpt;
    }

    public Integer getFav() {
        return newsFav;
    }

    public Integer getHits() {
        return newsHits;
    }

    public Integer getId() {
        return newsId;
    }

    public String getImage() {
        return newsImage;
    }

    public String getLink() {
        return newsLink;
    }

    public List<Related_News> getRelated_news() {
        return relatedNews;
    }

    public Integer getState() {
        return newsState;
    }

    public String getTitle() {
        return newsTitle;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setCategory(Category category) {
        this.newsCategory = category;
    }
    public void setCategory(int category) {
    }

    public void setCategory_name(String category_name) {
    }

    public void setColor(String color) {
        this.newsColor = color;
    }

    public void setContent(String content) {
        this.newsContent = content;
    }

    public void setDate(String date) {
        this.newsDate = date;
    }

    public void setExcerpt(String excerpt) {
        this.newsExcerpt = excerpt;
    }

    // The int is boxed into the Integer field, so getFav never returns null after this call.
    public void setFav(int fav) {
        this.newsFav = fav;
    }

    public void setHits(int hits) {
        this.newsHits = hits;
    }

    public void setId(int id) {
        this.newsId = id;
    }

    public void setImage(String image) {
        this.newsImage = image;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setState(int state) {
        this.newsState = state;
    }

    public void setTitle(String title) {
        this.newsTitle = title;
    }
}
