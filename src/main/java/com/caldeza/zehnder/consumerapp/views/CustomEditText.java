package com.caldeza.zehnder.consumerapp.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.FontManager;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.Utils;

public class CustomEditText extends EditText implements TextViewFontScaler.TextViewScalerInterface
{

    /**
     * Created at field initialisation, so it exists before initWithCustomAttributes runs and
     * before any overridden setter is called.
     */
    private TextViewFontScaler fontScaler = new TextViewFontScaler(this);
    private boolean scaleFontToFitBounds;
    private boolean displayUnderscore;
    private int underscoreColourRef;
    private int underscoreHeight;

    public CustomEditText(Context context)
    {
        super(context);

    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWithCustomAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initWithCustomAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWithCustomAttributes(context, attrs);
    }

    private void initWithCustomAttributes(Context context, AttributeSet attrs)
    {
        // Attribute indices below are positions within R.styleable.CustomView and must follow its
        // declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        if (a == null)
        {
            return;
        }

        // Set before the typeface so the scaler is initialised with the current text size and
        // receives the font in setTypeface.
        setScaleFontToFitBounds(a.getBoolean(7, false));

        String fontPath = null;
        fontPath = a.getString(0);
        if (fontPath != null && !fontPath.isEmpty())
        {
            Typeface font = FontManager.getInstance().getFont(fontPath, context.getAssets());
            if (font != null)
            {
                setTypeface(font);
            }
        }

        displayUnderscore = a.getBoolean(1, false);
        underscoreColourRef = a.getResourceId(2, R.color.zehnder_darkgray);
        // Height is in dp and is multiplied by the device pixel density in onDraw; the default of
        // 3 gives a line 3dp thick.
        underscoreHeight = a.getInt(3, 3);
        a.recycle();

        // Runs after the font and scaling flag are set, so the first fit uses the final typeface.
        if (fontScaler != null)
        {
            fontScaler.reAdjust();
        }
    }

    public void setScaleFontToFitBounds(boolean scaleFontToFitBounds)
    {
        this.scaleFontToFitBounds = scaleFontToFitBounds;
        if (scaleFontToFitBounds)
        {
            // The current size becomes the scaler's starting size, so any text size set before
            // this point is the largest it starts from.
            fontScaler.initialize(getTextSize());
        } else
        {
            fontScaler.deinitialise();
        }
    }

    public void setMinAndMaxValue(double min, double max)
    {
        InputFilterMinMax filter = new InputFilterMinMax(min, max);
        // Replaces every existing input filter, including any length limit set in XML.
        setFilters(new InputFilter[]{filter});
    }

    /**
     * Rejects an edit unless the resulting text parses as a number in range; returning null
     * accepts the edit and returning the replaced text keeps the field unchanged.
     */
    public class InputFilterMinMax implements InputFilter
    {

        private double min, max;

        public InputFilterMinMax(double min, double max)
        {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max)
        {
            // Integer.parseInt throws NumberFormatException on non-integer text, so this
            // constructor accepts whole-number bounds only.
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // The value checked is the text as it would be after this edit: the new text put in
                // place of dstart to dend. An entry still below the lower bound is let through, as
                // it may be on its way into the range, e.g. "1" on the way to "15" with bounds 10
                // and 20; only going past the upper bound is refused.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // An emptied field is let through, so the user can clear it and type a new value.
                if (result.isEmpty())
                    return null;
                double input = Double.parseDouble(result);
                if (isInRange(min, max, input) || input < Math.min(min, max))
                    return null;
            } catch (NumberFormatException nfe)
            {
            }
            // Unparseable input such as a lone "-" or "." is rejected too, so an empty field
            // cannot be started with a sign. A rejected edit puts back the text it would have
            // replaced, so a refused deletion or replacement leaves the field as it was.
            return dest.subSequence(dstart, dend);
        }

        /**
         * Either bound may be the larger one. For example, bounds 5 and 1 accept 3, and with a =
         * 2.5 a whole-number input of 2 is still accepted.
         */
        private boolean isInRange(double a, double b, double c)
        {
            // Whole-number input is checked against the rounded-down bound a
            if (Math.floor(c) == c)
            {
                return b > Math.floor(a) ? c >= Math.floor(a) && c <= b : c >= b && c <= Math.floor(a);
            }
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);

        if (displayUnderscore)
        {
            // Moves the canvas to the scroll offset so the underline stays at the bottom of the
            // visible area instead of scrolling with the text.
            canvas.translate(getScrollX(), getScrollY());

            int width = getWidth();
            int height = getMeasuredHeight();

            // Pixel size of 1dp, used to scale the underline height and the triangle size.
            float pxHeight = Utils.convertDpToPixel(1.0f, getContext());

            // Build a triangle path at the right end of the line
            float triSize = 7.0f;
            Path triPath = new Path();
            triPath.moveTo(width - triSize * pxHeight, height);
            triPath.lineTo(width, height);
            triPath.lineTo(width, height - triSize * pxHeight);
            triPath.close();

            Paint paint = new Paint();
            // A focused field is underlined in the accent colour, an unfocused one in the colour
            // from the attributes.
            if (hasFocus())
            {
                paint.setColor(getResources().getColor(R.color.colorAccent));
            } else
            {
                paint.setColor(getResources().getColor(underscoreColourRef));
            }


            // The underline is drawn from the bottom edge upward; for example, a height of 3 at 2x
            // density gives a band 6px tall.
            canvas.drawRect(0, height - underscoreHeight * pxHeight, width, height, paint);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        super.setText(text, type);
        if (isFontScalerEnabled())
        {
            // Null text is shown as empty, as the base view does
            fontScaler.adjustTextSize(text != null ? text.toString() : "");
        }
    }


    @Override
    public void setTypeface(Typeface tf)
    {
        super.setTypeface(tf);
        if (isFontScalerEnabled())
        {
            fontScaler.setTypeface(tf);
        }
    }

    @Override
    public void setTextSize(float size)
    {
        // While scaling is on, the requested size goes to the scaler as its target; applying it
        // directly would bypass the fit.
        if (isFontScalerEnabled())
        {
            fontScaler.setTextSize(size);
        } else
        {
            super.setTextSize(size);
        }
    }

    /*******************************************************************************************
     * The following overrides are required because the field can change their font size
     **/
    @Override
    public void setMaxLines(int maxlines)
    {
        super.setMaxLines(maxlines);

        if (isFontScalerEnabled())
        {
            fontScaler.setMaxLines(maxlines);
        }
    }

    @Override
    public int getMaxLines()
    {
        return isFontScalerEnabled() ? fontScaler.getMaxLines() : super.getMaxLines();
    }

    @Override
    public void setSingleLine()
    {
        super.setSingleLine();

        if (isFontScalerEnabled())
        {
            fontScaler.setMaxLines(1);
        }
    }

    @Override
    public void setSingleLine(boolean singleLine)
    {
        super.setSingleLine(singleLine);
        if (isFontScalerEnabled())
        {
            if (singleLine)
            {
                fontScaler.setMaxLines(1);
            } else
            {
                // -1 gives the scaler no line limit when single-line mode is turned off.
                fontScaler.setMaxLines(-1);
            }
        }
    }

    @Override
    public void setLines(int lines)
    {
        super.setLines(lines);

        if (isFontScalerEnabled())
        {
            fontScaler.setMaxLines(lines);
        }
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        if (isFontScalerEnabled())
        {
            fontScaler.setTextSize(unit, size);
        } else
        {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setLineSpacing(float add, float mult)
    {
        super.setLineSpacing(add, mult);

        if (isFontScalerEnabled())
        {
            fontScaler.setLineSpacing(add, mult);
        }
    }

    public void setMinTextSize(float f)
    {
        // Has no effect unless scaling is already on, so call it after
        // setScaleFontToFitBounds(true).
        if (isFontScalerEnabled())
        {
            fontScaler.setMinTextSize(f);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (isFontScalerEnabled())
        {
            fontScaler.reAdjust();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isFontScalerEnabled())
        {
            // Sizes cached by the scaler were measured for the old bounds, so they are cleared on
            // every size change.
            fontScaler.clearCachedSizes();
            if (w != oldw || h != oldh)
            {
                fontScaler.reAdjust();
            }
        }
    }

    // End of overrides to mirror TextView
    /*****************************************************************/

    /**
     * Lets TextViewFontScaler set the text size on the underlying TextView directly,
     * bypassing the overridden setTextSize()
     */
    @Override
    public void superSetTextSize(int unit, float size)
    {
        // Calling the overridden setTextSize here would send the size back to the scaler in a
        // loop.
        super.setTextSize(unit, size);
    }

    private boolean isFontScalerEnabled()
    {
        // All three must hold: setScaleFontToFitBounds(false) turns scaling off even when the
        // scaler is initialised.
        return (fontScaler != null && fontScaler.isInitialised() && scaleFontToFitBounds);
    }
}
