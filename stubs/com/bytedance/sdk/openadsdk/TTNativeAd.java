// Stand-in for the ad network SDK's TTNativeAd: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd extends AppDownloadAd {

    static final int COLOR = 0xFFFF8C00;

    private static final int LOGO_SIZE = 16;

    private final String title;
    private final String description;
    private final String buttonText;
    private final TTImage icon;
    private Bitmap adLogo;
    private boolean shown;
    AdInteractionListener interactionListener;

    public TTNativeAd(String title, String description, String buttonText, TTImage icon,
                      int interactionType, String fileName, String appName) {
        super(interactionType, fileName, appName);
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    /**
     * A plain 16 by 16 bitmap filled with COLOR stands in for the network's logo image.
     */
    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(LOGO_SIZE, LOGO_SIZE, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(COLOR);
        }
        return adLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        // A click on a click view reports onAdClicked; a click on a creative view reports
        // onAdCreativeClick.
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(v, TTNativeAd.this);
                        }
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportCreativeClick(v);
                    }
                });
            }
        }
        // Show is reported as soon as the container is in a window, with no check of how much of
        // it is on screen; the shown flag in reportShow keeps it to one report per ad.
        if (container.isAttachedToWindow()) {
            reportShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    void reportShow() {
        if (!shown && interactionListener != null) {
            shown = true;
            interactionListener.onAdShow(this);
        }
    }

    void reportCreativeClick(View view) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, this);
        }
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
