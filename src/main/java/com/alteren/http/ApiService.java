/*
 * Declares the server's endpoints for Retrofit, which builds the implementation in Api. Each
 * method pairs an HTTP verb with a relative path from HttpConstants that is joined onto BASE_URL;
 * @Path fills a braced segment, @Body is serialized by the proxy's converter, and the returned
 * Observable sends its request once per subscription. Three methods return their model directly,
 * while the rest wrap it in BaseEntity so ApiManager can check returnCode and unwrap returnData.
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {
    @GET(HttpConstants.FIRST_LEVEL)
    Observable<FirstLevelEntity> getFirstLevel();

    @GET(HttpConstants.SECOND_LEVEL)
    Observable<SecondLevelEntity> getSecondLevel(@Path("parentCode") String parentCode);

    @POST(HttpConstants.LOGIN)
    Observable<LoginEntity> login(@Body Map<String, Object> map);

    /**
     * A POST whose JSON body is the EquipmentListModel; search returns the same wrapped
     * EquipmentListEntity type.
     */
    @POST(HttpConstants.EQUIPMENT_LIST)
    Observable<BaseEntity<EquipmentListEntity>> getEquipmentList(@Body EquipmentListModel model);

    @GET(HttpConstants.GET_USERINFO)
    Observable<BaseEntity<UserInfoEntity>> getUserInfo();

    @GET(HttpConstants.GET_CODE_BY_MOBILE)
    Observable<BaseEntity<Object>> getCodeByMobile(@Path("mobile") String mobile);

    @GET(HttpConstants.GET_CODE_NO_MOBILE)
    Observable<BaseEntity<Object>> getCodeNoMobile();

    /**
     * GET_USERINFO is shared by three verbs: GET in getUserInfo, POST here and PUT in
     * changeUserInfo.
     */
    @POST(HttpConstants.GET_USERINFO)
    Observable<BaseEntity<Object>> register(@Body Map<String, String> map);

    @GET(HttpConstants.CHECK_MANAGERNUMBER)
    Observable<BaseEntity<Boolean>> checkManagerNumber(@Path("employeeId") String employeeId);

    @GET(HttpConstants.GET_MANAGER_MOBILE)
    Observable<BaseEntity<String>> getManagerMobile();

    @PUT(HttpConstants.BIND_MOBILE)
    Observable<BaseEntity<Object>> bindMobile(@Body Map<String, String> map);

    @PUT(HttpConstants.CHANGE_PASS)
    Observable<BaseEntity<Object>> changePwd(@Body Map<String, String> map);

    @PUT(HttpConstants.GET_USERINFO)
    Observable<BaseEntity<Object>> changeUserInfo(@Body PutUserInfoModel model);

    @POST(HttpConstants.GET_CUSTOMER)
    Observable<BaseEntity<MyCustomerEntity>> getCustomer(@Body GetCustomerModel model);

    @GET(HttpConstants.GET_EQUIPMENT_DETAIL)
    Observable<BaseEntity<EquipmentDetailEntity>> getEquipmentDetail(@Path("equipmentId") String equipmentId);

    @POST(HttpConstants.ORDER_EQUIPMENT)
    Observable<BaseEntity<Object>> orderEquipment(@Body OrderModel model);

    @POST(HttpConstants.MESSAGE_LIST)
    Observable<BaseEntity<MessageListEntity.ReturnDataBean>> getMessage(@Body GetMessageModel model);

    @Multipart
    @POST(HttpConstants.LOAD_AVATAR)
    Observable<BaseEntity<String>> loadAvatar(@Part("file\"; filename=\"avatar.png\"")RequestBody file);

    @POST(HttpConstants.GET_ORDER_LIST)
    Observable<BaseEntity<OrderListEntity>> getOrderList(@Body GetOrderListModel model);

    /**
     * Same path as orderEquipment: POST there, PUT here, both with a JSON body.
     */
    @PUT(HttpConstants.APPROVAL_REQUEST)
    Observable<BaseEntity<Object>> approvalRequest(@Body ApprovalRequestModel model);

    @PUT(HttpConstants.FORGET_PASS)
    Observable<BaseEntity<Object>> forgetPass(@Body Map<String, String> map);

    @POST(HttpConstants.SEND_MESSAGE)
    Observable<BaseEntity<Object>> sendMessage(@Body SendMessageEntity entity);

    @POST(HttpConstants.COMMUNICATION_LIST)
    Observable<BaseEntity<CommunicationListEntity>> getCommunicationList(@Body GetOrderListModel model);

    /**
     * LEASEREQUIREMENT extends the orderEquipment path with {id}, so with id "42" this is GET
     * api/leaserequirement/42.
     */
    @GET(HttpConstants.LEASEREQUIREMENT)
    Observable<BaseEntity<MessageEquipmentEntity>> getMessageEquipment(@Path("id") String id);

    @GET(HttpConstants.CUSTOMER_INFO)
    Observable<BaseEntity<CustomerInfo>> getCustomerInfo(@Path("customerId") String customerId);

    /**
     * The Integer payload means returnData is expected as a bare JSON number.
     */
    @GET(HttpConstants.UN_READ)
    Observable<BaseEntity<Integer>> getUnRead();

    @PUT(HttpConstants.TO_READ)
    Observable<BaseEntity<Object>> toRead(@Body Map<String, Object> map);

    @POST(HttpConstants.OPERATION_LIST)
    Observable<BaseEntity<OperationEntity>> getOperationList(@Body GetMessageModel model);

    @GET(HttpConstants.VERSION_UPDATE)
    Observable<BaseEntity<UpdataEntity>> upData();

    @POST(HttpConstants.DOWN_LOAD)
    Observable<BaseEntity<Object>> download(@Body DownLoadModel model);

    @POST(HttpConstants.SEARCH)
    Observable<BaseEntity<EquipmentListEntity>> search(@Body SearchModle model);

}
