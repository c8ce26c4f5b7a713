/*
 * Callbacks that the systems tab presenter uses to fill the apps and systems grids separately.
 */
package ir.ac.jz.newsapp.content.tab2systems;

import ir.ac.jz.newsapp.base.views.BaseView;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

import java.util.List;

public interface FragmentTab2View extends BaseView {

    void setApps(List<NewsObj> response);

    void setSystems(List<NewsObj> response);
}
