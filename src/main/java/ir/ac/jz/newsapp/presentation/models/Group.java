/*
 * A plain Gson holder for two JSON fields, capsulimage and title1, with public fields plus getters
 * and setters. It is neither persisted nor Serializable.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("capsulimage")
    public String capsulimage;

    @SerializedName("title1")
    public String title1;

    public String getCapsulimage() {
        return capsulimage;
    }

    public String getTitle1() {
        return title1;
    }

    public void setCapsulimage(String capsulimage) {
        this.capsulimage = capsulimage;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }
}
