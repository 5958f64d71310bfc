/*
 * Draws the rows directly from offset, the pixel scroll position. Touch moves offset, and release
 * starts a Scroller toward a row; computeScroll commits the selection only when that scroll ends.
 * setWheelAdapter must come before setWheelData, resetDataFromTop or getSelectionItem, since they
 * use the adapter directly.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Stand-in for the wx WheelView: a vertical wheel of text rows whose middle row is the selection.
 * Dragging scrolls it and on release it coasts and snaps to a row. The listener is called,
 * synchronously, whenever touch, setSelection or resetDataFromTop changes the selected
 * position, never when it stays the same; setWheelData moves it into the new range silently.
 */
public class WheelView extends View {

    public enum Skin {
        Holo, None
    }

    /** Colours are ARGB ints, text sizes are in sp. */
    public static class WheelViewStyle {
        public int backgroundColor = Color.WHITE;
        public int holoBorderColor = Color.LTGRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 14;
        public int selectedTextSize = 16;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

    private ArrayWheelAdapter adapter;
    private int wheelSize = 3;
    private boolean loop;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener listener;
    private int selection;
    /** Scroll position in pixels: row i sits in the middle when offset == i * rowHeight. */
    private float offset;
    private float lastY;
    private final int rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        invalidate();
    }

    /** Keeps the selected position, moved into the new range if needed. */
    public void setWheelData(List data) {
        adapter.setData(data);
        scroller.forceFinished(true);
        selection = Math.max(0, Math.min(selection, data.size() - 1));
        offset = selection * rowHeight;
        invalidate();
    }

    public void resetDataFromTop(List data) {
        adapter.setData(data);
        setSelection(0);
    }

    public void setSelection(int position) {
        scroller.forceFinished(true);
        select(position);
    }

    public int getSelection() {
        return selection;
    }

    public Object getSelectionItem() {
        return adapter.getItem(selection);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        offset = position * rowHeight;
        invalidate();
        if (position != selection) {
            selection = position;
            if (listener != null) {
                listener.onItemSelected(position, getSelectionItem());
            }
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int wrap(int row) {
        int n = count();
        // Wraps negative rows too: with 5 rows, row -1 gives ((-1 % 5) + 5) % 5 = 4.
        return ((row % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * wheelSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(style.backgroundColor);
        float middle = getHeight() / 2f;
        int center = Math.round(offset / rowHeight);
        // One extra row on each side keeps partly scrolled rows drawn, so wheelSize 3 draws rows
        // center-2 through center+2.
        int half = wheelSize / 2 + 1;
        for (int row = center - half; count() > 0 && row <= center + half; row++) {
            int i = loop ? wrap(row) : row;
            if (i < 0 || i >= count()) {
                continue;
            }
            paint.setColor(row == center ? style.selectedTextColor : style.textColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    row == center ? style.selectedTextSize : style.textSize, getResources().getDisplayMetrics()));
            float y = middle + row * rowHeight - offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItemText(i), getWidth() / 2f, y, paint);
        }
        if (skin != Skin.None) {
            paint.setColor(style.holoBorderColor);
            canvas.drawLine(0, middle - rowHeight / 2f, getWidth(), middle - rowHeight / 2f, paint);
            canvas.drawLine(0, middle + rowHeight / 2f, getWidth(), middle + rowHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                if (!loop) {
                    offset = Math.max(0, Math.min(offset, (count() - 1) * rowHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Coasts about a quarter of a second at the release speed, then snaps to a row.
                int row = Math.round((offset - tracker.getYVelocity() / 4) / rowHeight);
                if (!loop) {
                    row = Math.max(0, Math.min(row, count() - 1));
                }
                tracker.recycle();
                tracker = null;
                // Animates from the current offset to the chosen row's offset over 300 ms, and
                // computeScroll calls select when the animation finishes.
                scroller.startScroll(0, (int) offset, 0, row * rowHeight - (int) offset, 300);
                invalidate();
                break;
        }
        lastY = event.getY();
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                int row = Math.round(offset / rowHeight);
                select(loop ? wrap(row) : row);
            }
            invalidate();
        }
    }
}
