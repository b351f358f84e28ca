/*
 * Retrofit declaration of the backend endpoints, each returning an RxJava Observable of the
 * decoded body. Paths are relative to the Retrofit base URL. POST bodies pass through the request
 * converter and responses through the response converter; with this package's Gson factory, that
 * means JSON bodies and responses unwrapped from a code/data envelope.
 */
package net.renverix.didaclock.network;

import java.util.List;

import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.bean.LearnTime;
import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.OrderInfo;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.bean.SubTaskList;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.bean.TaskList;
import net.renverix.didaclock.bean.UserStyle;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @POST("user/register")
    Observable<AppUser> register(@Body AppUser user);

    @POST("user/login")
    Observable<AppUser> login(@Body AppUser user);

    @POST("user/updateLearnTime")
    Observable<OptionResult> updateLearnTime(@Body LearnTime learnTime);

    /**
     * Rank paging uses the query names page and pageSize, while the sub-task list below uses page
     * and size.
     */
    @GET("ranklist")
    Observable<List<RankItem>> fetchRankList(@Query(value = "page") int page, @Query(value = "pageSize") int size);

    @GET("schedule/getScheduleCategoryList")
    Observable<TaskList> fetchTaskList();

    @GET("schedule/getScheduleList")
    Observable<SubTaskList> fetchSubTaskList(@Query(value = "categoryId") String categoryId,
                                      @Query(value = "status") String status,
                                      @Query(value = "page") int page,
                                      @Query(value = "size") int size);

    @POST("schedule/updateUserSchedule")
    Observable<OptionResult> updateSubTask(@Body SubTask subTask);

    @POST("schedule/deleteUserSchedule")
    Observable<OptionResult> deleteSubTask(@Body SubTask subTask);

    @POST("schedule/updateUserScheduleCategory")
    Observable<OptionResult> updateTaskCategory(@Body Task task);

    @POST("schedule/deleteUserScheduleCategory")
    Observable<OptionResult> deleteTaskCategory(@Body Task task);

    /**
     * A List body is written as a JSON array, so several categories can be added in one call.
     */
    @POST("schedule/addUserScheduleCategory")
    Observable<OptionResult> addTaskCategories(@Body List<Task> tasks);

    @GET("getstyle")
    Observable<UserStyle> fetchStyle();

    @GET("getbglist")
    Observable<List<String>> fetchBackgroundList();

    @POST("updatestyle")
    Observable<OptionResult> updateStyle(@Body UserStyle params);

    @GET("product/list")
    Observable<List<ProductInfo>> fetchProductList();

    /**
     * The result is declared as String, so the Gson response converter returns the text of the
     * data field without parsing it.
     */
    @POST("pay")
    Observable<String> pay(@Body OrderInfo orderInfo);

}
