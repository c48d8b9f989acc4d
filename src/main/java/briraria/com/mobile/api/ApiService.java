/*
 * Retrofit interface listing the server's endpoints. Retrofit generates the implementation, and
 * each method returns a Call that sends nothing until execute or enqueue runs it. Every endpoint
 * is a POST whose path is the annotation text, resolved against the base URL given to the Retrofit
 * builder. Requests and answers are raw OkHttp types, so callers write the JSON body themselves
 * and parse the ResponseBody envelope into BaseModel or a typed bean.
 */
package briraria.com.mobile.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's API: every call posts a JSON body to "<methodName>" under the base URL and answers
 * the envelope {"code":0,"msg":"...","data":...} (see BaseModel).
 */
public interface ApiService {

    /**
     * The annotation string, not the Java method name, is the path that is sent. A method can be
     * renamed freely, but editing the string changes the endpoint. A Call runs only once; clone it
     * to retry.
     */
    @POST("getVersion")
    Call<ResponseBody> getVersion(@Body RequestBody body);

    @POST("articalList")
    Call<ResponseBody> articalList(@Body RequestBody body);

    /**
     * The whole answer can be parsed into AlertBean.
     */
    @POST("queryAlarm")
    Call<ResponseBody> queryAlarm(@Body RequestBody body);

    /**
     * The data list maps to Location, whose coordinates are text.
     */
    @POST("locationHistory")
    Call<ResponseBody> locationHistory(@Body RequestBody body);

    @POST("queryRelStuListWithLocator")
    Call<ResponseBody> queryRelStuListWithLocator(@Body RequestBody body);

    @POST("manualPosition")
    Call<ResponseBody> manualPosition(@Body RequestBody body);

    /**
     * The data maps to Locator, whose coordinates are numbers.
     */
    @POST("stuLocation")
    Call<ResponseBody> stuLocation(@Body RequestBody body);

    @POST("closeDevice")
    Call<ResponseBody> closeDevice(@Body RequestBody body);

    @POST("recoveryDevice")
    Call<ResponseBody> recoveryDevice(@Body RequestBody body);

    @POST("updateIntervalTime")
    Call<ResponseBody> updateIntervalTime(@Body RequestBody body);

    @POST("updateIcon")
    Call<ResponseBody> updateIcon(@Body RequestBody body);

    @POST("queryAllIntervalTime")
    Call<ResponseBody> queryAllIntervalTime(@Body RequestBody body);

    @POST("delFence")
    Call<ResponseBody> delFence(@Body RequestBody body);

    @POST("queryFence")
    Call<ResponseBody> queryFence(@Body RequestBody body);

    @POST("saveFence")
    Call<ResponseBody> saveFence(@Body RequestBody body);

    /**
     * The body is whatever JSON the caller builds; this interface adds no headers.
     */
    @POST("login")
    Call<ResponseBody> login(@Body RequestBody body);

    @POST("updatePassword")
    Call<ResponseBody> updatePassword(@Body RequestBody body);

    @POST("identifyingCode")
    Call<ResponseBody> identifyingCode(@Body RequestBody body);

    @POST("validate")
    Call<ResponseBody> validate(@Body RequestBody body);

    /**
     * The data list maps to Message.
     */
    @POST("noticeList")
    Call<ResponseBody> noticeList(@Body RequestBody body);

    /**
     * The data list maps to SchoolClass.
     */
    @POST("queryClass")
    Call<ResponseBody> queryClass(@Body RequestBody body);

    @POST("addNotice")
    Call<ResponseBody> addNotice(@Body RequestBody body);

    /**
     * The data list maps to Attendent.
     */
    @POST("gateList")
    Call<ResponseBody> gateList(@Body RequestBody body);

    @POST("queryClassStu")
    Call<ResponseBody> queryClassStu(@Body RequestBody body);

    /**
     * The whole answer can be parsed into MyChildBean.
     */
    @POST("queryRelStuList")
    Call<ResponseBody> queryRelStuList(@Body RequestBody body);

    /**
     * The data list maps to FeePro.
     */
    @POST("queryCostSet")
    Call<ResponseBody> queryCostSet(@Body RequestBody body);

    @POST("orderPay")
    Call<ResponseBody> orderPay(@Body RequestBody body);

    @POST("calcDeadline")
    Call<ResponseBody> calcDeadline(@Body RequestBody body);

    @POST("bindLocator")
    Call<ResponseBody> bindLocator(@Body RequestBody body);

    @POST("unbindLocator")
    Call<ResponseBody> unbindLocator(@Body RequestBody body);

    /**
     * The data maps to WXPayBean.
     */
    @POST("wxPay")
    Call<ResponseBody> wxPay(@Body RequestBody body);

    @POST("aliPay")
    Call<ResponseBody> aliPay(@Body RequestBody body);
}
