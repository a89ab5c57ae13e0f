/*
 * EditText that draws an underline, via EditTextDrawLine, in a color read from the edittext_line
 * style attribute or set later from a color resource.
 */
package com.lantavo.smartlocker.android.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;


import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.utils.EditTextDrawLine;

public class UserLoginEditText extends EditText {

    private int lineColorRes;

    private int color;
    private Context context;

    public UserLoginEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the attribute and sets the 10 px left padding; the others leave
     * color at 0 until setLineColor2 is called.
     */
    public UserLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setPadding(10, 0, 0, 0);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.edittext_line);
        // Index 0 is read twice: first as a resource id for the fallback, then as a color value,
        // which falls back to that resource's color.
        lineColorRes = array.getResourceId(0, 0x7f080072);
        color = array.getColor(0, context.getResources().getColor(lineColorRes));

    }


    public UserLoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the text is drawn, so the line is painted over it.
        EditTextDrawLine.draw(canvas, this, color);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before invalidate() forces a
     * redraw.
     */
    public void setLineColor2(int color) {

        this.color = getContext().getResources().getColor(color);
        invalidate();

    }

}
