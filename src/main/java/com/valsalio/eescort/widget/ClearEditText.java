/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text. Focus
 * changes and text edits both recompute the icon. A touch release over the right padding empties
 * the text, which in turn fires onTextChanged and removes the icon.
 */
package com.valsalio.eescort.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valsalio.eescort.R;

/**
 * EditText with a clear button on the right, shown while it has focus and text; a tap on it empties
 * the field.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable clear = hasFocus() && length() > 0 ? getResources().getDrawable(R.mipmap.ic_delete) : null;
        // The left, top and bottom drawables are passed back as they were, so only the right slot
        // changes.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as a tap on the icon only when the right slot is set and the release
        // lands within the total right padding, which includes the drawable's width. The event is
        // passed on to super either way.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
