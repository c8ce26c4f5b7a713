/*
 * View contract the tab's presenters report to: groups for the tab pager and slides for the image
 * slider.
 */
package ir.ac.jz.newsapp.content.tab5news;

import ir.ac.jz.newsapp.base.views.BaseView;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;

import java.util.List;

public interface FragmentTab5View extends BaseView {
    public void setNewsGroups(List<NewsGroupObj> newsGroupObjs);

    public void setSliders(List<SliderObj> sliderObjs);
}
