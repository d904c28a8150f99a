/*
 * Stand-in for the TutoShowcase library (not served by any registry): lays the given tutorial
 * layout over the whole activity on a dimmed background, with a bordered circle around the view
 * it is put on. A tap anywhere dismisses it and tells the listener.
 */
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final ViewGroup decor;
    private final Overlay overlay;
    private Listener listener;

    private TutoShowcase(Activity activity) {
        decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        overlay.setOnClickListener(v -> dismiss());
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layout) {
        LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, true);
        return this;
    }

    public ViewActions on(View view) {
        return new ViewActions(view);
    }

    public TutoShowcase show() {
        if (overlay.getParent() == null) {
            // Attaches the overlay at once, where the library fades it in.
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (overlay.getParent() != null) {
            // Removes the overlay and calls the listener at once; the library fades it out first
            // and reports the dismissal when the fade ends.
            decor.removeView(overlay);
            if (listener != null) listener.onDismissed();
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public class ViewActions {
        private final View view;

        ViewActions(View view) {
            this.view = view;
        }

        public ViewActions addCircle() {
            overlay.target = view;
            return this;
        }

        public ViewActions withBorder() {
            overlay.border = true;
            return this;
        }

        public TutoShowcase show() {
            return TutoShowcase.this.show();
        }
    }

    static class Overlay extends FrameLayout {
        View target;
        boolean border;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setBackgroundColor(0xB0000000);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (target == null || !border) return;
            int[] where = new int[2], mine = new int[2];
            target.getLocationInWindow(where);
            getLocationInWindow(mine);
            float cx = where[0] - mine[0] + target.getWidth() / 2f, cy = where[1] - mine[1] + target.getHeight() / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f + 8, paint);
        }
    }
}
