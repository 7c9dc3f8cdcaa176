/*
 * Inflates each listed layout through DataBindingUtil and checks that it yields the generated
 * binding class named after the layout, with every public View field set. It also checks that each
 * binding's static bind refuses a view tagged for another layout, and that DataBindingUtil refuses
 * a tag it cannot map.
 */
package com.alteren.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.alteren.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

  private static final String[] LAYOUTS = {
      "activity_bind_phone", "activity_change_info", "activity_change_pwd", "activity_customer_info",
      "activity_equipment_detail", "activity_find_pass", "activity_home", "activity_login",
      "activity_message", "activity_message_detail", "activity_my_customer",
      "activity_opertation_instruction", "activity_order_detail", "activity_order_equipment",
      "activity_personal", "activity_register", "activity_search", "activity_setting",
      "activity_splash", "content_bind1", "content_bind2", "content_call1", "content_call2",
      "content_call3", "content_detail", "content_equipment_value", "content_equipment_value2",
      "content_order", "header_mine", "item_hire", "item_order_info"};

  @Test
  public void everyMappedLayoutInflatesIntoItsBindingAndAWrongTagIsRefused() throws Exception {
    // A themed context lets theme attributes used in the layouts resolve during inflation.
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context);
    for (int i = 0; i < LAYOUTS.length; i++) {
      String name = LAYOUTS[i];
      // The class name is built from the layout name in camel case: "activity_bind_phone" becomes
      // com.alteren.databinding.ActivityBindPhoneBinding.
      StringBuilder className = new StringBuilder("com.alteren.databinding.");
      for (String part : name.split("_")) {
        className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
      Class<?> type = Class.forName(className + "Binding");
      // The layout resource ID is read by reflection from the static field of R.layout that has
      // the same name.
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.class.getField(name).getInt(null), null, false);
      assertSame(name, type, binding.getClass());
      assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
      // A null root tag shows that the generated binding has consumed the layout tag it used.
      assertNull(name, binding.getRoot().getTag());
      for (Field field : type.getFields()) {
        if (View.class.isAssignableFrom(field.getType())) {
          assertNotNull(name + "." + field.getName(), field.get(binding));
        }
      }
      View foreign = new View(context);
      // The tag names the next layout in the list, and the modulo wraps around, so the last entry,
      // item_order_info, gets the tag of activity_bind_phone.
      foreign.setTag("layout/" + LAYOUTS[(i + 1) % LAYOUTS.length] + "_0");
      try {
        type.getMethod("bind", View.class).invoke(null, foreign);
        fail(name + " bound a view of another layout");
      } catch (InvocationTargetException e) {
        // A reflective call wraps the thrown exception, so its cause must be exactly a
        // RuntimeException, not a subclass.
        assertEquals(RuntimeException.class, e.getCause().getClass());
      }
    }
    View untagged = inflater.inflate(R.layout.activity_login, null, false);
    // This tag lacks the "_0" suffix that the generated tags carry, so DataBindingUtil finds no
    // binding for it.
    untagged.setTag("layout/activity_login");
    try {
      DataBindingUtil.bind(untagged);
      fail("a view with a wrong tag was bound");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("binding layout"));
    }
  }
}
