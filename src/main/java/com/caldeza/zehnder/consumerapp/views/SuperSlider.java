/*
 * A slider control that shows one or two draggable round thumbs over a FillView track, with
 * labels, and turns thumb pixel positions into values between minValue and maxValue. onTouchEvent
 * works out which thumb was grabbed and moves it. It clamps the new position, can snap it to whole
 * values, and can settle it in an "off" zone at the start of the track, then reports changes
 * through OnSuperSliderChangeInterface. calculateValue and calculatePosition convert between
 * values and positions, and both set aside 20% of the travel for the off zone when enableOff is
 * set. redraw rebuilds the track segments and label positions from the current thumb x values; it
 * runs when the width changes and after programmatic changes. In range mode thumb2 holds the lower
 * value and thumb1 the upper, and setValue and setRange call the listener without a null check, so
 * the listener must be set first.
 */
package com.caldeza.zehnder.consumerapp.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.Utils;
import com.caldeza.zehnder.consumerapp.interfaces.OnSuperSliderChangeInterface;

import java.util.HashMap;
import java.util.Map;

public class SuperSlider extends RelativeLayout {

    /**
     * Pixel fallbacks passed to getDimensionPixelSize when the layout gives no matching attribute.
     */
    public static final int DEFAULT_THUMB_SIZE = 100;
    public static final int DEFAULT_TEXT_SIZE = 20;
    public static final int DEFAULT_TRACK_HEIGHT = 20;

    private RelativeLayout thumb1;
    private RelativeLayout thumb2;

    private FillView fill;
    private TextView minValueLabel;
    private TextView maxValueLabel;
    /**
     * Keys are slider values, not pixels; redraw turns each key into an x with calculatePosition.
     * A repeated key replaces the map entry, but the earlier TextView stays in the layout and is
     * no longer repositioned.
     */
    private Map<Integer, TextView> sliderLabels = new HashMap<>();
    /**
     * Markers are positioned in redraw and taken out by clearMarkers; both work on the first child
     * of this layout.
     */
    private Map<Integer, View> markers = new HashMap<>();

    private View view;
    private View activeView;

    private int left, right, top, bottom;

    private boolean snap;

    /**
     * The offset between the raw finger x and the grabbed thumb's x, captured at ACTION_DOWN so
     * the thumb keeps its grab point while dragged.
     */
    private float _xDelta;
    private int _yDelta;

    private float minValue = 0;
    private float maxValue = 100;

    private int mTextSize;
    private int mThumbSize;
    private int mTrackHeight;
    private int mTrackFillHeight;
    private int mTrackUsedHeight;

    private int mUsedColourRef;
    private int mThumbColourRef;
    private int mFillColourRef;

    /**
     * When usedValue is above zero, usedPosition is the lower limit for dragging and the point
     * where the fill starts.
     */
    private float usedValue;
    private float usedPosition;

    private boolean rangeSelectOn;
    private OnSuperSliderChangeInterface changeListener;

    private int onPositionPercentage;
    /**
     * The share of the travel (width minus thumb size) taken by the off zone; with width 600 and
     * thumb 100 the travel is 500, so the on position is 100.
     */
    private static float OFF_POSITION_PERCENTAGE = 0.2f;
    private boolean enableOff;
    /**
     * True while the single thumb rests at x 0 in off mode; setEnableOff, setValue and drags with
     * a listener attached set it.
     */
    private boolean off;
    /**
     * getValue returns this while off, and setValue treats an exact match with it as a request to
     * switch off.
     */
    private float offValue;

    /**
     * The width that redraw last ran for; widthUpdate compares against it so redraw runs only when
     * the width changes.
     */
    private float widthAdjust;


    /**
     * Every constructor ends in initialiseView, so attributes and children are set up the same way
     * whatever the inflation path.
     */
    public SuperSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView(context, attrs);
    }

    public SuperSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialiseView(context, attrs);

    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(21)
    public SuperSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialiseView(context, attrs);
    }

    /**
     * Custom attributes must be read before the children are sized, because the thumb size, track
     * heights and colour ids come from them.
     */
    private void initialiseView(Context context, AttributeSet attrs) {
        initWithCustomAttributes(context, attrs);
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's contents as children; later code
        // treats getChildAt(0) as the container for extra labels.
        inflater.inflate(R.layout.super_slider, this);

        thumb1 = (RelativeLayout) findViewById(R.id.super_slider_thumb);
        thumb2 = (RelativeLayout) findViewById(R.id.super_slider_thumb2);
        fill = (FillView) findViewById(R.id.super_slider_fill);
        minValueLabel = (TextView) findViewById(R.id.super_slider_minvalue_label);
        maxValueLabel = (TextView) findViewById(R.id.super_slider_maxvalue_label);

        thumb1.getLayoutParams().width = mThumbSize;
        thumb1.getLayoutParams().height = mThumbSize;
        thumb2.getLayoutParams().width = mThumbSize;
        thumb2.getLayoutParams().height = mThumbSize;

        Drawable progressDrawable = getResources().getDrawable(R.drawable.seekbar);
        GradientDrawable shape = (GradientDrawable) ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.background);
        // One oval drawable is built at thumb size in the thumb colour and used as the background
        // of both thumbs.
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.setIntrinsicHeight(mThumbSize);
        d.setIntrinsicWidth(mThumbSize);
        d.getPaint().setColor(getResources().getColor(mThumbColourRef));

        thumb1.setBackgroundDrawable(d);
        thumb2.setBackgroundDrawable(d);

        fill.getLayoutParams().height = mTrackFillHeight;

        // Integer division; with thumb 100 and fill height 20 the fill sits at y 40, centred on
        // the thumbs.
        fill.setY((mThumbSize - mTrackFillHeight) / 2); //centre vertically

        fill.setFillHeight(mTrackFillHeight);
        fill.setFillColor(mFillColourRef);

        fill.setBackgroundHeight(mTrackHeight);
        // Colours reach FillView as resource ids, the same way mFillColourRef and mUsedColourRef
        // are passed.
        fill.setBgColor(R.color.zehnder_gray);

        // The dead background always spans the whole travel, while updateBackgroundDisplay
        // shortens the live background when the off zone is on.
        fill.setDeadBackgroundHeight(mTrackHeight);
        fill.setDeadBackgroundColor(R.color.zehnder_lightgray);

        fill.setUsedColor(mUsedColourRef);
        fill.setUsedHeight(mTrackUsedHeight);

        minValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        maxValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    }

    /**
     * Reads eight attributes by index; if obtainStyledAttributes returns null, the sizes stay 0
     * and the colour refs stay 0.
     */
    private void initWithCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SuperSlider);
        if (attributes != null) {
            // attribute indices within the SuperSlider styleable
            mThumbSize = attributes.getDimensionPixelSize(0, DEFAULT_THUMB_SIZE);
            mTrackHeight = attributes.getDimensionPixelSize(1, DEFAULT_TRACK_HEIGHT);
            mTrackFillHeight = attributes.getDimensionPixelSize(2, DEFAULT_TRACK_HEIGHT);
            mTrackUsedHeight = attributes.getDimensionPixelSize(3, DEFAULT_TRACK_HEIGHT);
            mTextSize = attributes.getDimensionPixelSize(4, DEFAULT_TEXT_SIZE);
            // The colour fields hold resource ids, not colour values; only the thumb colour is
            // resolved here, through getColor in initialiseView.
            mThumbColourRef = attributes.getResourceId(5, R.color.slider_default);
            mFillColourRef = attributes.getResourceId(6, R.color.slider_default);
            mUsedColourRef = attributes.getResourceId(7, R.color.slider_used_default);
            attributes.recycle();
        }
    }

    /**
     * getWidth() is the width from the last layout, not the one just measured; before the first
     * layout it is 0, which equals the starting widthAdjust, so nothing is redrawn.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        widthUpdate(getWidth());
        fill.invalidate();

    }

    /**
     * Returns true whenever the view is enabled so the rest of the gesture keeps coming here; a
     * disabled slider returns false and lets the touch pass on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean showValue = false;
        if (isEnabled()) {
            // Raw screen x; below it is made view-local by subtracting this view's screen
            // position.
            final int X = (int) event.getRawX();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("SUPER_SLIDER", "ACTION_DOWN");
                    activeView = null;
                    Rect rect = new Rect();
                    thumb1.getHitRect(rect);
                    Rect rect2 = new Rect();
                    if (thumb2 != null) {
                        thumb2.getHitRect(rect2);
                    }
                    int[] coords = new int[2];
                    getLocationOnScreen(coords);
                    // Only x is tested, and thumb1 is tested first, so where the two hit rects
                    // overlap, thumb1 is grabbed.
                    if ((X - coords[0]) > rect.left && (X - coords[0]) < rect.right) {
                        activeView = thumb1;
                    } else if (thumb2 != null && (X - coords[0]) > rect2.left && (X - coords[0]) < rect2.right) {
                        activeView = thumb2;

                    }

                    if (activeView != null) {
                        // X is a screen coordinate and getX is parent-relative, but the same
                        // offset is taken away in the move step; thumb at 200 and finger at raw
                        // 530 give 330, so a finger at 560 puts the thumb at 230.
                        _xDelta = X - activeView.getX();
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    Log.i("SUPER_SLIDER", "ACTION_POINTER_DOWN");

                    break;

                // Dropping the active thumb makes later moves in this gesture do nothing until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    Log.i("SUPER_SLIDER", "ACTION_POINTER_UP");

                    activeView = null;
                    break;

                // UP shares the MOVE handling, so the release point is also clamped, snapped and
                // reported.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:


                    if (activeView != null) {

                        float originalPosition = activeView.getX();

                        float value = 0;
                        // Values are taken before the thumb moves so the listener is called only
                        // when the dragged thumb's value really changes.
                        float thumb1Value = calculateValue(thumb1.getX());

                        float thumb2Value = 0;

                        if (rangeSelectOn) {
                            thumb2Value = calculateValue(thumb2.getX());
                        }

                        float originalValue = 0;
                        if (activeView == thumb1) {
                            originalValue = thumb1Value;
                        } else if (rangeSelectOn) {
                            if (activeView == thumb2) {
                                originalValue = thumb2Value;
                            }
                        }

                        // Only one bound applies per event: the left limit is 0, or usedPosition
                        // when usedValue is above zero, and the right limit is width minus thumb
                        // width.
                        float newPos = X - _xDelta;
                        if (usedValue == 0 && newPos < 0) {
                            newPos = 0;
                        } else if (usedValue > 0 && newPos < usedPosition) {
                            newPos = usedPosition;
                        } else if (newPos > getWidth() - activeView.getWidth()) {
                            newPos = getWidth() - activeView.getWidth();
                        }
                        // Snapping rounds to the nearer whole value but skips the integer the
                        // other thumb sits on; at 41.6 with the other thumb on 42 the ceiling
                        // becomes 43, and 0.6 against 1.4 picks 41.
                        if (snap) {
                            value = calculateValue(newPos);
                            int valueFloor = (int) Math.floor(value);
                            int valueCeiling = (int) Math.ceil(value);

                            // A thumb at x 0 is in the off position and is not avoided; this
                            // branch covers dragging thumb2, and the next covers dragging thumb1
                            // in range mode.
                            if (thumb1 != activeView && thumb1.getX() > 0) {
                                int thumb1Val = Math.round(thumb1Value);
                                if (valueFloor == thumb1Val) {
                                    valueFloor -= 1;
                                    // Stepping past minValue (or maxValue below) makes both
                                    // candidates the same integer, so the snap lands on the other
                                    // one.
                                    if (valueFloor < minValue) {
                                        valueFloor = valueCeiling;
                                    }
                                } else if (valueCeiling == thumb1Val) {
                                    valueCeiling += 1;
                                    if (valueCeiling > maxValue) {
                                        valueCeiling = valueFloor;
                                    }
                                }
                            } else if (rangeSelectOn) {
                                if (thumb2 != activeView && thumb2.getX() > 0) {
                                    int thumb2Val = Math.round(thumb2Value);
                                    if (valueFloor == thumb2Val) {
                                        valueFloor -= 1;

                                        if (valueFloor < minValue) {
                                            valueFloor = valueCeiling;
                                        }
                                    } else if (valueCeiling == thumb2Val) {
                                        valueCeiling += 1;

                                        if (valueCeiling > maxValue) {
                                            valueCeiling = valueFloor;
                                        }
                                    }
                                }
                            }

                            float valueFloorDiff = value - (float) valueFloor;
                            float valueCeilingDiff = (float) valueCeiling - value;
                            // A tie goes to the floor.
                            if (valueFloorDiff > valueCeilingDiff) {
                                newPos = calculatePosition(valueCeiling);
                            } else {
                                newPos = calculatePosition(valueFloor);
                            }
                        }

                        // Inside the off zone the thumb jumps to 0 or to onPos, whichever half it
                        // is in; with onPos 100, a position of 60 goes to 100 and 40 goes to 0.
                        if (enableOff) {
                            float offPos = 0;
                            float onPos = (getWidth() - activeView.getWidth()) * OFF_POSITION_PERCENTAGE;
                            if (newPos < onPos) {
                                if (newPos - offPos > ((onPos - offPos) / 2)) {
                                    newPos = onPos;
                                } else {
                                    newPos = offPos;
                                }
                            }

                        }

                        activeView.setX(newPos);

                        // Here off is still the state from before this event, because it is
                        // updated only further down; when on, a thumb at 0 is lifted to onPos, and
                        // when off, one thumb is dropped to 0.
                        if (enableOff && rangeSelectOn) {
                            if (!off) {
                                float onPos = (getWidth() - activeView.getWidth()) * OFF_POSITION_PERCENTAGE;
                                if (thumb1.getX() == 0) {
                                    thumb1.setX(onPos);
                                } else if (thumb2.getX() == 0) {
                                    thumb2.setX(onPos);
                                }
                            } else {
                                if (thumb1.getX() > 0) {
                                    thumb1.setX(0);
                                } else if (thumb2.getX() > 0) {
                                    thumb2.setX(0);
                                }
                            }

                        }

                        // Off-state tracking during a drag sits inside the listener check, so
                        // without a listener the off flag is not changed by touch.
                        if (changeListener != null) {
                            if (enableOff) {
                                if (newPos > 0 && off) {
                                    off = false;
                                    changeListener.onStateChange(!off, false);

                                } else if (newPos == 0 && !off) {
                                    off = true;
                                    changeListener.onStateChange(!off, false);

                                }
                            }
                            // Values are not reported while the thumb sits at the off position; in
                            // range mode the lower value (thumb2) is passed first and the upper
                            // (thumb1) second.
                            if (!enableOff || newPos > 0) {
                                if (!rangeSelectOn) {
                                    value = calculateValue(thumb1.getX());
                                    if (value != originalValue) {
                                        changeListener.onValueChange(value, false);
                                    }
                                } else {
                                    float valueMin = calculateValue(thumb2.getX());
                                    float valueMax = calculateValue(thumb1.getX());
                                    if (activeView == thumb1) {
                                        if (originalValue != valueMax) {
                                            changeListener.onValueChange(valueMin, valueMax, false);
                                        }
                                    } else if (activeView == thumb2) {
                                        if (originalValue != valueMin) {
                                            changeListener.onValueChange(valueMin, valueMax, false);
                                        }
                                    }
                                }
                            }
                        }
                        if (originalPosition != activeView.getX()) {
                            showValue = true;
                        }
                        // Only the fill is refreshed while dragging; labels and backgrounds keep
                        // the positions from the last redraw.
                        if (activeView != null) {

                            updateFillDisplay();


                            fill.invalidate();
                        }
                    }
                    break;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Maps a pixel position linearly from [onPos, width minus thumb] onto [minValue, maxValue];
     * width 600, thumb 100 and off enabled give onPos 100 and range 400, so x 300 gives 50 on
     * 0..100, and x 0 gives -25.
     */
    private float calculateValue(float position) {
        float onPos = 0;
        if (enableOff) {
            onPos = (getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE;
        }
        float rangeMax = getWidth() - mThumbSize;
        float rangeMin = onPos;
        float value = position;

        value = value - rangeMin;
        float range = rangeMax - rangeMin;
        float percentagePosition = value / range;

        value = minValue + (maxValue - minValue) * percentagePosition;
        return value;
    }

    /**
     * Takes a 0..100 percentage rather than a slider value and maps it onto the same travel as
     * calculatePosition.
     */
    private float calculatePositionForPercentage(int value) {
        float percentagePosition = (float) (value / 100.0);

        float onPos = 0;
        if (enableOff) {
            onPos = (getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE;
        }
        float rangeMin = onPos;
        float rangeMax = getWidth() - mThumbSize;
        float range = rangeMax - rangeMin;
        float position = range * percentagePosition + rangeMin;
        return position;
    }

    /**
     * Inverse of calculateValue for whole values; with 0..100, width 600, thumb 100 and no off
     * zone, value 50 gives 250.
     */
    private float calculatePosition(int value) {
        float position;
        // -1000 places the thumb at the very start of the track
        if (value == -1000) {
            position = 0;
        } else {
            float onPos = 0;
            float percentagePosition = ((float) value - minValue) / (maxValue - minValue);

            if (enableOff) {
                onPos = (getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE;
            }
            float rangeMin = onPos;
            float rangeMax = getWidth() - mThumbSize;
            float range = rangeMax - rangeMin;
            position = range * percentagePosition + rangeMin;
        }
        return position;
    }

    public void setSuperSliderChangeListener(OnSuperSliderChangeInterface changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Sets only the range and the label text, rounded by %.0f; thumbs move only through later
     * setValue, setRange or drags, and setEnableOff copies this label, so set the minimum first.
     */
    public void setMinValue(final float minValue) {
        this.minValue = minValue;
        minValueLabel.setText(String.format("%.0f", minValue));
    }

    public void setMaxValue(final float maxValue) {
        this.maxValue = maxValue;
        maxValueLabel.setText(String.format("%.0f", maxValue));

    }

    /**
     * Nothing is added unless both ids are non-zero and the arrays are non-empty and the same
     * length; the new labels get their x and y only on the next redraw, not from invalidate.
     */
    public void setLabels(int labelsResourceId, int labelPositionsResourceId) {
        if (labelsResourceId != 0 && labelPositionsResourceId != 0) {
            String[] labels = getResources().getStringArray(labelsResourceId);
            int[] positions = getResources().getIntArray(labelPositionsResourceId);
            if (labels != null && positions != null && labels.length > 0 && labels.length == positions.length) {
                for (int index = 0; index < labels.length; index++) {
                    String label = labels[index];
                    int position = positions[index];
                    TextView label1 = null;

                    label1 = new TextView(getContext());
                    label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                    label1.setText(label);


                    RelativeLayout.LayoutParams labelLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    label1.setLayoutParams(labelLP);

                    ((ViewGroup) this.getChildAt(0)).addView(label1);

                    sliderLabels.put(position, label1);
                }
            }
            invalidate();
        }
    }

    /**
     * Turning the zone on starts in the off state, shows "OFF" under the start of the track, and
     * adds a label with the old minimum text keyed at minValue, which calculatePosition places at
     * onPos; passing false clears only the flag.
     */
    public void setEnableOff(boolean enableOff) {
        this.enableOff = enableOff;
        if (enableOff) {
            off = true;
            String minLabelText = minValueLabel.getText().toString();
            minValueLabel.setText("OFF");
            TextView label1 = new TextView(getContext());
            label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            label1.setText(minLabelText);
            RelativeLayout.LayoutParams labelLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            label1.setLayoutParams(labelLP);
            ((ViewGroup) this.getChildAt(0)).addView(label1);
            sliderLabels.put(Math.round(minValue), label1);
        }
    }

    /**
     * Compared by exact equality in setValue, so a value computed another way may not match.
     */
    public void setOffValue(float offValue) {
        this.offValue = offValue;
    }

    /**
     * Shows thumb2 and the child of each thumb; updateFillDisplay draws range fills only when the
     * off zone is enabled too.
     */
    public void enableRangeSelect() {
        rangeSelectOn = true;
        thumb1.getChildAt(0).setVisibility(VISIBLE);
        thumb2.setVisibility(VISIBLE);
        thumb2.getChildAt(0).setVisibility(VISIBLE);
    }

    public void enableSnap() {
        snap = true;
    }

    public void setValue(float value) {
        setValue(value, false);
    }

    /**
     * The thumb is placed at the rounded value, so 37.6 is reported as the value of position 38;
     * without the off zone this method does not redraw the fill.
     */
    public void setValue(float value, boolean mute) {
        thumb1.setX(calculatePosition(Math.round(value)));

        if (enableOff && value == offValue) {
            off = true;
            thumb1.setX(0);
            changeListener.onStateChange(!off, mute);
            redraw();
        } else {
            if (enableOff) {
                off = false;
                changeListener.onStateChange(!off, mute);
                redraw();
            }
            if (rangeSelectOn) {
                // Lower (thumb2) then upper (thumb1), as in onTouchEvent and setRange.
                changeListener.onValueChange(calculateValue(thumb2.getX()), calculateValue(thumb1.getX()), mute);
            } else {
                changeListener.onValueChange(calculateValue(thumb1.getX()), mute);
            }
        }
    }

    /**
     * While off, offValue is returned instead of the negative value that x 0 would map to.
     */
    public float getValue() {
        return (enableOff && off) ? offValue : calculateValue(thumb1.getX());
    }

    /**
     * value1 places thumb1 (the upper thumb) and value2 places thumb2; equal values put both in
     * the off position and report the state as off.
     */
    public void setRange(float value1, float value2) {
        thumb1.setX(calculatePosition(Math.round(value1)));
        thumb2.setX(calculatePosition(Math.round(value2)));
        if (value1 == value2) {
            thumb1.setX(0);
            thumb2.setX(0);
            changeListener.onStateChange(false, false);
        } else {
            if (rangeSelectOn) {
                changeListener.onValueChange(calculateValue(thumb2.getX()), calculateValue(thumb1.getX()), false);
            }
        }

        redraw();

    }

    /**
     * Only the lower clamp is applied, because a thumb in the off zone maps below minValue.
     */
    public float[] getRange() {
        float min = calculateValue(thumb2.getX());
        float max = calculateValue(thumb1.getX());
        if (min < minValue) {
            min = minValue;
        }
        if (max < minValue) {
            max = minValue;
        }
        float[] range = {min, max};
        return range;
    }

    public void clearMarkers() {
        for (Map.Entry<Integer, View> markerEntry : markers.entrySet()) {
            ((ViewGroup) this.getChildAt(0)).removeView(markerEntry.getValue());
        }
        markers.clear();
    }


    /**
     * A zero value redraws right away; a non-zero value sets the drag limit now, but the track
     * shows it only at the next redraw.
     */
    public void setUsed(float used) {
        Log.i("SUPER_SLIDER", "setUsed");
        usedValue = used;
        usedPosition = calculatePosition(Math.round(usedValue));
        if (usedValue == 0) {
            redraw();
            requestLayout();
        }
    }

    /**
     * Backgrounds, the used segment and the fill are updated before labels are placed; all of them
     * read the current width and thumb positions.
     */
    public void redraw() {
        Log.i("SUPER_SLIDER", "redraw");

        updateBackgroundDisplay();

        updateUsedDisplay();

        updateFillDisplay();

        // Centres each end label on the thumb centre at its extreme position; with thumb 100 and a
        // 40 px label the minimum label sits at x 30.
        minValueLabel.setX((mThumbSize - minValueLabel.getWidth()) / 2);
        maxValueLabel.setX(getWidth() - (mThumbSize / 2) - (maxValueLabel.getWidth() / 2));

        for (Map.Entry<Integer, TextView> labelEntry : sliderLabels.entrySet()) {
            // Centres the label on the thumb centre for its value and puts it 2dp below the thumb.
            labelEntry.getValue().setX((float) (calculatePosition(labelEntry.getKey()) - (labelEntry.getValue().getWidth() / 2.0) + ((mThumbSize / 2.0))));
            labelEntry.getValue().setY(thumb1.getY() + thumb1.getHeight() + Utils.convertDpToPixel(2, getContext()));
        }

        for (Map.Entry<Integer, View> markerEntry : markers.entrySet()) {
            markerEntry.getValue().setX((float) (calculatePosition(markerEntry.getKey()) - (markerEntry.getValue().getWidth() / 2.0) + ((mThumbSize / 2.0))));
            // Centres the marker on its value and raises it 5dp above the thumb's vertical centre.
            markerEntry.getValue().setY((float) (thumb1.getY() + (thumb1.getHeight() / 2.0) - (Utils.convertDpToPixel(5, getContext()))));
        }
    }

    /**
     * redraw reads getWidth() itself, so the argument serves only to detect a change.
     */
    public void widthUpdate(float width) {
        if (width != widthAdjust) {
            Log.i("SUPER_SLIDER", "widthUpdate " + width + ", " + widthAdjust);

            redraw();
            widthAdjust = width;
        }
    }

    /**
     * Only single-thumb mode draws a used segment; with thumb 100, height 20 and usedPosition 150
     * it runs from 40 to 210, ending half a height past the thumb centre at 200.
     */
    private void updateUsedDisplay() {
        Log.i("SUPER_SLIDER", "updateUsedDisplay");

        if (!enableOff) {
            if (!rangeSelectOn) {
                if (usedValue > 0) {
                    fill.setUsedX(mThumbSize / 2 - mTrackUsedHeight / 2);
                    fill.setUsedWidth(Math.round(usedPosition) + (mTrackUsedHeight));

                } else {
                    fill.setUsedWidth(0);
                    fill.setUsedX(0);
                }
            }
        } else {
            if (!rangeSelectOn) {
                if (usedValue > 0) {
                    // In off mode the start moves right by onPos and the end is the thumb's right
                    // edge; with width 600, thumb 100 and usedPosition 250 it runs from 140 to
                    // 350.
                    fill.setUsedX(mThumbSize / 2 - mTrackUsedHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE));
                    fill.setUsedWidth(Math.round(usedPosition)
                            + thumb1.getWidth()
                            - (mThumbSize / 2 - mTrackUsedHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE))
                    );

                } else {
                    fill.setUsedWidth(0);
                    fill.setUsedX(0);
                }
            }
        }
    }

    /**
     * With width 600 and thumb 100 the dead background runs from x 50 for 500 px, and with the off
     * zone on, the live background runs from 150 for 400 px.
     */
    private void updateBackgroundDisplay() {
        Log.i("SUPER_SLIDER", "updateBackgroundDisplay");

        fill.setBackgroundX(mThumbSize / 2);
        fill.setBackgroundWidth(getWidth() - mThumbSize);
        fill.setDeadBackgroundX(mThumbSize / 2);
        fill.setDeadBackgroundWidth(getWidth() - mThumbSize);


        if (enableOff) {
            fill.setBackgroundX(mThumbSize / 2 + (getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE);
            fill.setBackgroundWidth(getWidth() - mThumbSize - ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE));
        }
    }

    /**
     * With thumb 100, fill height 20 and thumb1 at 200, the single-thumb fill runs from 40 to 260,
     * ten pixels past the thumb centre; when used is set, it starts at the used position instead.
     */
    private void updateFillDisplay() {
        if (!enableOff) {
            if (!rangeSelectOn) {
                if (usedValue > 0) {

                    fill.setFillX(Math.round(usedPosition) + mThumbSize / 2 - mTrackFillHeight / 2);
                    fill.setFillWidth(
                            thumb1.getX() + (mTrackFillHeight)
                                    - Math.round(usedPosition)
                    );
                } else {
                    fill.setFillX(mThumbSize / 2 - mTrackFillHeight / 2);
                    fill.setFillWidth(thumb1.getX() + (mTrackFillHeight));
                }
            }
        } else {
            if (!rangeSelectOn) {
                if (usedValue > 0) {

                    fill.setFillX(Math.round(usedPosition) + mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE));
                    fill.setFillWidth((int) thumb1.getX() + thumb1.getWidth() - (
                            Math.round(usedPosition) + mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE)));
                } else {
                    fill.setFillX(mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE));
                    fill.setFillWidth(
                            (int) thumb1.getX() + thumb1.getWidth() - (mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE))
                    );
                }
            } else {
                // Range fills are set only when the off zone is on; with thumb2 left of thumb1,
                // one fill joins them and the second fill is cleared.
                if (thumb2.getX() < thumb1.getX()) {
                    fill.setFill2X((float) 0);
                    fill.setFill2Width(0);
                    fill.setFillX((float) (thumb2.getX() + ((thumb2.getWidth() / 2.0) - (mTrackFillHeight / 2.0))));
                    fill.setFillWidth(
                            thumb1.getX() - thumb2.getX()
                    );
                } else if (thumb1.getX() < thumb2.getX()) {
                    // With the thumbs crossed, the first fill runs from the on position to
                    // thumb1's right edge and the second from thumb2's centre to the end, covering
                    // both ends of the track.
                    fill.setFillX(mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE));
                    fill.setFillWidth((int) thumb1.getX() + thumb1.getWidth() - (mThumbSize / 2 - mTrackFillHeight / 2 + ((getWidth() - mThumbSize) * OFF_POSITION_PERCENTAGE))
                    );
                    fill.setFill2X((float) (thumb2.getX() + (thumb2.getWidth() / 2.0)));
                    fill.setFill2Width(
                            (getWidth() - (thumb2.getX() + (thumb2.getWidth()))) + (mTrackFillHeight / 2)
                    );
                } else {
                    // Equal positions, such as both thumbs at 0 after setRange with equal values,
                    // clear both fills.
                    fill.setFillX(0);
                    fill.setFillWidth(0);
                    fill.setFill2X((float) 0);
                    fill.setFill2Width(0);
                }
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();

    }
}
