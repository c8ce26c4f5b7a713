/*
 * Loads the combined systems-and-apps model from Repository and hands it to a FragmentTab2View.
 * preExecute turns loading on, getData fetches the SystemModel, and postExecute turns loading off,
 * then passes on each list that arrived or shows a retry message.
 */
package ir.ac.jz.newsapp.content.tab2systems;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.base.presenter.TBasePresenter;
import ir.ac.jz.newsapp.presentation.models.SystemModel;
import ir.ac.jz.newsapp.repository.Repository;
import ir.ac.jz.newsapp.utility.MyApp;

public class FragmentTab2Presenter extends TBasePresenter<SystemModel> {

    FragmentTab2View view;

    public FragmentTab2Presenter(FragmentTab2View view) {
        this.view = view;
    }

    @Override
    protected SystemModel getData() {
        return Repository.getInstance().systemsList();
    }

    @Override
    protected void postExecute(SystemModel response) {
        // Marks whether systems were delivered. A missing apps list then shows the server message
        // or the network error only when systems also failed.
        boolean systemOk = false;
        // When view is null, every update is skipped.
        if (view != null) {
            view.showLoading(false);
            if (response != null && response.getSystems().getItems() != null) {
                view.setSystems(response.getSystems().getItems());
                systemOk = true;
            }
            // Worked cases: if systems are present and apps are missing, only systems are shown
            // and there is no retry. If both are missing but a response arrived, the systems
            // message is shown. If the response is null, the network-error string is shown.
            if (response != null && response.getApps() != null && response.getApps().getItems() != null){
                view.setApps(response.getApps().getItems());
            } else if (response != null && !systemOk) {
                view.showRetry(response.getSystems().getMessage());
            } else if (!systemOk) {
                view.showRetry(MyApp.getContext().getResources().getString(R.string.message_network_exception));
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
