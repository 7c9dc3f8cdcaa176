/*
 * Wraps the ApiService calls in Observables that run the request on the RxJava io scheduler and
 * deliver results on the Android main thread. Calls whose answer comes wrapped in BaseEntity pass
 * through CommonFilter first, which turns a returnCode other than 200 into an HttpRuntimeException
 * and otherwise unwraps returnData, so a subscriber receives either the payload or an onError. All
 * calls use the Gson-built service from Api.getInstance(), and no request is sent until the
 * returned Observable is subscribed.
 */
package com.alteren.http;

import com.alteren.entity.ApprovalRequestModel;
import com.alteren.entity.BaseEntity;
import com.alteren.entity.CommunicationListEntity;
import com.alteren.entity.CustomerInfo;
import com.alteren.entity.DownLoadModel;
import com.alteren.entity.EquipmentDetailEntity;
import com.alteren.entity.EquipmentListEntity;
import com.alteren.entity.EquipmentListModel;
import com.alteren.entity.FirstLevelEntity;
import com.alteren.entity.GetCustomerModel;
import com.alteren.entity.GetMessageModel;
import com.alteren.entity.GetOrderListModel;
import com.alteren.entity.LoginEntity;
import com.alteren.entity.MessageEquipmentEntity;
import com.alteren.entity.MessageListEntity;
import com.alteren.entity.MyCustomerEntity;
import com.alteren.entity.OperationEntity;
import com.alteren.entity.OrderListEntity;
import com.alteren.entity.OrderModel;
import com.alteren.entity.PutUserInfoModel;
import com.alteren.entity.SearchModle;
import com.alteren.entity.SecondLevelEntity;
import com.alteren.entity.SendMessageEntity;
import com.alteren.entity.UpdataEntity;
import com.alteren.entity.UserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiManager {

    /**
     * No CommonFilter here, in getSecondLevel or in login: their ApiService methods return the
     * model itself rather than a BaseEntity, so no returnCode check runs and the subscriber gets
     * the parsed body as is; only HTTP or parsing failures reach onError.
     */
    public static Observable<FirstLevelEntity> getFirstLevel() {
        return Api.getInstance().getApiService()
                .getFirstLevel()
                .compose(httpTransformer());
    }

    public static Observable<SecondLevelEntity> getSecondLevel(String parentCode) {
        return Api.getInstance().getApiService()
                .getSecondLevel(parentCode)
                .compose(httpTransformer());
    }

    /**
     * The Gson converter writes the map as one JSON object, one property per entry.
     */
    public static Observable<LoginEntity> login(Map<String, Object> map) {
        return Api.getInstance().getApiService()
                .login(map)
                .compose(httpTransformer());
    }

    /**
     * map sits before compose, so CommonFilter runs on the io thread together with the request,
     * and an HttpRuntimeException it throws reaches onError on the main thread.
     */
    public static Observable<EquipmentListEntity> getEquipmentList(EquipmentListModel model) {
        return Api.getInstance().getApiService()
                .getEquipmentList(model)
                .map(new CommonFilter<EquipmentListEntity>())
                .compose(httpTransformer());
    }

    public static Observable<UserInfoEntity> getUserInfo() {
        return Api.getInstance().getApiService()
                .getUserInfo()
                .map(new CommonFilter<UserInfoEntity>())
                .compose(httpTransformer());
    }

    /**
     * With payload type Object the caller mainly learns success or failure; Gson parses such a
     * returnData into plain maps, lists, strings, numbers or booleans.
     */
    public static Observable<Object> getCodeByMobile(String mobile) {
        return Api.getInstance().getApiService()
                .getCodeByMobile(mobile)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> getCodeNoMobile() {
        return Api.getInstance().getApiService()
                .getCodeNoMobile()
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * ApiService.register is a POST on the same path that getUserInfo reads with GET and
     * putUserInfo sends with PUT; only the verb tells them apart.
     */
    public static Observable<Object> register(Map<String, String> map) {
        return Api.getInstance().getApiService()
                .register(map)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * The employee number becomes a URL path segment, so Retrofit percent-encodes characters such
     * as spaces before sending.
     */
    public static Observable<Boolean> checkManagerNumber(String employeeId) {
        return Api.getInstance().getApiService()
                .checkManagerNumber(employeeId)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<String> getManagerMobile() {
        return Api.getInstance().getApiService()
                .getManagerMobile()
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> bindMobile(Map<String, String> map) {
        return Api.getInstance().getApiService()
                .bindMobile(map)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> changePwd(Map<String, String> map) {
        return Api.getInstance().getApiService()
                .changePwd(map)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> putUserInfo(PutUserInfoModel model) {
        return Api.getInstance().getApiService()
                .changeUserInfo(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<MyCustomerEntity> getCustomer(GetCustomerModel model) {
        return Api.getInstance().getApiService()
                .getCustomer(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<EquipmentDetailEntity> getEquipmentDetail(String equipmentId) {
        return Api.getInstance().getApiService()
                .getEquipmentDetail(equipmentId)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> orderEquipment(OrderModel model) {
        return Api.getInstance().getApiService()
                .orderEquipment(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<MessageListEntity.ReturnDataBean> getMessageList(GetMessageModel model) {
        return Api.getInstance().getApiService()
                .getMessage(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * The file goes out as one part labelled image/png, and the server sees the name avatar.png
     * fixed in the ApiService part header. RequestBody.create keeps a reference to the File and
     * its bytes are read when the request is written on the io thread, so the file must still
     * exist after this method returns.
     */
    public static Observable<String> loadAvatar(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return Api.getInstance().getApiService()
                .loadAvatar(requestBody)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * getOrderList and getCommunicationList post the same GetOrderListModel body, but to different
     * paths.
     */
    public static Observable<OrderListEntity> getOrderList(GetOrderListModel model) {
        return Api.getInstance().getApiService()
                .getOrderList(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> approvalRequest(ApprovalRequestModel model) {
        return Api.getInstance().getApiService()
                .approvalRequest(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> forgetPwd(Map<String, String> map) {
        return Api.getInstance().getApiService()
                .forgetPass(map)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> sendMessage(SendMessageEntity entity) {
        return Api.getInstance().getApiService()
                .sendMessage(entity)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<CommunicationListEntity> getCommunicationList(GetOrderListModel model) {
        return Api.getInstance().getApiService()
                .getCommunicationList(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<MessageEquipmentEntity> getMessageEquipment(String id) {
        return Api.getInstance().getApiService()
                .getMessageEquipment(id)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<CustomerInfo> getCustomerInfo(String customerId) {
        return Api.getInstance().getApiService()
                .getCustomerInfo(customerId)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Integer> getUnRead() {
        return Api.getInstance().getApiService()
                .getUnRead()
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> toRead(Map<String, Object> map) {
        return Api.getInstance().getApiService()
                .toRead(map)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<OperationEntity> getOperationList(GetMessageModel model) {
        return Api.getInstance().getApiService()
                .getOperationList(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<UpdataEntity> upData(){
        return Api.getInstance().getApiService()
                .upData()
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    public static Observable<Object> downloadComplete(DownLoadModel model) {
        return Api.getInstance().getApiService()
                .download(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * Emits the same EquipmentListEntity type as getEquipmentList, but posts a SearchModle to the
     * select path instead of the class path.
     */
    public static Observable<EquipmentListEntity> search(SearchModle model) {
        return Api.getInstance().getApiService()
                .search(model)
                .map(new CommonFilter<>())
                .compose(httpTransformer());
    }

    /**
     * Unwraps the BaseEntity envelope. returnCode must be exactly 200 or the stream ends; with
     * returnCode 200 and a UserInfoEntity in returnData, apply returns that UserInfoEntity.
     */
    private static class CommonFilter<T> implements Function<BaseEntity<T>, T> {
        @Override
        public T apply(BaseEntity<T> entity) throws Exception {
            // Example: returnCode 401 with returnMsg "token expired" throws
            // HttpRuntimeException("token expired"), which map delivers as onError, and returnData
            // is never read.
            if (200 != entity.returnCode) {
                throw new HttpRuntimeException(entity.returnMsg);
            }

            // An answer without data passes on the answer itself: a stream carries no null.
            return entity.returnData != null ? entity.returnData : (T) entity;
        }
    }


    /**
     * Checks a raw response against the same envelope without a typed model: the text of toString
     * is parsed as JSON, a returnCode other than 200 throws HttpRuntimeException with returnMsg,
     * and otherwise the original object, not the string, is returned.
     */
    private static class NormalFilter implements Function<Object, Object> {

        private boolean needFilter = true;

        @Override
        public Object apply(Object o) throws Exception {
            String str = o.toString();
            if (!needFilter) {
                return str;
            }
            // new JSONObject throws JSONException on text that is not a JSON object, and getInt or
            // getString throw when the key is absent, so inside a map these also surface as
            // onError.
            JSONObject jsonObject = new JSONObject(str);
            if (200 != jsonObject.getInt("returnCode"))
                throw new HttpRuntimeException(jsonObject.getString("returnMsg"));

            return o;
        }
    }

    /**
     * subscribeOn moves subscription, and with it the Retrofit call and any map placed earlier,
     * onto the io scheduler; observeOn then hands emissions and errors to the main thread. Since
     * subscribeOn affects everything upstream its position barely matters, but observeOn must
     * follow the filters so they stay off the main thread.
     */
    private static <T extends Object> ObservableTransformer<T, T> httpTransformer() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Carries the server's returnMsg as its message, read with getMessage in onError; the
     * package-private constructor keeps creation inside com.alteren.http.
     */
    public static class HttpRuntimeException extends RuntimeException {

        HttpRuntimeException(String message) {
            super(message);
        }
    }


}
