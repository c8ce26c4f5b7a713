/*
 * Callback contract for the about screen, typed to NewsObj through BaseView.
 */
package ir.ac.jz.newsapp.content.menu.about;

import ir.ac.jz.newsapp.base.views.BaseView;
import ir.ac.jz.newsapp.presentation.models.NewsObj;

public interface AboutView extends BaseView<NewsObj> {
}
