/*
 * Draws a pie of equal slices, one per LuckyItem, rotated by the field angle, with a red pointer
 * fixed at the top. setData supplies the items and decodes one icon bitmap per item, in the same
 * order. A spin animates angle upward from its current value, redrawing on every frame, and calls
 * the listener when the animation ends. Because angle is never reset, each spin starts where the
 * previous one stopped.
 */
package com.jalvivik.linux.spintoearn.WheelerBase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalvivik.linux.spintoearn.WheelerBase.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize wheel: one slice per item in list order, under a pointer at the top that stays
 * still. It turns to a target slice and reports that slice when it stops.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private List<LuckyItem> items = new ArrayList<>();
    private List<Bitmap> icons = new ArrayList<>();
    /**
     * Left at 0, a spin has no duration and no extra rounds, so the wheel jumps straight to its
     * target.
     */
    private int round;
    private float angle; // degrees the wheel has turned clockwise
    private LuckyRoundItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path pointer = new Path();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        icons.clear();
        for (LuckyItem item : items) {
            icons.add(BitmapFactory.decodeResource(getResources(), item.icon));
        }
        invalidate();
    }

    //full rounds turned before the wheel stops on its target
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the set rounds plus what brings the slice of the one-based index under the pointer,
     * slowing to a stop, then hands that index to the listener.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // Slice i is centred (angle + i * sweep) degrees clockwise from the pointer.
        float rest = (720 - (index - 1) * sweep - angle % 360) % 360;
        // The animation ends at angle plus the whole rounds plus rest. In rest, the 720 keeps the
        // left side of % positive, since both subtracted terms are under 360. For example, with 10
        // items and angle 0, index 4 gives (720 - 108 - 0) % 360 = 252, which turns slice 3 from
        // 108 to 360 degrees, under the pointer.
        ValueAnimator animator = ValueAnimator.ofFloat(angle, angle + round * 360 + rest);
        // Half a second per full round, so 10 rounds take 5 seconds; rest adds no time.
        animator.setDuration(round * 500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // angle keeps the unreduced value and grows with every spin; canvas.rotate and %
                // 360 reduce it where needed.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Passes back the one-based index that was requested, not one read from the final
                // angle.
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float sweep = 360f / items.size();
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.size(); i++) {
            canvas.save();
            // draws slice i upright, then turns it to its place
            canvas.rotate(angle + i * sweep, cx, cy);
            box.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(items.get(i).color);
            // Starting at -90 minus half a sweep centres the unrotated slice at the top; with 10
            // items it spans -108 to -72 degrees.
            canvas.drawArc(box, -90 - sweep / 2, sweep, true, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(items.get(i).text, cx, cy - radius * 0.7f, paint);
            box.set(cx - radius / 8, cy - radius * 0.6f, cx + radius / 8, cy - radius * 0.35f);
            canvas.drawBitmap(icons.get(i), null, box, paint);
            canvas.restore();
        }
        // Drawn after the slices, so it sits on top: a triangle from the rim pointing in to 0.8 of
        // the radius.
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
