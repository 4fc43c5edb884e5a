/*
 * Resolves layout resource IDs and root-view tags to generated binding classes for fifteen
 * layouts. getDataBinder turns an R.layout ID into a local number from 1 to 15 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag against the expected "layout/<name>_0" string,
 * and constructs the matching binding. getLayoutId runs the other way, from tag string to R.layout
 * ID through InnerLayoutIdLookup, and convertBrIdToString names BR IDs through InnerBrLookup. All
 * three tables are filled in static initializers and only read afterwards, so they must list the
 * same layouts with the same tag strings.
 */
package com.caldeza.zehnder.consumer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.databinding.ActivityHomeBindingImpl;
import com.caldeza.zehnder.consumer.databinding.ActivityNfcconfigBindingImpl;
import com.caldeza.zehnder.consumer.databinding.ActivitySettingsBindingImpl;
import com.caldeza.zehnder.consumer.databinding.ActivitySplashBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentHomeBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductInfoBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupBoostOverrunTimersBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupHumiditySensorBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupLockFlowSettingsBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupNonDisturbanceOptionsBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupRequiredFlowRateBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupSummaryBindingImpl;
import com.caldeza.zehnder.consumer.databinding.FragmentTechnicalAssistanceBindingImpl;
import com.caldeza.zehnder.consumer.databinding.LayoutPinViewBindingImpl;
import com.caldeza.zehnder.consumer.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 15 and never use 0, because SparseIntArray.get returns 0
   * for a missing key, and the callers read 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYNFCCONFIG = 2;

  private static final int LAYOUT_ACTIVITYSETTINGS = 3;

  private static final int LAYOUT_ACTIVITYSPLASH = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTPRODUCTINFO = 6;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPBOOSTOVERRUNTIMERS = 7;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPHUMIDITYSENSOR = 8;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPLOCKFLOWSETTINGS = 9;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPNONDISTURBANCEOPTIONS = 10;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPREQUIREDFLOWRATE = 11;

  private static final int LAYOUT_FRAGMENTPRODUCTSETUPSUMMARY = 12;

  private static final int LAYOUT_FRAGMENTTECHNICALASSISTANCE = 13;

  private static final int LAYOUT_LAYOUTPINVIEW = 14;

  private static final int LAYOUT_LAYOUTTOOLBAR = 15;

  /**
   * Maps each R.layout resource ID to its local number; the initial capacity of 15 matches the
   * fifteen puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Adding a layout takes four matching edits: a new local constant, a put here, a switch case
    // in getDataBinder, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.activity_nfcconfig, LAYOUT_ACTIVITYNFCCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_info, LAYOUT_FRAGMENTPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_boost_overrun_timers, LAYOUT_FRAGMENTPRODUCTSETUPBOOSTOVERRUNTIMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_humidity_sensor, LAYOUT_FRAGMENTPRODUCTSETUPHUMIDITYSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_lock_flow_settings, LAYOUT_FRAGMENTPRODUCTSETUPLOCKFLOWSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_non_disturbance_options, LAYOUT_FRAGMENTPRODUCTSETUPNONDISTURBANCEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_required_flow_rate, LAYOUT_FRAGMENTPRODUCTSETUPREQUIREDFLOWRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_summary, LAYOUT_FRAGMENTPRODUCTSETUPSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.fragment_technical_assistance, LAYOUT_FRAGMENTTECHNICALASSISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.layout_pin_view, LAYOUT_LAYOUTPINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldeza.zehnder.consumer.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  /**
   * Builds the binding for one root view. For example, R.layout.activity_home looks up to 1, the
   * view's tag must equal "layout/activity_home_0", and an ActivityHomeBindingImpl is returned. A
   * layout ID not in the table looks up to 0 and returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any resource ID that was not put into the table, which skips the whole block
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, and a null tag throws a RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own exact tag string. Any other tag, including the tag of a
      // different registered layout, throws an IllegalArgumentException that names the expected
      // layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNFCCONFIG: {
          if("layout/activity_nfcconfig_0".equals(tag)) {
            return new ActivityNfcconfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nfcconfig is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTINFO: {
          if("layout/fragment_product_info_0".equals(tag)) {
            return new FragmentProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPBOOSTOVERRUNTIMERS: {
          if("layout/fragment_product_setup_boost_overrun_timers_0".equals(tag)) {
            return new FragmentProductSetupBoostOverrunTimersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_boost_overrun_timers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPHUMIDITYSENSOR: {
          if("layout/fragment_product_setup_humidity_sensor_0".equals(tag)) {
            return new FragmentProductSetupHumiditySensorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_humidity_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPLOCKFLOWSETTINGS: {
          if("layout/fragment_product_setup_lock_flow_settings_0".equals(tag)) {
            return new FragmentProductSetupLockFlowSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_lock_flow_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPNONDISTURBANCEOPTIONS: {
          if("layout/fragment_product_setup_non_disturbance_options_0".equals(tag)) {
            return new FragmentProductSetupNonDisturbanceOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_non_disturbance_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPREQUIREDFLOWRATE: {
          if("layout/fragment_product_setup_required_flow_rate_0".equals(tag)) {
            return new FragmentProductSetupRequiredFlowRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_required_flow_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTSETUPSUMMARY: {
          if("layout/fragment_product_setup_summary_0".equals(tag)) {
            return new FragmentProductSetupSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_setup_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTECHNICALASSISTANCE: {
          if("layout/fragment_technical_assistance_0".equals(tag)) {
            return new FragmentTechnicalAssistanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_technical_assistance is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPINVIEW: {
          if("layout/layout_pin_view_0".equals(tag)) {
            return new LayoutPinViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pin_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every local number from 1 to 15 has a case that
    // returns or throws.
    return null;
  }

  /**
   * Array overload that never constructs a binding. It returns null for a null or empty array,
   * throws when a registered layout's first view has a null tag, and returns null in every other
   * case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string to its R.layout ID. For example,
   * "layout/fragment_home_0" gives R.layout.fragment_home, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from causing a NullPointerException when the Integer is
    // unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns "_all" for BR ID 0, which matches BR._all. Any other ID gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a new base-adapters mapper, built fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so this table is built when the class is first used and not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource table used by getLayoutId. Its keys must match the strings compared in
   * getDataBinder's switch exactly, or the two directions would disagree about which tags are
   * valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key is the layout's resource name with a "layout/" prefix and a "_0" suffix.
      sKeys.put("layout/activity_home_0", com.caldeza.zehnder.consumer.R.layout.activity_home);
      sKeys.put("layout/activity_nfcconfig_0", com.caldeza.zehnder.consumer.R.layout.activity_nfcconfig);
      sKeys.put("layout/activity_settings_0", com.caldeza.zehnder.consumer.R.layout.activity_settings);
      sKeys.put("layout/activity_splash_0", com.caldeza.zehnder.consumer.R.layout.activity_splash);
      sKeys.put("layout/fragment_home_0", com.caldeza.zehnder.consumer.R.layout.fragment_home);
      sKeys.put("layout/fragment_product_info_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_info);
      sKeys.put("layout/fragment_product_setup_boost_overrun_timers_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_boost_overrun_timers);
      sKeys.put("layout/fragment_product_setup_humidity_sensor_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_humidity_sensor);
      sKeys.put("layout/fragment_product_setup_lock_flow_settings_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_lock_flow_settings);
      sKeys.put("layout/fragment_product_setup_non_disturbance_options_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_non_disturbance_options);
      sKeys.put("layout/fragment_product_setup_required_flow_rate_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_required_flow_rate);
      sKeys.put("layout/fragment_product_setup_summary_0", com.caldeza.zehnder.consumer.R.layout.fragment_product_setup_summary);
      sKeys.put("layout/fragment_technical_assistance_0", com.caldeza.zehnder.consumer.R.layout.fragment_technical_assistance);
      sKeys.put("layout/layout_pin_view_0", com.caldeza.zehnder.consumer.R.layout.layout_pin_view);
      sKeys.put("layout/layout_toolbar_0", com.caldeza.zehnder.consumer.R.layout.layout_toolbar);
    }
  }
}
