/*
 * Sends the contact form and reports the outcome to ContactView. preExecute turns the loading
 * state on, getData calls Repository.sendContact with the four field values read from the view,
 * and postExecute turns loading off and then reports success or an error.
 */
package ir.ac.jz.newsapp.content.menu.contact;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

public class ContactPresenter extends TBasePresenter<ResponseModel> {

    private ContactView view;

    public ContactPresenter(ContactView view) {
        this.view = view;
    }

    @Override
    protected ResponseModel getData() {
        return Repository.getInstance().sendContact(view.getName(), view.getEmail(),
                view.getSubject(), view.getBody());
    }

    @Override
    protected void postExecute(ResponseModel responseData) {
        if (view != null) {
            view.showLoading(false);
            // Outcomes are checked in order. A successful status gives setData(true). Otherwise
            // the response's own message is shown. If there is no response or no message, the
            // network-exception string is shown instead.
            if (responseData != null && ResponseModel.isSuccessful(responseData.getStatus())) {
                view.setData(true);
            } else if (responseData != null && responseData.getMessage() != null) {
                view.showErrorMessage(responseData.getMessage());
            } else {
                view.showErrorMessage(MyApp.getContext().getResources().getString(R.string.message_network_exception));
            }
        }
    }

    @Override
    protected void preExecute() {
        if (view != null) {
            view.showLoading(true);
        }
    }
}
