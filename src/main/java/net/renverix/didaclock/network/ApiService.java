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

import rx.c_2;

/**
 * Paths are relative to the Retrofit base URL; a leading slash would resolve them from the host
 * root instead.
 */
public interface ApiService {
    @POST("user/register")
    c_2<AppUser> register(@Body AppUser user);

    @POST("user/login")
    c_2<AppUser> login(@Body AppUser user);

    @POST("user/updateLearnTime")
    c_2<OptionResult> updateLearnTime(@Body LearnTime learnTime);

    /**
     * The query keys here are page and pageSize, while fetchSubTaskList uses size.
     */
    @GET("ranklist")
    c_2<List<RankItem>> fetchRankList(@Query(value = "page") int page, @Query(value = "pageSize") int size);

    @GET("schedule/getScheduleCategoryList")
    c_2<TaskList> fetchTaskList();

    /**
     * Retrofit leaves out a query parameter whose String value is null; the int values are always
     * sent.
     */
    @GET("schedule/getScheduleList")
    c_2<SubTaskList> fetchSubTaskList(@Query(value = "categoryId") String categoryId,
                                      @Query(value = "status") String status,
                                      @Query(value = "page") int page,
                                      @Query(value = "size") int size);

    @POST("schedule/updateUserSchedule")
    c_2<OptionResult> updateSubTask(@Body SubTask subTask);

    @POST("schedule/deleteUserSchedule")
    c_2<OptionResult> deleteSubTask(@Body SubTask subTask);

    @POST("schedule/updateUserScheduleCategory")
    c_2<OptionResult> updateTaskCategory(@Body Task task);

    @POST("schedule/deleteUserScheduleCategory")
    c_2<OptionResult> deleteTaskCategory(@Body Task task);

    /**
     * Sends the whole list as one JSON array body.
     */
    @POST("schedule/addUserScheduleCategory")
    c_2<OptionResult> addTaskCategories(@Body List<Task> tasks);

    @GET("getstyle")
    c_2<UserStyle> fetchStyle();

    @GET("getbglist")
    c_2<List<String>> fetchBackgroundList();

    @POST("updatestyle")
    c_2<OptionResult> updateStyle(@Body UserStyle params);

    @GET("product/list")
    c_2<List<ProductInfo>> fetchProductList();

    /**
     * The result is a raw String: for String the response converter returns the "data" text
     * unparsed.
     */
    @POST("pay")
    c_2<String> pay(@Body OrderInfo orderInfo);

}
