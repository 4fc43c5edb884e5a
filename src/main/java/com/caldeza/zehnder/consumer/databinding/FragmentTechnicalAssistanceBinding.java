/*
 * Declares the binding type for the technical assistance layout, holding final references to four
 * buttons and three text views and offering static inflate and bind factories. A subclass passes
 * the concrete views to the protected constructor in its parameter order. The overloads without a
 * component forward to the deprecated ones with DataBindingUtil's default component, and all of
 * them resolve R.layout.fragment_technical_assistance through ViewDataBinding.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomButton;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

public abstract class FragmentTechnicalAssistanceBinding extends ViewDataBinding {

    @NonNull
    public final CustomButton btnAddOptionalPhotos;
    @NonNull
    public final CustomButton btnCancel;
    @NonNull
    public final CustomButton btnContactDetails;
    @NonNull
    public final CustomButton btnInputReferenceNumber;
    @NonNull
    public final CustomTextView tvDescription;
    @NonNull
    public final CustomTextView tvTitle;
    @NonNull
    public final CustomTextView tvZehnderLink;

    /**
     * The views are stored by parameter name, so if a caller swapped two CustomButton arguments it
     * would still compile but leave the fields pointing at the wrong buttons.
     */
    protected FragmentTechnicalAssistanceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomButton btnAddOptionalPhotos, CustomButton btnCancel,
        CustomButton btnContactDetails, CustomButton btnInputReferenceNumber,
        CustomTextView tvDescription, CustomTextView tvTitle, CustomTextView tvZehnderLink) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddOptionalPhotos = btnAddOptionalPhotos;
        this.btnCancel = btnCancel;
        this.btnContactDetails = btnContactDetails;
        this.btnInputReferenceNumber = btnInputReferenceNumber;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.tvZehnderLink = tvZehnderLink;
    }

    /**
     * root gives the inflated view its layout parameters and, when attachToRoot is true, also
     * becomes its parent.
     */
    @NonNull
    public static FragmentTechnicalAssistanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTechnicalAssistanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTechnicalAssistanceBinding>inflateInternal(inflater, R.layout.fragment_technical_assistance, root, attachToRoot, component);
    }
    /**
     * Uses no parent, so the returned root view stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentTechnicalAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTechnicalAssistanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentTechnicalAssistanceBinding>inflateInternal(inflater, R.layout.fragment_technical_assistance, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static FragmentTechnicalAssistanceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTechnicalAssistanceBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on bind returning a binding made for
        // R.layout.fragment_technical_assistance, the id passed here.
        return (FragmentTechnicalAssistanceBinding)bind(component, view, R.layout.fragment_technical_assistance);
    }
}
