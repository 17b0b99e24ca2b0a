package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the badgeview library's QBadgeView (not served). Bound to a target view, it draws a
 * red badge with the number in the target's overlay (so the target's parent layout is left as it
 * is), placed in the target by the badge gravity.
 */
public class QBadgeView extends View implements Badge {

    private final BadgeDrawable drawable = new BadgeDrawable();
    private final float density;
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private int number;
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> place();

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The library's QBadgeView binds by moving the target into a container that takes the target's
     * place in its parent; this stub only adds a drawable to the target's overlay.
     */
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(relayout);
        }
        target = targetView;
        target.addOnLayoutChangeListener(relayout);
        refresh();
        return this;
    }

    public View getTargetView() {
        return target;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    /** The text shown: "" for a dot, "99+" above 99. */
    public String getBadgeText() {
        return number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
    }

    private void refresh() {
        if (target == null) {
            return;
        }
        target.getOverlay().remove(drawable);
        if (number != 0) {
            target.getOverlay().add(drawable);
            place();
        }
        target.invalidate();
    }

    private void place() {
        String text = getBadgeText();
        drawable.paint.setTextSize(10 * density);
        int h = Math.round(number < 0 ? 8 * density : 16 * density);
        int w = Math.max(h, Math.round(drawable.paint.measureText(text) + 8 * density));
        Rect out = new Rect();
        Gravity.apply(gravity, w, h, new Rect(0, 0, target.getWidth(), target.getHeight()), out,
                target.getLayoutDirection());
        drawable.setBounds(out);
    }

    private class BadgeDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = b.height() / 2f;
            // The red fill and white text are fixed here, while the library lets the badge's
            // background and text colors be set.
            paint.setColor(Color.RED);
            canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getBadgeText(), b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
