/*
 * Gives the presenter the four contact form values; the result and loading callbacks come from
 * BaseView<Boolean>.
 */
package ir.ac.jz.newsapp.content.menu.contact;

import ir.ac.jz.newsapp.base.views.BaseView;

public interface ContactView extends BaseView<Boolean> {
    String getBody();

    String getEmail();

    String getName();

    String getSubject();
}
