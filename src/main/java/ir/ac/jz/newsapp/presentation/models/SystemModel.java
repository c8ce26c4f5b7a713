/*
 * Pairs two news-item responses, systems and apps, either read from JSON or built directly.
 */
package ir.ac.jz.newsapp.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.mobile.lib.base.ResponseModel;

public class SystemModel {

    @SerializedName("systems")
    private ResponseModel<NewsObj> systems;

    @SerializedName("apps")
    private ResponseModel<NewsObj> apps;

    public SystemModel(ResponseModel<NewsObj> systems, ResponseModel<NewsObj> apps) {
        this.systems = systems;
        this.apps = apps;
    }

    /**
     * The error form puts the message and state only into systems and leaves apps null, so callers
     * should check getSystems before reading getApps.
     */
    public SystemModel(String msg, Integer state) {
        this.systems = new ResponseModel<>(msg, state);
    }

    public ResponseModel<NewsObj> getApps() {
        return apps;
    }

    public ResponseModel<NewsObj> getSystems() {
        return systems;
    }
}
