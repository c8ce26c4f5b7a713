/*
 * Wraps each remote endpoint in a blocking method that returns a parsed model. Every method takes
 * the shared ApiProvider and builds a Retrofit Call with the same fixed key string as its first
 * argument. Every method except systemsList hands that call to ResponseHelper.parseResponse, which
 * produces the ResponseModel. systemsList runs its call itself and turns failures into a
 * SystemModel that carries an error message and the FAIL code. The class holds no state beyond its
 * lazily created singleton.
 */
package ir.ac.jz.newsapp.repository.remote;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.content.tab1reception.FragmentTab1;
import ir.ac.jz.newsapp.content.tab2systems.FragmentTab2;
import ir.ac.jz.newsapp.content.tab4centres.FragmentTab4;
import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.presentation.models.SystemModel;
import ir.ac.jz.newsapp.utility.GsonSettings;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ResponseHelper;

public class RemoteDataSource {

    private static RemoteDataSource instance;

    private RemoteDataSource() {
    }

    public static RemoteDataSource getInstance() {
        if (instance == null)
            instance = new RemoteDataSource();
        return instance;
    }

    public ResponseModel<NewsObj> about() {
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().about("API_PASS_PLACEHOLDER");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsObj> centersList() {
        // The list to fetch is chosen by an id constant owned by FragmentTab4, so changing that
        // constant changes which list this returns.
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().centersList("API_PASS_PLACEHOLDER","0", FragmentTab4.CENTERS_LIST_ID);
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsObj> educationalGuideList() {
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().educationalGuideList("API_PASS_PLACEHOLDER","0", FragmentTab1.EDUCATIONAL_GUIDE_ID);
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsObj> getNews(int newsId) {
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().showNews("API_PASS_PLACEHOLDER", newsId, "0");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsGroupObj> getNewsGroups() {
        Call<ResponseModel<NewsGroupObj>> call = ApiProvider.getApiProvider().getApiServices().getNewsGroups("API_PASS_PLACEHOLDER", "0");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsObj> getNewsList(int groupNewsId, int pageNo) {
        // Along with the caller's group id and page number, a fixed 10 is sent on every request.
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().
                getNews("API_PASS_PLACEHOLDER", groupNewsId, 10, pageNo, "0");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<NewsObj> getSearchResult(String search, int pageNumber) {
        Call<ResponseModel<NewsObj>> call = ApiProvider.getApiProvider().getApiServices().search("API_PASS_PLACEHOLDER", search, pageNumber, "0");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel<SliderObj> getSlidersList() {
        // The fixed value 5 is sent on every slider request.
        Call<ResponseModel<SliderObj>> call = ApiProvider.getApiProvider().getApiServices().getSliders("API_PASS_PLACEHOLDER", 5, "0");
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel sendComment(int newsId, String name, String email, String comment) {
        Call<ResponseModel> call = ApiProvider.getApiProvider().getApiServices().setComment("API_PASS_PLACEHOLDER", newsId, name, email, comment);
        return ResponseHelper.getInstance().parseResponse(call);
    }

    public ResponseModel sendContact(String name, String email, String subject, String message) {
        Call<ResponseModel> call = ApiProvider.getApiProvider().getApiServices().contact("API_PASS_PLACEHOLDER", name, email, subject, message);
        return ResponseHelper.getInstance().parseResponse(call);
    }

    /**
     * Takes two ids from FragmentTab2 and executes the call here rather than through
     * ResponseHelper, so that the SystemModel return type can also carry errors.
     */
    public SystemModel systemsList() {
        Call<SystemModel> call = ApiProvider.getApiProvider().getApiServices().systemsList("API_PASS_PLACEHOLDER","0", FragmentTab2.SYSTEMS_LIST_ID, FragmentTab2.APPS_LIST_ID);
        SystemModel systemModel;
        try {
            // execute() runs the request synchronously and blocks the calling thread until a
            // response or an I/O failure arrives.
            Response<SystemModel> response = call.execute();
            if (!response.isSuccessful()) {
                String errorString = response.errorBody().string();
                if (errorString != null) {
                    // A non-success response with an error body is parsed as JSON into a
                    // SystemModel, so the server's own error message and code reach the caller.
                    return GsonSettings.getGson().fromJson(errorString, SystemModel.class);
                } else if (response.body() != null) {
                    SystemModel responseModel = response.body();
                    // Appending "" turns a null message into the text "null" instead of passing
                    // null on.
                    systemModel = new SystemModel(responseModel.getSystems().getMessage() + "", responseModel.getSystems().getCode());
                } else {
                    throw new Exception();
                }
            } else {
                // On success the body is returned as it is and may be null for an empty response.
                systemModel = response.body();
            }

        } catch (Exception exception) {
            // Any exception thrown above, including the one used when neither body is present,
            // becomes a SystemModel with parseError's message and the FAIL code, so callers
            // receive no exceptions from this method.
            systemModel = new SystemModel(ResponseHelper.getInstance().parseError(exception), ResponseModel.FAIL);
        }
        return systemModel;
    }

}
