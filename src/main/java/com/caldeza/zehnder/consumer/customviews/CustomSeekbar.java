/*
 * Draws a custom track under the seek bar's own drawing: a solid progress line, an optional dashed
 * segment with dots up to an off position, and a background line from that position to the right
 * edge. onDraw maps seek values to x pixels linearly between getMin (0 before Android O) and
 * getMax, draws every line at height halfThumb, then lets the superclass draw its own content on
 * top. Setters only store values and nothing here calls invalidate, so changes appear on the next
 * draw.
 */
package com.caldeza.zehnder.consumer.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.caldeza.zehnder.consumer.R;

public class CustomSeekbar extends AppCompatSeekBar {
    /**
     * Seek value marking the off position; 0 means no dashed segment or dots, and the progress and
     * background lines then start at x 0.
     */
    private int offValue = 0;
    private int strokeSize = 5;
    private Boolean isCircleDisplay = false;
    private Boolean offStrokeDisplay = false;
    private int offColor;
    private int backGroundColor;
    private int progressColor;

    /**
     * Each constructor sets all three colours to the same resource colour until the setters change
     * them.
     */
    public CustomSeekbar(Context context) {
        super(context);
        offColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        backGroundColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        progressColor = ContextCompat.getColor(getContext(), R.color.second_order_color);

    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        offColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        backGroundColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        progressColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        backGroundColor = ContextCompat.getColor(getContext(), R.color.second_order_color);
        progressColor = ContextCompat.getColor(getContext(), R.color.second_order_color);

    }


    public void setOffValue(int offValue) {
        this.offValue = offValue;
    }

    /**
     * The Boolean setters must not get null, since onDraw unboxes these flags in if conditions and
     * would throw.
     */
    public void setIsCircleDisplay(Boolean circleDisplay) {
        isCircleDisplay = circleDisplay;
    }

    public void setOffStrokeDisplay(Boolean offStroke) {
        offStrokeDisplay = offStroke;
    }

    public void setOffColor(int color) {
        offColor = color;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStrokeHeight(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();

        // Half the thumb size serves as the y of every line and as an x offset added to the off
        // position.
        int halfThumb = getResources().getDimensionPixelSize(R.dimen.thumb_size) / 2;

        int max = getMax();
        int min = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getMin() : 0;
        // A bar whose maximum equals its minimum has one position; dividing by 1 keeps it drawable.
        int span = Math.max(max - min, 1);

        int progressPos = getProgress();

        // The progress line is drawn only past the off value; it starts at x 0 when offValue is 0
        // and otherwise at the off position.
        if (progressPos > offValue) {
            Paint linePaint = new Paint();
            linePaint.setColor(progressColor);
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            linePaint.setStrokeWidth(10);
            Path linePath = new Path();

            // Linear map from value to pixel. Example: width 300, min 0, max 10, progress 4 gives
            // x = 120.
            int progressX = width * (progressPos - min) / span;
            // Multiplying before dividing keeps the fraction: width 300, min 0, max 10, offValue 2
            // and a 40 px thumb give 300*2/10 + 20 = 80.
            int offX = (width * (offValue - min) / span) + halfThumb;

            linePath.moveTo(offValue == 0 ? 0 : offX, halfThumb);
            linePath.lineTo(progressX, halfThumb);
            canvas.drawPath(linePath, linePaint);
        }

        if (offValue != 0) {
            Paint offPaint = new Paint();
            offPaint.setColor(offColor);
            offPaint.setStyle(Paint.Style.STROKE);
            // 12 px dashes with 8 px gaps.
            offPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0.0f));
            offPaint.setStrokeWidth(3);
            Path dashedPath = new Path();

            int offX = (width * (offValue - min) / span) + halfThumb;
            dashedPath.moveTo(0, halfThumb);
            dashedPath.lineTo(offX, halfThumb);

            canvas.drawPath(dashedPath, offPaint);

            Paint circlePaint = new Paint();
            circlePaint.setColor(progressColor);
            circlePaint.setAntiAlias(true);
            circlePaint.setStrokeWidth(5);
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            circlePaint.setStrokeJoin(Paint.Join.ROUND);
            circlePaint.setStrokeCap(Paint.Cap.ROUND);

            // One dot sits at a fixed x of 15 and the other at the off position, both radius 12.
            canvas.drawCircle(15, halfThumb, 12, circlePaint);
            canvas.drawCircle(offX, halfThumb, 12, circlePaint);
        }

        // Painted after the progress line, so this track covers it where the two overlap.
        if (offStrokeDisplay) {
            Paint offPaint = new Paint();
            offPaint.setColor(backGroundColor);
            offPaint.setStyle(Paint.Style.STROKE);
            offPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0.0f));
            offPaint.setStrokeWidth(strokeSize);
            Path offStroke = new Path();

            int offX = (width * (offValue - min) / span) + halfThumb;
            offStroke.moveTo(offValue == 0 ? 0 : offX, halfThumb);
            offStroke.lineTo(width, halfThumb);

            canvas.drawPath(offStroke, offPaint);
        } else {
            Paint offPaint = new Paint();
            offPaint.setColor(backGroundColor);
            offPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            offPaint.setStrokeWidth(strokeSize);
            Path offStroke = new Path();

            int offX = (width * (offValue - min) / span) + halfThumb;
            offStroke.moveTo(offValue == 0 ? 0 : offX, halfThumb);
            offStroke.lineTo(width, halfThumb);

            canvas.drawPath(offStroke, offPaint);
        }

        // Draws the same fixed dot at x 15 as the off block, whatever offValue is.
        if (isCircleDisplay) {
            Paint circlePaint = new Paint();
            circlePaint.setColor(progressColor);
            circlePaint.setAntiAlias(true);
            circlePaint.setStrokeWidth(5);
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            circlePaint.setStrokeJoin(Paint.Join.ROUND);
            circlePaint.setStrokeCap(Paint.Cap.ROUND);

            canvas.drawCircle(15, halfThumb, 12, circlePaint);
        }

        // Called last so the superclass content, including the thumb, draws over the custom lines.
        super.onDraw(canvas);
    }
}
