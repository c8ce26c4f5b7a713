package ir.ac.jz.newsapp.repository;

import com.mobile.lib.base.ResponseModel;

/**
 * Contract pairing a screen callback with a data listener; each reports either a typed
 * ResponseModel or an error string.
 */
public interface GetDataContract {
    interface View<T> {
        void onGetDataSuccess(ResponseModel<T> response);
        void onGetDataFailure(String error);
    }

    /**
     * Callback for the success or failure of a data request
     * @param <T> generic type for different data
     */
    interface onGetDataListener<T> {
        void onSuccess(ResponseModel<T> response);
        void onFailure(String error);
    }
}
