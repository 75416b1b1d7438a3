/*
 * Drags a view with the finger. On touch-down it records the offset between the view's position
 * and the finger's screen point. On each move it places the view at finger plus offset, clamped so
 * the view stays within its parent.
 */
package com.garberia.mahadevstatus.adapters;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view with the finger, keeping it inside its parent.
 */
public class OnDragTouchListener implements View.OnTouchListener {
    private View view;
    private float dX, dY;

    public OnDragTouchListener(View view, Activity activity) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View parent = (View) view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the view itself moves. For example,
                // view x 50 and finger 100 give dX -50, so a move to 130 puts the view at 80.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                // Returning true on down is what makes the later move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(Math.max(0, Math.min(event.getRawX() + dX, parent.getWidth() - view.getWidth())));
                view.setY(Math.max(0, Math.min(event.getRawY() + dY, parent.getHeight() - view.getHeight())));
                return true;
            default:
                return false;
        }
    }
}
