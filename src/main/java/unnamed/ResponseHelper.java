package unnamed;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.R;
import ir.ac.jz.newsapp.utility.GsonSettings;
import ir.ac.jz.newsapp.utility.MyApp;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a call and turns whatever comes back into a ResponseModel: the body on success, the error
 * body otherwise, and a FAIL model with a readable message when the call itself fails.
 */
public class ResponseHelper {

    private static ResponseHelper instance;

    private ResponseHelper() {
    }

    public static ResponseHelper getInstance() {
        if (instance == null)
            instance = new ResponseHelper();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends ResponseModel> T parseResponse(Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            return (T) GsonSettings.getGson().fromJson(response.errorBody().string(), ResponseModel.class);
        } catch (Exception exception) {
            return (T) new ResponseModel(parseError(exception), ResponseModel.FAIL);
        }
    }

    /**
     * A network failure gives the network-exception text; any other failure its own message.
     */
    public String parseError(Exception exception) {
        if (exception instanceof IOException) {
            return MyApp.getContext().getString(R.string.message_network_exception);
        }
        return String.valueOf(exception.getMessage());
    }
}
