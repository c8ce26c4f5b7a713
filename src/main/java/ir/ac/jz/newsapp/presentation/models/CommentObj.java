/*
 * A comment on a news item, filled by Gson from the JSON fields id, author, email, date and
 * content. It is Serializable so it can travel inside a serialized NewsObj, and it has no database
 * mapping.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentObj implements Serializable {

    @SerializedName("id")
    int commentId;

    @SerializedName("author")
    String author;

    @SerializedName("email")
    String email;

    /**
     * The date stays the raw string from the server and is never parsed here.
     */
    @SerializedName("date")
    String date;

    @SerializedName("content")
    String content;

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return commentId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int commentId) {
        this.commentId = commentId;
    }
}
