/*
 * A news group as received in JSON and stored by ORMLite in the NewsGroup table, keyed by its id.
 * It holds a name, a description, a color string and an ordering value.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable (tableName = "NewsGroup")
public class NewsGroupObj {

    // A primitive int, so JSON without "id" leaves it 0, and every such group would share primary
    // key 0.
    @DatabaseField(columnName = "id", id = true)
    @SerializedName("id")
    int groupId;

    @DatabaseField(columnName = "name")
    @SerializedName("name")
    String groupName;

    @DatabaseField(columnName = "description")
    @SerializedName("description")
    String groupDescription;

    // The color is kept as the server's string and is not parsed here.
    @DatabaseField(columnName = "color")
    @SerializedName("color")
    String groupColor;

    // An Integer, unlike the id, so a missing "orderId" stays null; getOrderId can therefore
    // return null.
    @DatabaseField(columnName = "orderId")
    @SerializedName("orderId")
    Integer groupOrderId;

    public String getColor() {
        return groupColor;
    }

    public String getDescription() {
        return groupDescription;
    }

    public int getId() {
        return groupId;
    }

    public String getName() {
        return groupName;
    }

    public Integer getOrderId() {
        return groupOrderId;
    }

    public void setColor(String color) {
        this.groupColor = color;
    }

    public void setDescription(String description) {
        this.groupDescription = description;
    }

    public void setId(int id) {
        this.groupId = id;
    }

    public void setName(String name) {
        this.groupName = name;
    }

    public void setOrderId(Integer orderId) {
        this.groupOrderId = orderId;
    }
}
