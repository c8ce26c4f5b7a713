/*
 * Loads the slider items through the shared Repository and passes them to
 * FragmentTab5View.setSliders. A failure shows a Snackbar with the response's message, or with the
 * generic network error text, instead of the retry screen the group load uses.
 */
package ir.ac.jz.newsapp.content.tab5news;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

public class SliderPresenter extends TBasePresenter<ResponseModel<SliderObj>> {
    private FragmentTab5View view;

    public SliderPresenter(FragmentTab5View view) {
        this.view = view;
    }

    @Override
    protected ResponseModel<SliderObj> getData() {
        return Repository.getInstance().getSliders();
    }

    @Override
    protected void postExecute(ResponseModel<SliderObj> data) {
        if (view != null) {
            if (data != null && data.getItems() != null) {
                view.setSliders(data.getItems());
            } else if (data != null && data.getMessage() != null) {
                view.showErrorMessage(data.getMessage());
            } else {
                view.showErrorMessage(MyApp.getContext().getResources().getString(R.string.message_network_exception));
            }
        }
    }

    /**
     * Left empty, so the slider load never starts the loading view; only the group load drives it.
     */
    @Override
    protected void preExecute() {

    }
}
