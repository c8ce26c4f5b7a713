/*
 * A Retrofit service interface. Reads are GETs with query parameters, and the comment and contact
 * posts send form fields. Most calls wrap their payload in ResponseModel; systemsList returns
 * SystemModel directly. Retrofit builds the implementation, and each call is run through a Call,
 * for example by ResponseHelper.parseResponse.
 */
package ir.ac.jz.newsapp.repository.remote;

import com.mobile.lib.base.ResponseModel;

import ir.ac.jz.newsapp.presentation.models.NewsGroupObj;
import ir.ac.jz.newsapp.presentation.models.NewsObj;
import ir.ac.jz.newsapp.presentation.models.SliderObj;
import ir.ac.jz.newsapp.presentation.models.SystemModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The news API. Every call takes the API password first; lastModify "0" asks for everything.
 */
public interface ApiServices {

    /**
     * Takes only the password, with no lastModify.
     */
    @GET("about")
    Call<ResponseModel<NewsObj>> about(@Query("password") String password);

    /**
     * Same endpoint and parameters as educationalGuideList; only the categoryId the caller passes
     * tells the two lists apart.
     */
    @GET("category")
    Call<ResponseModel<NewsObj>> centersList(@Query("password") String password, @Query("lastModify") String lastModify,
                                             @Query("categoryId") int categoryId);

    @GET("category")
    Call<ResponseModel<NewsObj>> educationalGuideList(@Query("password") String password, @Query("lastModify") String lastModify,
                                                      @Query("categoryId") int categoryId);

    /**
     * The news id comes before lastModify here, unlike the other lookups.
     */
    @GET("news")
    Call<ResponseModel<NewsObj>> showNews(@Query("password") String password, @Query("id") int newsId,
                                          @Query("lastModify") String lastModify);

    @GET("groups")
    Call<ResponseModel<NewsGroupObj>> getNewsGroups(@Query("password") String password, @Query("lastModify") String lastModify);

    /**
     * Paged: count is the page size and page the page number, both sent as given.
     */
    @GET("group-news")
    Call<ResponseModel<NewsObj>> getNews(@Query("password") String password, @Query("groupId") int groupId,
                                         @Query("count") int count, @Query("page") int page,
                                         @Query("lastModify") String lastModify);

    /**
     * Paged without a count, so the server sets the page size.
     */
    @GET("search")
    Call<ResponseModel<NewsObj>> search(@Query("password") String password, @Query("phrase") String phrase,
                                        @Query("page") int page, @Query("lastModify") String lastModify);

    /**
     * count limits how many slides come back.
     */
    @GET("sliders")
    Call<ResponseModel<SliderObj>> getSliders(@Query("password") String password, @Query("count") int count,
                                              @Query("lastModify") String lastModify);

    @FormUrlEncoded
    @POST("comment")
    Call<ResponseModel> setComment(@Field("password") String password, @Field("newsId") int newsId,
                                   @Field("name") String name, @Field("email") String email,
                                   @Field("comment") String comment);

    /**
     * Sends the contact form fields in the body, and the result type is the raw ResponseModel,
     * like setComment.
     */
    @FormUrlEncoded
    @POST("contact")
    Call<ResponseModel> contact(@Field("password") String password, @Field("name") String name,
                                @Field("email") String email, @Field("subject") String subject,
                                @Field("message") String message);

    /**
     * The result is SystemModel itself, not a ResponseModel wrapper.
     */
    @GET("systems")
    Call<SystemModel> systemsList(@Query("password") String password, @Query("lastModify") String lastModify,
                                  @Query("systemsId") int systemsId, @Query("appsId") int appsId);
}
