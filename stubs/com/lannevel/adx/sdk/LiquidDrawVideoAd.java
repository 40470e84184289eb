// Stand-in for the maker's ADX SDK draw video ad: a plain view; render() reports its size on the
// main looper, startVideo() marks the video playing.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.AdViews;

/**
 * A draw video ad that fetches and plays nothing. render() always reports success on the main
 * looper with the view's current size, which is 0 by 0 while the view has not been laid out.
 * onRenderFail is never called, and startVideo() only sets the flag that isPlaying() returns.
 */
public final class LiquidDrawVideoAd {

    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;
    private boolean playing;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public View getView() {
        if (view == null) {
            view = AdViews.create(context, title, Color.GRAY, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view, 0);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked(view, 0);
                    }
                }
            });
        }
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(getView(), getView().getWidth(), getView().getHeight());
                }
            }
        });
    }

    public void startVideo() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        listener = null;
        playing = false;
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
