/*
 * Draws the button itself instead of using the platform background: a rounded shadow rectangle
 * with a rounded face over it, whose bottom sits lift pixels above the view's bottom, and the
 * button's own text drawn over the face. Each setter stores one value and invalidates. A press
 * changes the drawable state, which triggers a redraw, and onDraw then picks pressedHeight over
 * normalHeight.
 */
package com.sysano.LiveButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A raised button: a rounded face in the background colour standing on a shadow edge. The face
 * stands normalHeight above the bottom, and sinks to pressedHeight while pressed.
 */
public class LiveButton extends Button {
    private int backgroundColor = Color.parseColor("#6163d2");
    private int shadowColor = Color.parseColor("#3c3e8f");
    private float corners;
    private float normalHeight;
    private float pressedHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        corners = 4 * density;
        normalHeight = 4 * density;
        pressedHeight = density;
        // Removing the inherited background leaves only the shapes drawn in onDraw.
        setBackground(null);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setCorners(float corners) {
        this.corners = corners;
        invalidate();
    }

    public void setNormalHeight(float normalHeight) {
        this.normalHeight = normalHeight;
        invalidate();
    }

    public void setPressedHeight(float pressedHeight) {
        this.pressedHeight = pressedHeight;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        // onDraw reads isPressed, so every state change has to redraw.
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At density 2, corners and normalHeight are 8 and pressedHeight is 2. At rest, lift is 8
        // and top is 0, so the shadow spans 0..h and the face spans 0..h-8. Pressed, lift is 2 and
        // top is 6, so the face spans 6..h-2.
        float lift = isPressed() ? pressedHeight : normalHeight;
        float top = normalHeight - lift;
        paint.setColor(shadowColor);
        canvas.drawRoundRect(new RectF(0, top, getWidth(), getHeight()), corners, corners, paint);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(0, top, getWidth(), getHeight() - lift), corners, corners, paint);
        canvas.save();
        // The text shifts by top - lift/2. With the numbers above that is -4 at rest and +5
        // pressed.
        canvas.translate(0, top - lift / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
