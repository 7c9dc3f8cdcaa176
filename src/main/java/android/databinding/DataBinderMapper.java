/*
 * Resolves layouts to data-binding objects for a fixed set of the app's layouts. getLayoutId turns
 * a layout tag string into a layout resource id, and getDataBinder takes such an id plus a root
 * view and returns the matching generated binding by calling that class's static bind method.
 * convertBrIdToString turns a numeric binding-variable id into its name through the
 * InnerBrLookup.sKeys table. The only shared state is that static array. Unknown input gives 0 or
 * null rather than an exception, so each step's result must be checked before use.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in android.databinding can reach it, though the constructor is
 * public; it keeps no instance state, so any instance behaves the same.
 */
class DataBinderMapper {
  /**
   * A static final int initialised with a literal is a compile-time constant, so code that reads
   * it gets 19 copied into its own class when compiled.
   */
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Looks up the layout id in the switch and hands the root view and component to that layout's
   * own generated bind method, which builds and returns the binding. The id normally comes from
   * getLayoutId, so for example the tag "layout/activity_login_0" gives R.layout.activity_login,
   * and that id here returns ActivityLoginBinding.bind(view, bindingComponent). Each case returns
   * directly, so no case falls through to the next.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants, so this switch only compiles while the R.layout
    // fields it names are constant expressions; a new layout needs both a case here and a matching
    // tag case in getLayoutId.
    switch(layoutId) {
                case com.alteren.R.layout.activity_bind_phone: {
                    return com.alteren.databinding.ActivityBindPhoneBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_change_info: {
                    return com.alteren.databinding.ActivityChangeInfoBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_change_pwd: {
                    return com.alteren.databinding.ActivityChangePwdBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_customer_info: {
                    return com.alteren.databinding.ActivityCustomerInfoBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_equipment_detail: {
                    return com.alteren.databinding.ActivityEquipmentDetailBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_find_pass: {
                    return com.alteren.databinding.ActivityFindPassBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_home: {
                    return com.alteren.databinding.ActivityHomeBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_login: {
                    return com.alteren.databinding.ActivityLoginBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_message: {
                    return com.alteren.databinding.ActivityMessageBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_message_detail: {
                    return com.alteren.databinding.ActivityMessageDetailBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_my_customer: {
                    return com.alteren.databinding.ActivityMyCustomerBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_opertation_instruction: {
                    return com.alteren.databinding.ActivityOpertationInstructionBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_order_detail: {
                    return com.alteren.databinding.ActivityOrderDetailBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_order_equipment: {
                    return com.alteren.databinding.ActivityOrderEquipmentBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_personal: {
                    return com.alteren.databinding.ActivityPersonalBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_register: {
                    return com.alteren.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_search: {
                    return com.alteren.databinding.ActivitySearchBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_setting: {
                    return com.alteren.databinding.ActivitySettingBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.activity_splash: {
                    return com.alteren.databinding.ActivitySplashBinding.bind(view, bindingComponent);
                }
                // Content, header and item layouts are dispatched the same way as activity
                // layouts; this method makes no distinction between a whole screen and a fragment
                // of one.
                case com.alteren.R.layout.content_bind1: {
                    return com.alteren.databinding.ContentBind1Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_bind2: {
                    return com.alteren.databinding.ContentBind2Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_call1: {
                    return com.alteren.databinding.ContentCall1Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_call2: {
                    return com.alteren.databinding.ContentCall2Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_call3: {
                    return com.alteren.databinding.ContentCall3Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_detail: {
                    return com.alteren.databinding.ContentDetailBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_equipment_value: {
                    return com.alteren.databinding.ContentEquipmentValueBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_equipment_value2: {
                    return com.alteren.databinding.ContentEquipmentValue2Binding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.content_order: {
                    return com.alteren.databinding.ContentOrderBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.header_mine: {
                    return com.alteren.databinding.HeaderMineBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.item_hire: {
                    return com.alteren.databinding.ItemHireBinding.bind(view, bindingComponent);
                }
                case com.alteren.R.layout.item_order_info: {
                    return com.alteren.databinding.ItemOrderInfoBinding.bind(view, bindingComponent);
                }
    }
    // Reached for any id without a case, including the 0 that getLayoutId returns for an unknown
    // tag, so callers get null instead of a binding and must check for it.
    return null;
  }
  /**
   * Maps a tag of the form "layout/<layout name>_0" to that layout's resource id, and returns 0
   * for anything else. 0 is not a valid Android resource id, so it works as a "not found" marker
   * that getDataBinder also treats as unknown.
   */
  int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException, so this guard is what lets a view
    // with no tag give 0 instead of crashing.
    if (tag == null) {
      return 0;
    }
    // A String switch matches the whole string exactly and is case-sensitive, so
    // "layout/item_hire_0" gives R.layout.item_hire, while "layout/item_hire",
    // "layout/item_hire_1" or "Layout/item_hire_0" fall through to 0. The order of the cases does
    // not affect the result.
    switch(tag) {
        case "layout/item_hire_0": {
                        return com.alteren.R.layout.item_hire;
        }
        case "layout/activity_order_equipment_0": {
                        return com.alteren.R.layout.activity_order_equipment;
        }
        case "layout/activity_setting_0": {
                        return com.alteren.R.layout.activity_setting;
        }
        case "layout/header_mine_0": {
                        return com.alteren.R.layout.header_mine;
        }
        case "layout/activity_message_detail_0": {
                        return com.alteren.R.layout.activity_message_detail;
        }
        case "layout/content_order_0": {
                        return com.alteren.R.layout.content_order;
        }
        case "layout/content_detail_0": {
                        return com.alteren.R.layout.content_detail;
        }
        case "layout/activity_change_info_0": {
                        return com.alteren.R.layout.activity_change_info;
        }
        case "layout/activity_change_pwd_0": {
                        return com.alteren.R.layout.activity_change_pwd;
        }
        case "layout/activity_customer_info_0": {
                        return com.alteren.R.layout.activity_customer_info;
        }
        case "layout/activity_login_0": {
                        return com.alteren.R.layout.activity_login;
        }
        case "layout/content_equipment_value2_0": {
                        return com.alteren.R.layout.content_equipment_value2;
        }
        case "layout/activity_message_0": {
                        return com.alteren.R.layout.activity_message;
        }
        case "layout/activity_search_0": {
                        return com.alteren.R.layout.activity_search;
        }
        case "layout/content_bind1_0": {
                        return com.alteren.R.layout.content_bind1;
        }
        case "layout/content_bind2_0": {
                        return com.alteren.R.layout.content_bind2;
        }
        case "layout/activity_personal_0": {
                        return com.alteren.R.layout.activity_personal;
        }
        case "layout/content_equipment_value_0": {
                        return com.alteren.R.layout.content_equipment_value;
        }
        case "layout/activity_home_0": {
                        return com.alteren.R.layout.activity_home;
        }
        case "layout/activity_bind_phone_0": {
                        return com.alteren.R.layout.activity_bind_phone;
        }
        case "layout/activity_equipment_detail_0": {
                        return com.alteren.R.layout.activity_equipment_detail;
        }
        case "layout/content_call1_0": {
                        return com.alteren.R.layout.content_call1;
        }
        case "layout/content_call2_0": {
                        return com.alteren.R.layout.content_call2;
        }
        case "layout/content_call3_0": {
                        return com.alteren.R.layout.content_call3;
        }
        case "layout/activity_my_customer_0": {
                        return com.alteren.R.layout.activity_my_customer;
        }
        case "layout/item_order_info_0": {
                        return com.alteren.R.layout.item_order_info;
        }
        case "layout/activity_find_pass_0": {
                        return com.alteren.R.layout.activity_find_pass;
        }
        case "layout/activity_order_detail_0": {
                        return com.alteren.R.layout.activity_order_detail;
        }
        case "layout/activity_opertation_instruction_0": {
                        return com.alteren.R.layout.activity_opertation_instruction;
        }
        case "layout/activity_splash_0": {
                        return com.alteren.R.layout.activity_splash;
        }
        case "layout/activity_register_0": {
                        return com.alteren.R.layout.activity_register;
        }
    }
    // Any non-null tag with no case ends here; every tag handled above returns an id that has a
    // case in getDataBinder, so only unknown tags lead to a null binding later.
    return 0;
  }
  /**
   * Uses localId as an index into InnerBrLookup.sKeys. The array has one entry, so 0 gives "_all"
   * and every other value, such as -1 or 1, gives null.
   */
  String convertBrIdToString(int localId) {
    // Both bounds are checked because a negative index or one past the end would otherwise throw
    // ArrayIndexOutOfBoundsException; with the check, bad ids turn into null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      String tmpVal = InnerBrLookup.sKeys[localId];
      return tmpVal;
    }
    return null;
  }
  /**
   * Overload for a layout that has several root views; it returns null for every input, so none of
   * the layouts above can get a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
    /**
     * Keeping the table in a nested class means its array is built when sKeys is first used, not
     * when DataBinderMapper itself is loaded. The position of each name in sKeys is its numeric
     * id, so inserting a name before "_all" would change which name id 0 gives.
     */
    private static class InnerBrLookup {
    static String[] sKeys = new String[]{
            "_all"};
  }
}
