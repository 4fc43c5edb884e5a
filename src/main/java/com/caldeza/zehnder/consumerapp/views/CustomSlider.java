/*
 * Composite slider view that inflates its own layout and keeps a value label in step with an inner
 * SuperSlider's value, range and on/off callbacks, passing user changes on to an optional change
 * listener. XML attributes, read once at construction, set the bounds, labels, off mode, range
 * mode, snapping and whether a checkbox is shown. After the first layout pass, the body's height
 * is pinned and a checkbox listener is attached. That listener animates the whole view's height
 * open or closed and shows or hides the value. The checked state of that checkbox is the open
 * state, and setEnabled and close both work through it.
 */
package com.caldeza.zehnder.consumerapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.CustomAnimator;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;
import com.caldeza.zehnder.consumerapp.interfaces.OnCustomSliderChangeInterface;
import com.caldeza.zehnder.consumerapp.interfaces.OnSuperSliderChangeInterface;

/**
 * super slider
 * header label
 * value label
 */
public class CustomSlider extends RelativeLayout
{
    public static final String TAG = "CUSTOM_SLIDER";

    private View view;
    private TextView headingLabel;
    private TextView unitOfMeasureLabel;
    private SuperSlider superSlider;
    private TextView valueLabel;
    private RelativeLayout valueContainer;
    private RelativeLayout headingAndValueContainer;
    private CheckBox checkbox;
    private View bodyContainer;
    /**
     * May be null; every use below checks for null first, so an unset listener just means no
     * notifications.
     */
    protected OnCustomSliderChangeInterface changeListener;
    /**
     * Kept so that reopening through the checkbox can reset the slider and label to this lower
     * bound.
     */
    private float minValue;
    private float maxValue;

    public CustomSlider(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Both constructors need attributes, since the bounds, labels and modes come only from XML
        // here.
        initialiseView(context, attrs);
    }

    public CustomSlider(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initialiseView(context, attrs);
    }

    private void initialiseView(Context context, AttributeSet attrs)
    {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // view is this and both kinds of findViewById calls below search the same tree.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider, this);

        superSlider = (SuperSlider) view.findViewById(R.id.custom_slider_super_slider);
        headingLabel = (TextView) view.findViewById(R.id.custom_slider_heading_label);
        unitOfMeasureLabel = (TextView) view.findViewById(R.id.custom_slider_unit_of_measure);
        valueLabel = (TextView) view.findViewById(R.id.custom_slider_value);
        valueContainer = (RelativeLayout) view.findViewById(R.id.custom_slider_value_container);
        headingAndValueContainer = (RelativeLayout) view.findViewById(R.id.custom_slider_heading_and_value_container);
        checkbox = (CheckBox) view.findViewById(R.id.custom_slider_checkbox);
        bodyContainer = findViewById(R.id.custom_slider_body_container);

        // The callbacks update the label even when muted, and only the outward notification
        // honours muteCallbacks.
        superSlider.setSuperSliderChangeListener(new OnSuperSliderChangeInterface()
        {
            @Override
            public void onValueChange(float value, boolean muteCallbacks)
            {
                Log.i(TAG, "onValueChange (" + headingLabel.getText() + "): " + String.format("%01d", Math.round(value)));
                // Whole-number display: 42.6 is shown as "43", and 42.4 as "42".
                valueLabel.setText(String.format("%.0f", value));

                if (!muteCallbacks && changeListener != null)
                {
                    changeListener.onValueChange();
                }
            }

            @Override
            public void onStateChange(boolean state, boolean muteCallbacks)
            {
                Log.i(TAG, "onStateChange (" + headingLabel.getText() + "): " + state);
                // A false state shows a grey "OFF". A true state only recolours the label and
                // leaves its text for the next value callback to fill in.
                if (!state)
                {
                    valueLabel.setText("OFF");
                    valueLabel.setTextColor(getResources().getColor(R.color.zehnder_gray));
                } else
                {
                    valueLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }

            @Override
            public void onValueChange(float value1, float value2, boolean muteCallbacks)
            {
                Log.i(TAG, "onValueChange (" + headingLabel.getText() + "): " + String.format("%01d %01d", Math.round(value1), Math.round(value2)));
                // Each end is zero-padded to two digits, e.g. 5 and 12.4 show as "05 - 12".
                valueLabel.setText(String.format("%02.0f - %02.0f", value1, value2));
                valueLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                if (!muteCallbacks && changeListener != null)
                {
                    changeListener.onValueChange();
                }
            }
        });

        initWithCustomAttributes(context, attrs);

        // The heights used below are only known after layout, so setup waits for the first global
        // layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed right away so that this runs once. Later layouts would otherwise re-pin
                // the body height and re-create the checkbox listener.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Log.i(TAG, "onGlobalLayout");
                // Fixes the body's layout height at its first laid-out value, so the open target
                // computed from it stays the same across later animations.
                bodyContainer.getLayoutParams().height = bodyContainer.getHeight();
                // The listener exists only from this point on, so checking or unchecking before
                // the first layout changes the state without animating or notifying.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            Log.i(TAG, "checked " + getHeight() + " to " + Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((LayoutParams) headingAndValueContainer.getLayoutParams()).bottomMargin + ((LayoutParams) headingAndValueContainer.getLayoutParams()).topMargin));

                            // On opening, the value becomes visible and setMinValue resets both
                            // the slider and the label to the stored lower bound, e.g. "10" for a
                            // minimum of 10.
                            valueContainer.setVisibility(VISIBLE);
                            setMinValue(minValue);
                            valueLabel.setTextColor(getResources().getColor(R.color.colorAccent));

                            // Disabled while the height animates and enabled again when the open
                            // animation finishes.
                            buttonView.setEnabled(false);
                            // The open height is the body's top plus its height plus the heading
                            // container's top and bottom margins. For example, a body at y 80 that
                            // is 200 tall, with margins of 8 and 8, gives 296.
                            CustomAnimator.animateHeight(CustomSlider.this, getHeight(), Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((LayoutParams) headingAndValueContainer.getLayoutParams()).bottomMargin + ((LayoutParams) headingAndValueContainer.getLayoutParams()).topMargin), 0, 500, null, new CustomAnimatorListener()
                            {
                                @Override
                                public void onAnimationComplete()
                                {
                                    Log.i(TAG, "onAnimationComplete width: " + getWidth() + ", height: " + getHeight());
                                    buttonView.setEnabled(true);
                                }
                            });

                            // onOpen is called as soon as the animation starts, not when it ends.
                            if (changeListener != null)
                            {
                                changeListener.onOpen();
                            }
                        } else
                        {
                            Log.i(TAG, "unchecked " + getHeight() + " to " + Math.round(headingAndValueContainer.getY() + headingAndValueContainer.getHeight()));

                            buttonView.setEnabled(false);
                            // The closed height ends at the bottom of the heading container, e.g.
                            // y 8 plus height 60 gives 68.
                            CustomAnimator.animateHeight(CustomSlider.this, getHeight(), Math.round(headingAndValueContainer.getY() + headingAndValueContainer.getHeight()), 0, 300, null, new CustomAnimatorListener()
                            {
                                @Override
                                public void onAnimationComplete()
                                {
                                    Log.i(TAG, "onAnimationComplete width: " + getWidth() + ", height: " + getHeight());
                                    buttonView.setEnabled(true);
                                }
                            });

                            // The value is hidden and reset to "OFF" at once, while the height is
                            // still animating down.
                            valueContainer.setVisibility(INVISIBLE);
                            valueLabel.setText("OFF");
                            valueLabel.setTextColor(getResources().getColor(R.color.zehnder_gray));

                            if (changeListener != null)
                            {
                                changeListener.onClose();
                            }
                        }
                    }
                });

                Log.i(TAG, "onGlobalLayout height:" + bodyContainer.getHeight());
                requestLayout();
            }
        });
    }

    /**
     * Removing the checkbox listener stops a detached view from animating or calling
     * changeListener.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        ((CheckBox) findViewById(R.id.custom_slider_checkbox)).setOnCheckedChangeListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initWithCustomAttributes(Context context, AttributeSet attrs)
    {
        // Attributes are read by index into the CustomSlider styleable, and each index's role
        // follows from the setter it feeds.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSlider);

        if (a == null)
        {
            return;
        }

        float minValue = a.getFloat(7, 0);
        float maxValue = a.getFloat(8, 100);
        // Min is set before max. setMinValue also writes the label, which the "OFF" branch below
        // may then overwrite.
        setMinValue(minValue);
        setMaxValue(maxValue);

        boolean enableOff = a.getBoolean(3, false);
        float offValue = a.getFloat(4, 0);
        // The off value is passed to the slider whether or not off mode is on.
        if (enableOff)
        {
            valueLabel.setText("OFF");
            valueLabel.setTextColor(getResources().getColor(R.color.zehnder_gray));
        }

        // A missing attribute gives resource ID 0, which is passed to the slider unchanged.
        int labelsResourceID = a.getResourceId(0, 0);
        int labelPositionsResourceID = a.getResourceId(1, 0);
        superSlider.setLabels(labelsResourceID, labelPositionsResourceID);
        superSlider.setEnableOff(enableOff);
        superSlider.setOffValue(offValue);
        setHeading(a.getString(5));
        setUnitOfMeasure(a.getString(6));

        // The range and snap attributes can only turn these modes on; a false value leaves the
        // slider as it was.
        boolean enableRange = a.getBoolean(9, false);
        if (enableRange)
        {
            superSlider.enableRangeSelect();
        }

        boolean enableSnap = (a.getBoolean(10, false));
        if (enableSnap)
        {
            superSlider.enableSnap();
        }

        // The checkbox stays as the layout sets it unless this attribute shows it, and its
        // visibility decides isConfigurationComplete.
        boolean hasCheckbox = (a.getBoolean(11, false));
        if (hasCheckbox)
        {
            checkbox.setVisibility(VISIBLE);
        }
        // Recycled only after the last attribute read.
        a.recycle();
    }

    /**
     * Does not call super.setEnabled; it opens or closes through the checkbox instead. Enabling an
     * open slider sets the open height directly, with no animation. Enabling a closed one checks
     * the box, which animates open once the listener exists. Disabling always hides the value,
     * then sets the closed height directly if already closed, or unchecks the box to animate
     * closed.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        Log.i(TAG, "checked: " + enabled);

        if (enabled)
        {
            if (isOpen())
            {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((LayoutParams) headingAndValueContainer.getLayoutParams()).bottomMargin + ((LayoutParams) headingAndValueContainer.getLayoutParams()).topMargin);
            } else
            {
                checkbox.setChecked(true);
            }
        } else if (!enabled)
        {

            valueContainer.setVisibility(INVISIBLE);

            if (!isOpen())
            {
                getLayoutParams().height = Math.round(headingAndValueContainer.getY() + headingAndValueContainer.getHeight());
            } else
            {
                checkbox.setChecked(false);
            }
        }
    }

    public void setValue(float value)
    {
        // Not muted, so a change is passed on to changeListener.
        setValue(value, false);
    }

    public void setValue(float value, boolean muteCallbacks)
    {
        Log.i(TAG, "setValue (" + headingLabel.getText() + ") " + value);
        // The slider reports back through the callbacks above, which check this flag before
        // notifying changeListener.
        superSlider.setValue(value, muteCallbacks);
        superSlider.requestLayout();
    }

    public void setRange(float value1, float value2)
    {
        Log.i(TAG, "setRange");
        // Range mode takes no mute flag here.
        superSlider.setRange(value1, value2);
        superSlider.requestLayout();
    }

    public float getValue()
    {
        return superSlider.getValue();
    }

    public float[] getRange()
    {
        return superSlider.getRange();
    }

    public void setHeading(String heading)
    {
        headingLabel.setText(heading);
    }

    public void setUnitOfMeasure(String unitOfMeasure)
    {
        unitOfMeasureLabel.setText(unitOfMeasure);
    }

    /**
     * Also overwrites the label with the new minimum, replacing "OFF" if it was shown.
     */
    public void setMinValue(float value)
    {
        minValue = value;
        superSlider.setMinValue(value);
        valueLabel.setText(String.format("%.0f", value));
    }

    public void setMaxValue(float value)
    {
        // Unlike setMinValue, this leaves the label as it is.
        maxValue = value;
        superSlider.setMaxValue(value);
    }

    public void setCustomSliderChangeListener(OnCustomSliderChangeInterface listener)
    {
        this.changeListener = listener;
    }

    /**
     * Uses the checkbox state even when the checkbox is hidden.
     */
    public boolean isOpen()
    {
        return checkbox.isChecked();
    }

    public void close()
    {
        // Setting the same state again fires no change, so closing an already closed slider does
        // nothing.
        checkbox.setChecked(false);
    }

    public boolean isConfigurationComplete()
    {
        // True whenever the checkbox is not visible. When it is visible, true only while the
        // slider is open.
        return (checkbox.getVisibility() != VISIBLE || isOpen());
    }

    @Override
    public void requestLayout()
    {
        super.requestLayout();
    }
}
