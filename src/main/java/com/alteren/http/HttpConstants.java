/*
 * Holds the base URL and the relative endpoint paths used in the ApiService annotations. Interface
 * fields are implicitly public static final, and as compile-time constant strings they are legal
 * annotation values; a braced segment such as {mobile} is filled by a matching @Path parameter.
 */
package com.alteren.http;

public interface HttpConstants {
    /**
     * Retrofit requires a base URL ending in "/", and the paths below start without one, so
     * "api/customer" resolves under the tgood-0.1 directory; a leading "/" would resolve from the
     * host root instead.
     */
    String BASE_URL = "http://203.0.113.10/tgood-0.1/";
    String FIRST_LEVEL = "api/equipclass/firstlevelclass";
    String SECOND_LEVEL = "api/equipclass/{parentCode}/childclass";
    String LOGIN = "api/authenticate";
    String EQUIPMENT_LIST = "api/equipment/class";
    String GET_USERINFO = "api/customer";
    String GET_CODE_BY_MOBILE = "api/customer/verificationcode/{mobile}";
    String GET_CODE_NO_MOBILE = "api/customer/verificationcode";
    String CHECK_MANAGERNUMBER = "api/customer/employeeid/{employeeId}";
    String GET_MANAGER_MOBILE = "api/customer/manmagermobile";
    String BIND_MOBILE = "api/customer/mobile";
    String CHANGE_PASS = "api/customer/password";
    String GET_CUSTOMER = "api/customer/mycustomer";
    String GET_EQUIPMENT_DETAIL = "api/equipment/{equipmentId}/param";
    String ORDER_EQUIPMENT = "api/leaserequirement";
    String MESSAGE_LIST = "api/usermessage/selectMessageSelective";
    String LOAD_AVATAR = "api/imgUpload";
    String GET_ORDER_LIST = "api/leaserequirement/page2";
    String APPROVAL_REQUEST = "api/leaserequirement";
    String FORGET_PASS = "api/customer/backpassword";
    String SEND_MESSAGE = "api/leasemessage";
    String COMMUNICATION_LIST = "api/leasemessage/page";
    String LEASEREQUIREMENT = "api/leaserequirement/{id}";
    String CUSTOMER_INFO = "api/customer/customerinfo/{customerId}";
    String UN_READ = "api/usermessage/unreadcount";
    String TO_READ = "api/usermessage";
    String OPERATION_LIST = "api/operationmanual/page";
    String VERSION_UPDATE = "api/appversion";
    String DOWN_LOAD = "api/download";
    String SEARCH = "api/equipment/select";
}
