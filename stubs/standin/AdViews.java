package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in shared by the ad network stand-ins in stubs/: the plain view each stand-in ad shows,
 * a solid block with one word on it, and how such a view is placed and taken away. The view runs
 * onShow the first time it is attached to a window and onClick on each click.
 */
public final class AdViews {

    private AdViews() {
    }

    public static TextView create(Context context, String word, int color, final Runnable onShow, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && onShow != null) {
                    shown = true;
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        return view;
    }

    /** Adds view to container, taking it out of any earlier parent first. */
    public static void moveTo(View view, ViewGroup container) {
        remove(view);
        container.addView(view);
    }

    /** Shows view over the whole activity, tagged with the ad that shows it. */
    public static void showOver(Activity activity, View view, Object ad) {
        view.setTag(ad);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes view out of its parent. Returns false when view is null or has no parent. */
    public static boolean remove(View view) {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        return true;
    }
}
