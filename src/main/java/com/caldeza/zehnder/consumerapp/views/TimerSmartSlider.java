/*
 * Shows a collapsible editor for four timer stages, each with an occupancy and an overrun value,
 * using one pair of SuperSlider controls that all stages share. Four stage checkboxes act as tabs:
 * checking one sets tsSelected and calls redrawSliders, which loads that stage's stored values and
 * limits into the sliders. Each slider listener writes moves back into the selected stage's field
 * and pushes later stages up so each stays at least one above the stage before. A factory defaults
 * checkbox writes a fixed set of values through the sliders, then dims and locks the tabs. After
 * the first global layout, an expand checkbox is wired to animate the view between a heading-only
 * height and a full height, and setEnabled, close and isOpen drive or read that checkbox.
 */
package com.caldeza.zehnder.consumerapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.CustomAnimator;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;
import com.caldeza.zehnder.consumerapp.interfaces.OnCustomSliderChangeInterface;
import com.caldeza.zehnder.consumerapp.interfaces.OnSuperSliderChangeInterface;

/**
 * Stage values are floats held in this class, not in the sliders, which only show the selected
 * stage. Stage 4 has an overrun value but no stored occupancy, so its occupancy side is shown from
 * stage 3.
 */
public class TimerSmartSlider extends CustomPercentRelativeLayout {

    /**
     * Same object as this view, because inflate with a non-null root attaches the layout to that
     * root and returns it; lookups through view and through this reach the same children.
     */
    private View view;

    private TextView headingLabel;

    /**
     * One pair of sliders serves all four stages; redrawSliders resets their limits and values on
     * each stage change.
     */
    private SuperSlider occupancySlider;
    private SuperSlider overrunSlider;

    // these show the currently selected values
    private TextView occupancyValue1;
    /**
     * occupancyValue1 shows the previous stage's occupancy on stages 2 and 3 and is hidden on 1
     * and 4; occupancyValue2 shows the live slider value, except on stage 4, where it shows stage
     * 3's occupancy.
     */
    private TextView occupancyValue2;
    private TextView overrunValue;

    /**
     * Its checked state drives the dimming in redrawSliders, and its listener applies or releases
     * the defaults.
     */
    private CheckBox tsFactoryDefault;
    // Set while the user has released the defaults, so a redraw does not check the box again
    private boolean factoryDefaultsReleased;

    private CheckBox ts1Checkbox;
    private TextView ts1CheckboxLabel;

    private CheckBox ts2Checkbox;
    private TextView ts2CheckboxLabel;

    private CheckBox ts3Checkbox;
    private TextView ts3CheckboxLabel;

    private CheckBox ts4Checkbox;
    private TextView ts4CheckboxLabel;

    /**
     * Text between the two occupancy values: "< " on stage 1, " - " on stages 2 and 3, "> " on
     * stage 4.
     */
    private TextView occupancyValueDivider;
    private LinearLayout occupancyValueWrapper;
    private LinearLayout overrunValueWrapper;
    private RelativeLayout headingContainer;
    private LinearLayout bodyContainer;
    private RelativeLayout valuesWrapper;

    private TextView runForLabel;

    private TextView overrunSliderHeading;
    private TextView occupancySliderHeading;

    /**
     * Alpha given to the tabs, sliders, headings and values while the defaults box is checked.
     */
    private static final float FACTORY_DEFAULTS_ALPHA = 0.3f;
    /**
     * Defaults rise stage by stage (occupancy 5, 10, 15 for stages 1 to 3; overrun 0, 5, 10, 15),
     * so writing them from stage 4 down does not trigger the listeners' +1 push. No field stores
     * stage 4 occupancy, and isFactoryDefaults does not test it.
     */
    private static final int FACTORY_DEFAULTS_OCCUPANCY_1 = 5;
    private static final int FACTORY_DEFAULTS_OVERRUN_1 = 0;
    private static final int FACTORY_DEFAULTS_OCCUPANCY_2 = 10;
    private static final int FACTORY_DEFAULTS_OVERRUN_2 = 5;
    private static final int FACTORY_DEFAULTS_OCCUPANCY_3 = 15;
    private static final int FACTORY_DEFAULTS_OVERRUN_3 = 10;
    private static final int FACTORY_DEFAULTS_OCCUPANCY_4 = 15;
    private static final int FACTORY_DEFAULTS_OVERRUN_4 = 15;

    private static final int MAX_OCCUPANCY_VALUE = 60;
    private static final int MIN_OCCUPANCY_VALUE = 1;

    private static final int MIN_OVERRUN_VALUE = 0;
    private static final int MAX_OVERRUN_VALUE = 60;

    /**
     * Stored stage values, all starting at 1; the slider listeners and the public setters write
     * them, and redrawSliders reads them back into the sliders.
     */
    private float ts1Occupancy = 1;
    private float ts1Overrun = 1;
    private float ts2Occupancy = 1;
    private float ts2Overrun = 1;
    private float ts3Occupancy = 1;
    private float ts3Overrun = 1;
    private float ts4Overrun = 1;

    /**
     * Per-stage ceilings leave room for the +1 push: stage 1 occupancy tops out at 58, so stages 2
     * and 3 can be raised to 59 and 60 without passing MAX_OCCUPANCY_VALUE. ts4OccupancyMax is
     * only set on stage 4, where the occupancy slider is disabled.
     */
    private int ts1OccupancyMax = MAX_OCCUPANCY_VALUE - 2;
    private int ts2OccupancyMax = MAX_OCCUPANCY_VALUE - 1;
    private int ts3OccupancyMax = MAX_OCCUPANCY_VALUE;
    private int ts4OccupancyMax = MAX_OCCUPANCY_VALUE;

    /**
     * Only stage 1 overrun may be 0; later stages start at 1, in line with the rule that each
     * stays above the one before.
     */
    private int ts1OverrunMin = MIN_OVERRUN_VALUE;
    private int ts2OverrunMin = MIN_OVERRUN_VALUE + 1;
    private int ts3OverrunMin = MIN_OVERRUN_VALUE + 1;
    private int ts4OverrunMin = MIN_OVERRUN_VALUE + 1;

    /**
     * Overrun ceilings are 57, 58, 59 and 60: stage 1 at 57 pushes stages 2, 3 and 4 to 58, 59 and
     * 60, which is still within MAX_OVERRUN_VALUE.
     */
    private int ts1OverrunMax = MAX_OVERRUN_VALUE - 3;
    private int ts2OverrunMax = MAX_OVERRUN_VALUE - 2;
    private int ts3OverrunMax = MAX_OVERRUN_VALUE - 1;
    private int ts4OverrunMax = MAX_OVERRUN_VALUE;

    /**
     * Stage whose fields the slider listeners write. Tab listeners set it before redrawing, and
     * setFactoryDefaultsEnabled changes it to route each default.
     */
    private int tsSelected = 1;
    /**
     * Set when redrawSliders shows the stage, when its overrun setter runs, or when defaults are
     * applied or released; no code here clears it. These flags restyle the tabs and feed
     * isConfigurationComplete.
     */
    private boolean ts2Configured;
    private boolean ts3Configured;
    private boolean ts4Configured;

    /**
     * Optional; it is told about slider moves that are not muted and about expand or collapse, and
     * null is checked before each call.
     */
    protected OnCustomSliderChangeInterface changeListener;

    /**
     * Every constructor builds the children in initialiseView; slider ranges are narrowed later,
     * per stage, by redrawSliders.
     */
    public TimerSmartSlider(Context context) {
        super(context);
        initialiseView();
    }

    public TimerSmartSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public TimerSmartSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    /**
     * Children are looked up once and kept in fields, except the expand checkbox, which is looked
     * up again wherever it is used.
     */
    private void initialiseView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.timer_smart_slider, this);
        headingLabel = (TextView) view.findViewById(R.id.timer_smart_slider_heading_label);
        headingContainer = (RelativeLayout) view.findViewById(R.id.timer_smart_slider_heading_container);
        bodyContainer = (LinearLayout) view.findViewById(R.id.timer_smart_slider_body_container);
        occupancySlider = (SuperSlider) findViewById((R.id.timer_smart_occupancy_super_slider_1));
        overrunSlider = (SuperSlider) findViewById((R.id.timer_smart_overrun_super_slider_1));
        occupancyValue1 = (TextView) findViewById((R.id.timer_smart_occupancy_value_1));
        occupancyValue2 = (TextView) findViewById((R.id.timer_smart_occupancy_value_2));
        occupancyValueDivider = (TextView) findViewById((R.id.timer_smart_occupancy_value_divider));
        occupancyValueWrapper = (LinearLayout) findViewById((R.id.timer_smart_occupancy_value_wrapper));
        overrunValueWrapper = (LinearLayout) findViewById((R.id.timer_smart_overrun_value_wrapper));
        valuesWrapper = (RelativeLayout) findViewById((R.id.timer_smart_values_1_wrapper));
        overrunValue = (TextView) findViewById((R.id.timer_smart_overrun_value_1));
        runForLabel = (TextView) findViewById((R.id.timer_smart_run_for));

        overrunSliderHeading = (TextView) findViewById(R.id.timer_smart_overrun_slider_label);
        occupancySliderHeading = (TextView) findViewById(R.id.timer_smart_occupancy_slider_label);

        // Sliders start with their full ranges; redrawSliders narrows them per stage before it
        // loads values.
        occupancySlider.enableSnap();
        occupancySlider.setMinValue(MIN_OCCUPANCY_VALUE);
        occupancySlider.setMaxValue(MAX_OCCUPANCY_VALUE);

        overrunSlider.enableSnap();
        overrunSlider.setMinValue(MIN_OVERRUN_VALUE);
        overrunSlider.setMaxValue(MAX_OVERRUN_VALUE);

        // Stores a moved occupancy value in the selected stage, then raises later stages so each
        // stays at least 1 above the stage before. For example, on stage 1 with stage 2 at 10 and
        // stage 3 at 15, moving to 20 sets stage 2 to 21 and stage 3 to 22. Values are only
        // raised, never lowered, and there is no case 4, so on stage 4 nothing is stored.
        occupancySlider.setSuperSliderChangeListener(new OnSuperSliderChangeInterface() {
            @Override
            public void onValueChange(float value, boolean mute) {
                switch (tsSelected) {
                    case 1:
                        ts1Occupancy = value;

                        if (ts2Occupancy <= ts1Occupancy) {
                            ts2Occupancy = ts1Occupancy + 1;
                        }

                        if (ts3Occupancy <= ts2Occupancy) {
                            ts3Occupancy = ts2Occupancy + 1;
                        }

                        break;
                    case 2:
                        ts2Occupancy = value;
                        if (ts3Occupancy <= ts2Occupancy) {
                            ts3Occupancy = ts2Occupancy + 1;
                        }
                        break;
                    case 3:
                        ts3Occupancy = value;
                        break;
                }
                // The label shows the slider value with no decimals on every stage; on stage 4,
                // redrawSliders overwrites it after setting the slider.
                occupancyValue2.setText(String.format("%.0f", value));
                // A muted change still updates the fields and the label but is not reported.
                if (!mute && changeListener != null) {
                    changeListener.onValueChange();
                }
            }

            @Override
            public void onValueChange(float minValue, float maxValue, boolean mute) {

            }

            @Override
            public void onStateChange(boolean enabled, boolean mute) {

            }

        });

        // Same scheme for overrun, but the push reaches stage 4. For example, on stage 2 with
        // stages 3 and 4 at 10 and 15, moving to 12 sets stage 3 to 13, and stage 4 stays at 15
        // because 15 > 13.
        overrunSlider.setSuperSliderChangeListener(new OnSuperSliderChangeInterface() {
            @Override
            public void onValueChange(float value, boolean mute) {
                switch (tsSelected) {
                    case 1:
                        ts1Overrun = value;

                        if (ts2Overrun <= ts1Overrun) {
                            ts2Overrun = ts1Overrun + 1;
                        }

                        if (ts3Overrun <= ts2Overrun) {
                            ts3Overrun = ts2Overrun + 1;
                        }

                        if (ts4Overrun <= ts3Overrun) {
                            ts4Overrun = ts3Overrun + 1;
                        }
                        break;
                    case 2:
                        ts2Overrun = value;

                        if (ts3Overrun <= ts2Overrun) {
                            ts3Overrun = ts2Overrun + 1;
                        }

                        if (ts4Overrun <= ts3Overrun) {
                            ts4Overrun = ts3Overrun + 1;
                        }

                        break;
                    case 3:
                        ts3Overrun = value;

                        if (ts4Overrun <= ts3Overrun) {
                            ts4Overrun = ts3Overrun + 1;
                        }
                        break;
                    case 4:
                        ts4Overrun = value;
                        break;
                }

                overrunValue.setText(String.format("%.0f", value));

                if (!mute && changeListener != null) {
                    changeListener.onValueChange();
                }
            }

            @Override
            public void onValueChange(float minValue, float maxValue, boolean mute) {

            }

            @Override
            public void onStateChange(boolean enabled, boolean mute) {

            }

        });

        tsFactoryDefault = (CheckBox) findViewById((R.id.timer_smart_factory_defaults_checkbox));

        ts1Checkbox = (CheckBox) findViewById((R.id.timer_smart_ts1_checkbox));
        ts2Checkbox = (CheckBox) findViewById((R.id.timer_smart_ts2_checkbox));
        ts3Checkbox = (CheckBox) findViewById((R.id.timer_smart_ts3_checkbox));
        ts4Checkbox = (CheckBox) findViewById((R.id.timer_smart_ts4_checkbox));

        ts1CheckboxLabel = (TextView) findViewById((R.id.timer_smart_ts1_checkbox_label));
        ts2CheckboxLabel = (TextView) findViewById((R.id.timer_smart_ts2_checkbox_label));
        ts3CheckboxLabel = (TextView) findViewById((R.id.timer_smart_ts3_checkbox_label));
        ts4CheckboxLabel = (TextView) findViewById((R.id.timer_smart_ts4_checkbox_label));

        // Checking applies the defaults and shows stage 1 dimmed. Unchecking keeps the stored
        // values and sets factoryDefaultsReleased so the next redraw does not check the box again.
        // It also re-enables the tabs and checks tab 1, whose listener redraws stage 1.
        // CompoundButton calls this only when the state actually changes.
        tsFactoryDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                factoryDefaultsReleased = !isChecked;
                setFactoryDefaultsEnabled(isChecked);
                if (isChecked) {
                    redrawSliders(1);
                }
            }
        });


        // Tabs behave like radio buttons: only the checked transition acts. redrawSliders unchecks
        // the other tabs and disables the selected one so a tap cannot uncheck it; the unchecked
        // events those calls raise are ignored here.
        ts1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tsSelected = 1;
                    redrawSliders(tsSelected);
                }
            }
        });

        ts2Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tsSelected = 2;
                    redrawSliders(tsSelected);
                }
            }
        });


        ts3Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tsSelected = 3;
                    redrawSliders(tsSelected);
                }
            }
        });

        ts4Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tsSelected = 4;
                    redrawSliders(tsSelected);
                }
            }
        });


        // Runs once, after the first layout, when real heights are known.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so later layouts do not repeat this setup.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Log.i("TIMER_SMART_SLIDER", "onGlobalLayout");
                        // Pins the body to its first laid-out pixel height, so the expanded target
                        // computed from the body's position and height stays the same while this
                        // view's own height is animated.
                        bodyContainer.getLayoutParams().height = bodyContainer.getHeight();

                        // The expand checkbox gets its listener only here, so checking it before
                        // the first layout neither animates nor sends open or close.
                        final CheckBox expandCheckbox = (CheckBox) findViewById((R.id.timer_smart_slider_checkbox));
                        expandCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                                // The expanded height is the body's Y plus its height plus the
                                // heading's top and bottom margins; with body Y 120, height 400
                                // and margins 8 and 10, the target is 538. The checkbox stays
                                // disabled until the animation reports completion, so it cannot be
                                // toggled mid-animation.
                                if (isChecked) {
                                    Log.i("TIMER_SMART_SLIDER", "checked " + TimerSmartSlider.this.getHeight() + " to " + Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).topMargin));
                                    buttonView.setEnabled(false);
                                    CustomAnimator.animateHeight(TimerSmartSlider.this, TimerSmartSlider.this.getHeight(), Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).topMargin), 0, 500, null, new CustomAnimatorListener() {
                                        @Override
                                        public void onAnimationComplete() {
                                            Log.i("TIMER_SMART_SLIDER", "onAnimationComplete width: " + TimerSmartSlider.this.getWidth() + ", height: " + TimerSmartSlider.this.getHeight());
                                            buttonView.setEnabled(true);
                                        }
                                    });
                                    // onOpen is sent at once, before the animation finishes.
                                    if (changeListener != null) {
                                        changeListener.onOpen();
                                    }
                                } else {
                                    // The collapsed height keeps only the heading: its Y plus its
                                    // height plus its bottom margin, for example 8 + 100 + 10 =
                                    // 118. Collapsing passes 300 where expanding passes 500.
                                    Log.i("TIMER_SMART_SLIDER", "unchecked " + TimerSmartSlider.this.getHeight() + " to " + Math.round(headingContainer.getY() + headingContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin));
                                    buttonView.setEnabled(false);
                                    CustomAnimator.animateHeight(TimerSmartSlider.this, TimerSmartSlider.this.getHeight(), Math.round(headingContainer.getY() + headingContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin), 0, 300, null, new CustomAnimatorListener() {
                                        @Override
                                        public void onAnimationComplete() {
                                            Log.i("TIMER_SMART_SLIDER", "onAnimationComplete width: " + TimerSmartSlider.this.getWidth() + ", height: " + TimerSmartSlider.this.getHeight());
                                            buttonView.setEnabled(true);
                                        }
                                    });
                                    // onClose is also sent before the animation ends.
                                    if (changeListener != null) {
                                        changeListener.onClose();
                                    }
                                }
                            }
                        });
                        Log.i("TIMER_SMART_SLIDER", "onGlobalLayout height:" + bodyContainer.getHeight());
                        Log.i("TIMER_SMART_SLIDER", "onGlobalLayout width: " + TimerSmartSlider.this.getWidth() + ", height: " + TimerSmartSlider.this.getHeight());
                        // Checking tab 1 runs the first redraw, of stage 1; if that tab were
                        // already checked, no change event would fire and nothing would redraw
                        // here.
                        ts1Checkbox.setChecked(true);

                        // Requested after the body's layout params change, so the pinned height
                        // takes effect.
                        requestLayout();
                    }
                });
    }

    /**
     * Stages are written from 4 down to 1 because each slider write goes to the field of the
     * current tsSelected. Setting tsSelected before each pair routes the default to the right
     * stage. The defaults rise stage by stage, so the upward cascade in the listeners leaves the
     * later stages as written. Stage 1 is left selected at the end. The defaults are written only
     * when they are turned on; turning them off keeps the values, so the stage 1 redraw does not
     * find defaults and check the box again.
     */
    private void setFactoryDefaultsEnabled(boolean enabled) {
        if (enabled) {
            tsSelected = 4;
            overrunSlider.setValue(FACTORY_DEFAULTS_OVERRUN_4);
            occupancySlider.setValue(FACTORY_DEFAULTS_OCCUPANCY_4);
            tsSelected = 3;
            overrunSlider.setValue(FACTORY_DEFAULTS_OVERRUN_3);
            occupancySlider.setValue(FACTORY_DEFAULTS_OCCUPANCY_3);
            tsSelected = 2;
            overrunSlider.setValue(FACTORY_DEFAULTS_OVERRUN_2);
            occupancySlider.setValue(FACTORY_DEFAULTS_OCCUPANCY_2);
            tsSelected = 1;
            overrunSlider.setValue(FACTORY_DEFAULTS_OVERRUN_1);
            occupancySlider.setValue(FACTORY_DEFAULTS_OCCUPANCY_1);
        }
        // When enabling, tab 1 is unchecked and every tab is disabled, so all four tabs end up
        // unchecked and locked. When disabling, tab 1 is checked, which runs its listener and
        // redraws stage 1 if the tab was unchecked.
        ts1Checkbox.setChecked(!enabled);
        ts2Checkbox.setChecked(false);
        ts3Checkbox.setChecked(false);
        ts4Checkbox.setChecked(false);

        ts1Checkbox.setEnabled(!enabled);
        ts2Checkbox.setEnabled(!enabled);
        ts3Checkbox.setEnabled(!enabled);
        ts4Checkbox.setEnabled(!enabled);

        // Applying or releasing the defaults counts stages 2 to 4 as configured.
        ts2Configured = true;
        ts3Configured = true;
        ts4Configured = true;
    }

    /**
     * Checking the box runs its listener only if the box was unchecked. The explicit calls that
     * follow apply the defaults and redraw even when it was already checked; if it was unchecked,
     * the same work runs twice with the same values.
     */
    public void resetToFactoryDefaults() {
        tsFactoryDefault.setChecked(true);
        setFactoryDefaultsEnabled(true);
        redrawSliders(1);
    }

    /**
     * Exact float comparison against the int defaults, so 5.0 matches but 5.4 does not. Stage 4
     * occupancy is not part of the test because no field holds it.
     */
    private boolean isFactoryDefaults() {
        return ts1Occupancy == FACTORY_DEFAULTS_OCCUPANCY_1 && ts1Overrun == FACTORY_DEFAULTS_OVERRUN_1 && ts2Occupancy == FACTORY_DEFAULTS_OCCUPANCY_2 && ts2Overrun == FACTORY_DEFAULTS_OVERRUN_2 && ts3Occupancy == FACTORY_DEFAULTS_OCCUPANCY_3 && ts3Overrun == FACTORY_DEFAULTS_OVERRUN_3 && ts4Overrun == FACTORY_DEFAULTS_OVERRUN_4;
    }

    /**
     * Places three floating labels after the children are measured, using getY and getHeight,
     * which report the most recent layout. Each value wrapper is centred on a point one third of
     * the way down its slider: with slider Y 100, height 90 and wrapper height 40, Y is 100 + 30 -
     * 20 = 110; the heights are ints, so the divisions truncate. The run-for label is centred in
     * the gap between the bottom of the occupancy wrapper and the top of the overrun wrapper.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // external occupancy value wrapper
        occupancyValueWrapper.setY(occupancySlider.getY() + occupancySlider.getHeight() / 3 - occupancyValueWrapper.getHeight() / 2);

        // external overrun value wrapper
        overrunValueWrapper.setY(overrunSlider.getY() + overrunSlider.getHeight() / 3 - overrunValueWrapper.getHeight() / 2);

        // external run for label, centred between the two value wrappers
        runForLabel.setY((float) ((overrunValueWrapper.getY() - (occupancyValueWrapper.getY() + occupancyValueWrapper.getHeight())) / 2.0 + occupancyValueWrapper.getY() + occupancyValueWrapper.getHeight() - runForLabel.getHeight() / 2));

    }

    /**
     * Enabled here means expanded, and super.setEnabled is not called, so the view's own enabled
     * flag does not change. If the view already has the requested open state, the layout height is
     * set directly to the expanded or collapsed value. Otherwise the expand checkbox is toggled,
     * and its listener animates and notifies.
     */
    @Override
    public void setEnabled(boolean b) {
        Log.i("TIMER_SMART_SLIDER", "checked: " + b);

        if (b) {
            if (isOpen()) {
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = Math.round(bodyContainer.getY() + bodyContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).topMargin);
            } else {
                CheckBox expandCheckbox = (CheckBox) findViewById((R.id.timer_smart_slider_checkbox));
                expandCheckbox.setChecked(true);
            }
        } else if (!b) {
            if (!isOpen()) {
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = Math.round(headingContainer.getY() + headingContainer.getHeight() + ((RelativeLayout.LayoutParams) headingContainer.getLayoutParams()).bottomMargin);
            } else {
                CheckBox expandCheckbox = (CheckBox) findViewById((R.id.timer_smart_slider_checkbox));
                expandCheckbox.setChecked(false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i("TIMER_SMART_SLIDER", "onAttachedToWindow");

    }

    /**
     * Clears the expand listener before the view leaves the window. After this the checkbox has no
     * listener, since the one-time layout setup is what attached it.
     */
    @Override
    protected void onDetachedFromWindow() {
        Log.i("TIMER_SMART_SLIDER", "onDetachedFromWindow");
        final CheckBox expandCheckbox = (CheckBox) findViewById((R.id.timer_smart_slider_checkbox));
        expandCheckbox.setOnCheckedChangeListener(null);

        super.onDetachedFromWindow();
    }

    public void setCustomSliderChangeListener(OnCustomSliderChangeInterface changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Open state is read from the expand checkbox, not from the view's height, so it changes as
     * soon as an animation starts.
     */
    public boolean isOpen() {
        CheckBox expandCheckbox = (CheckBox) findViewById((R.id.timer_smart_slider_checkbox));
        return expandCheckbox.isChecked();
    }

    /**
     * Collapses through setEnabled(false): it animates if the view is open, otherwise it sets the
     * collapsed height directly.
     */
    public void close() {
        this.setEnabled(false);
    }

    /**
     * True only when the view is expanded and stages 2 to 4 have each been shown, had their
     * overrun set, or been covered by the defaults; stage 1 needs nothing.
     */
    public boolean isConfigurationComplete() {
        return isOpen() && ts2Configured && ts3Configured && ts4Configured;
    }

    /**
     * Setters store the raw value and redraw the selected stage; they do not keep stages in order
     * themselves. A redraw can also check the defaults box if the stored values now equal the
     * defaults.
     */
    public void setTs1Occupancy(float ts1Occupancy) {
        this.ts1Occupancy = ts1Occupancy;
        redrawSliders(tsSelected);
    }

    public void setTs1Overrun(float ts1Overrun) {
        this.ts1Overrun = ts1Overrun;
        redrawSliders(tsSelected);
    }

    public void setTs2Occupancy(float ts2Occupancy) {
        this.ts2Occupancy = ts2Occupancy;
        redrawSliders(tsSelected);
    }

    /**
     * Setting overrun marks stage 2 configured, which restyles its tab on the redraw.
     */
    public void setTs2Overrun(float ts2Overrun) {
        this.ts2Overrun = ts2Overrun;
        ts2Configured = true;
        redrawSliders(tsSelected);
    }

    public void setTs3Occupancy(float ts3Occupancy) {
        this.ts3Occupancy = ts3Occupancy;
        redrawSliders(tsSelected);
    }

    public void setTs3Overrun(float ts3Overrun) {
        this.ts3Overrun = ts3Overrun;
        ts3Configured = true;
        redrawSliders(tsSelected);
    }

    public void setTs4Overrun(float ts4Overrun) {
        this.ts4Overrun = ts4Overrun;
        ts4Configured = true;
        redrawSliders(tsSelected);
    }

    /**
     * Getters return the stored fields, including those of stages not shown at the moment.
     */
    public float getTs1Occupancy() {
        return ts1Occupancy;
    }

    public float getTs1Overrun() {
        return ts1Overrun;
    }

    public float getTs2Occupancy() {
        return ts2Occupancy;
    }

    public float getTs2Overrun() {
        return ts2Overrun;
    }

    public float getTs3Occupancy() {
        return ts3Occupancy;
    }

    public float getTs3Overrun() {
        return ts3Overrun;
    }

    public float getTs4Overrun() {
        return ts4Overrun;
    }

    /**
     * Loads stage tsPage into the shared sliders. Every caller has already set tsSelected to the
     * same stage, and the slider writes below go through the listeners into the selected stage's
     * fields, so the two must match. Limits are set before values are loaded.
     */
    private void redrawSliders(int tsPage) {

        // Dims every control while the defaults are on; the stage blocks below set the occupancy
        // slider's alpha again because stage 4 always dims it.
        ts1Checkbox.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts2Checkbox.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts3Checkbox.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts4Checkbox.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts1CheckboxLabel.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts2CheckboxLabel.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts3CheckboxLabel.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        ts4CheckboxLabel.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        overrunSlider.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        occupancySlider.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        occupancySliderHeading.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        overrunSliderHeading.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
        valuesWrapper.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);

        // If the stored values equal the defaults, the view is forced back to stage 1 and the
        // defaults box is checked, unless the user has just released the defaults. If the box was
        // unchecked, its listener reapplies the defaults and redraws stage 1.
        if (isFactoryDefaults() && !factoryDefaultsReleased) {
            tsPage = 1;
            tsSelected = 1;
            // If the box was unchecked, this re-enters redrawSliders through its listener, which
            // dims everything; this call then carries on with stage 1.
            tsFactoryDefault.setChecked(true);
        }

        // Stage 1: occupancy runs from 1 to 58 and overrun from 0 to 57. No stage comes before it,
        // so setUsed gets 0. Its tab is disabled and the others are unchecked, so only one tab
        // stays checked.
        if (tsPage == 1) {

            occupancySlider.setEnabled(true);
            occupancySlider.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
            occupancySliderHeading.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);

            ts1Checkbox.setEnabled(false);
            ts2Checkbox.setEnabled(true);
            ts3Checkbox.setEnabled(true);
            ts4Checkbox.setEnabled(true);

            ts2Checkbox.setChecked(false);
            ts3Checkbox.setChecked(false);
            ts4Checkbox.setChecked(false);

            overrunSlider.setUsed(0f);
            occupancySlider.setUsed(0f);

            occupancyValueWrapper.setVisibility(View.VISIBLE);

            occupancySlider.clearMarkers();
            overrunSlider.clearMarkers();

            occupancySlider.setVisibility(View.VISIBLE);
            occupancySlider.setMinValue(MIN_OCCUPANCY_VALUE);
            occupancySlider.setMaxValue(ts1OccupancyMax);

            overrunSlider.setMinValue(ts1OverrunMin);
            overrunSlider.setMaxValue(ts1OverrunMax);

            // Values are loaded only after this stage's limits are set.
            occupancySlider.setValue(ts1Occupancy);
            overrunSlider.setValue(ts1Overrun);

            // Stage 1 shows only an upper bound: "< " followed by the live value.
            occupancyValue1.setVisibility(View.GONE);
            occupancyValueDivider.setText("< ");
            occupancySliderHeading.setVisibility(View.VISIBLE);

        } else if (tsPage == 2) {

            // Showing a stage marks it configured. Stage 2 limits: occupancy 1 to 59, overrun 1 to
            // 58.
            ts2Configured = true;

            occupancySlider.setEnabled(true);
            occupancySlider.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
            occupancySliderHeading.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);

            ts1Checkbox.setEnabled(true);
            ts2Checkbox.setEnabled(false);
            ts3Checkbox.setEnabled(true);
            ts4Checkbox.setEnabled(true);

            ts1Checkbox.setChecked(false);
            ts3Checkbox.setChecked(false);
            ts4Checkbox.setChecked(false);

            // setUsed gets the previous stage's value plus one, the lowest value the push allows
            // here; with stage 1 overrun at 5, the overrun slider gets 6.
            overrunSlider.setUsed(ts1Overrun + 1);
            occupancySlider.setUsed(ts1Occupancy + 1);

            occupancyValueWrapper.setVisibility(View.VISIBLE);

            occupancySlider.clearMarkers();
            overrunSlider.clearMarkers();

            occupancySlider.setVisibility(View.VISIBLE);
            occupancySlider.setMinValue(MIN_OCCUPANCY_VALUE);
            occupancySlider.setMaxValue(ts2OccupancyMax);

            overrunSlider.setMinValue(ts2OverrunMin);
            overrunSlider.setMaxValue(ts2OverrunMax);

            occupancySlider.setValue(ts2Occupancy);
            overrunSlider.setValue(ts2Overrun);

            // Shown as the stage 1 occupancy, then " - ", then the live value, for example "5 -
            // 10".
            occupancyValue1.setText(String.format("%.0f", ts1Occupancy));
            occupancyValue1.setVisibility(View.VISIBLE);
            occupancyValueDivider.setText(" - ");
            occupancySliderHeading.setVisibility(View.VISIBLE);

        } else if (tsPage == 3) {

            // Stage 3 limits: occupancy 1 to 60, overrun 1 to 59; setUsed and the left label come
            // from stage 2.
            ts3Configured = true;

            occupancySlider.setEnabled(true);
            occupancySlider.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);
            occupancySliderHeading.setAlpha(tsFactoryDefault.isChecked() ? FACTORY_DEFAULTS_ALPHA : 1f);

            ts1Checkbox.setEnabled(true);
            ts2Checkbox.setEnabled(true);
            ts3Checkbox.setEnabled(false);
            ts4Checkbox.setEnabled(true);

            ts1Checkbox.setChecked(false);
            ts2Checkbox.setChecked(false);
            ts4Checkbox.setChecked(false);

            overrunSlider.setUsed(ts2Overrun + 1);
            occupancySlider.setUsed(ts2Occupancy + 1);

            occupancyValueWrapper.setVisibility(View.VISIBLE);

            occupancySlider.clearMarkers();
            overrunSlider.clearMarkers();

            occupancySlider.setVisibility(View.VISIBLE);
            occupancySlider.setMinValue(MIN_OCCUPANCY_VALUE);
            occupancySlider.setMaxValue(ts3OccupancyMax);

            overrunSlider.setMinValue(ts3OverrunMin);
            overrunSlider.setMaxValue(ts3OverrunMax);

            occupancySlider.setValue(ts3Occupancy);
            overrunSlider.setValue(ts3Overrun);

            occupancyValue1.setText(String.format("%.0f", ts2Occupancy));
            occupancyValue1.setVisibility(View.VISIBLE);
            occupancyValueDivider.setText(" - ");
            occupancySliderHeading.setVisibility(View.VISIBLE);

        } else if (tsPage == 4) {

            // Stage 4 has overrun only, from 1 to 60; the occupancy slider is disabled and dimmed.
            ts4Configured = true;

            ts1Checkbox.setEnabled(true);
            ts2Checkbox.setEnabled(true);
            ts3Checkbox.setEnabled(true);
            ts4Checkbox.setEnabled(false);

            ts1Checkbox.setChecked(false);
            ts2Checkbox.setChecked(false);
            ts3Checkbox.setChecked(false);

            overrunSlider.setUsed(ts3Overrun + 1);
            occupancySlider.setUsed(ts3Occupancy + 1);

            occupancySlider.clearMarkers();
            overrunSlider.clearMarkers();

            occupancySlider.setMinValue(MIN_OCCUPANCY_VALUE);
            occupancySlider.setMaxValue(ts4OccupancyMax);

            overrunSlider.setMaxValue(ts4OverrunMax);
            overrunSlider.setMinValue(ts4OverrunMin);

            overrunSlider.setValue(ts4Overrun);
            // The occupancy thumb is set to 60 (ts4OverrunMax, the same as MAX_OCCUPANCY_VALUE).
            // With stage 4 selected, the occupancy listener stores nothing but writes its label,
            // so the label write below must come after this line to show stage 3's occupancy
            // instead.
            occupancySlider.setValue(ts4OverrunMax);

            occupancyValue2.setText(String.format("%.0f", ts3Occupancy));

            occupancySlider.setEnabled(false);
            // Both branches give 0.3, so the disabled slider is dimmed whether or not the defaults
            // are on.
            occupancySlider.setAlpha(tsFactoryDefault.isChecked() ? 0.3f : 0.3f);
            occupancySliderHeading.setAlpha(tsFactoryDefault.isChecked() ? 0.3f : 0.3f);

            // Stage 4 shows only a lower bound: "> " followed by stage 3's occupancy.
            occupancyValue1.setVisibility(View.GONE);
            occupancyValueDivider.setText("> ");

        }



        // Tabs of configured stages switch to the checkbox2 drawable and a dark grey label. No
        // branch switches them back, so the style stays.
        if (ts2Configured) {
            ts2Checkbox.setBackground(getResources().getDrawable(R.drawable.checkbox2));
            ts2CheckboxLabel.setTextColor(getResources().getColor(R.color.zehnder_darkgray));
        }

        if (ts3Configured) {
            ts3Checkbox.setBackground(getResources().getDrawable(R.drawable.checkbox2));
            ts3CheckboxLabel.setTextColor(getResources().getColor(R.color.zehnder_darkgray));
        }

        if (ts4Configured) {
            ts4Checkbox.setBackground(getResources().getDrawable(R.drawable.checkbox2));
            ts4CheckboxLabel.setTextColor(getResources().getColor(R.color.zehnder_darkgray));
        }

        // Both sliders are redrawn and invalidated after every stage change, so the new limits,
        // used values and alpha are painted.
        overrunSlider.redraw();
        occupancySlider.redraw();

        overrunSlider.invalidate();
        occupancySlider.invalidate();
    }
}
