/*
 * Builds the view binding for this flow rate layout. A static table gives each identified view a
 * slot number. The public constructor has the data binding library walk the inflated view tree
 * into an array of 28 slots, and the private constructor casts those slots into the view fields of
 * the parent binding class. The layout declares no variables or observable fields, so the dirty
 * flag only records whether a rebind is pending, and executing bindings merely clears it.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;

public class FragmentProductSetupRequiredFlowRateBindingImpl extends FragmentProductSetupRequiredFlowRateBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // RelativeLayout, so the ids take 1 through 27; for example R.id.btn_next gets 27, the
        // highest, which is why the array size passed below is 28.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_help_guide, 1);
        sViewsWithIds.put(R.id.tv_help_description, 2);
        sViewsWithIds.put(R.id.ll_continuous_flow_setting, 3);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting, 4);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting_desc, 5);
        sViewsWithIds.put(R.id.tv_boost_flow_setting, 6);
        sViewsWithIds.put(R.id.tv_boost_flow_setting_desc, 7);
        sViewsWithIds.put(R.id.rl_flow_rate_header, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.rl_device_image, 10);
        sViewsWithIds.put(R.id.img_device, 11);
        sViewsWithIds.put(R.id.rl_trickle_boost, 12);
        sViewsWithIds.put(R.id.ll_text, 13);
        sViewsWithIds.put(R.id.tv_trickle_rate, 14);
        sViewsWithIds.put(R.id.tv_boost_rate, 15);
        sViewsWithIds.put(R.id.ll_value, 16);
        sViewsWithIds.put(R.id.tv_trickle_rate_value, 17);
        sViewsWithIds.put(R.id.tv_boost_rate_value, 18);
        sViewsWithIds.put(R.id.rl_trickle_seekbar, 19);
        sViewsWithIds.put(R.id.tv_trickle_indicator, 20);
        sViewsWithIds.put(R.id.seekbar_trickle, 21);
        sViewsWithIds.put(R.id.rl_boost_seekbar, 22);
        sViewsWithIds.put(R.id.tv_boost_indicator, 23);
        sViewsWithIds.put(R.id.seekbar_boost, 24);
        sViewsWithIds.put(R.id.rl_button, 25);
        sViewsWithIds.put(R.id.btn_back, 26);
        sViewsWithIds.put(R.id.btn_next, 27);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductSetupRequiredFlowRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 28 as the slot count; mapBindings fills slot 0 with the root and each id listed
        // above into its own slot, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentProductSetupRequiredFlowRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local observable field count. Arguments follow the parent constructor's
        // parameter order, not slot order: slot 26 (btn_back) is passed first, and slot 24
        // (seekbar_boost) comes before slot 21 (seekbar_trickle). If a view's type in the layout
        // changes without its cast here, the cast throws at runtime.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.caldeza.zehnder.consumer.customviews.CustomSeekbar) bindings[24]
            , (com.caldeza.zehnder.consumer.customviews.CustomSeekbar) bindings[21]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[23]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[15]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[18]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[5]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[9]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[20]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[14]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once the mapping above has read it.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so the binding can be found from that
        // view later.
        setRootTag(root);
        // Starts with a pending rebind, so one is scheduled before any caller asks for it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class happens under this object's lock, so
        // the three methods see one consistent value.
        synchronized(this) {
                // 0x1 is the only bit this binding uses, since there are no variables to give
                // further bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings through the library instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll, or the initial all-ones value, has set a flag
            // that executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so nothing is stored, and the call reports true
        // for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields there is no change notification that could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole rebind;
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
