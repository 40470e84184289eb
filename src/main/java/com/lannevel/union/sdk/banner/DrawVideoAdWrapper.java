/*
 * Adapts one draw-style video ad to the UnionDrawVideoAd interface, whichever of the five
 * constructors supplied it, and tags it with a source string ("tt", "ks", "gdt" or "adx"). The
 * getters for view, id, title and duration, and the render and listener methods, all branch on
 * that tag. setInteractionListener does most of the work: it builds or fetches the ad's view and
 * binds click, show, video and download callbacks that forward to the caller's listeners and to
 * AdEventTracker. It also reports render success or failure, and render() afterwards starts adx
 * playback or the tt detail animation. A static CountDownTimer drives the scene-1
 * remaining-seconds label, while release() and destroy() split the teardown between them.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.AdInstaller;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.preload.BannerPreloader;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告对象抽象
 */
public final class DrawVideoAdWrapper implements UnionDrawVideoAd {
    /**
     * The five ad fields are alternatives: each constructor fills exactly one of them. The source
     * checks pair sourceName with a non-null test on the matching field, so "tt" means the feed ad
     * or the express ad depending on which of the two is set.
     */
    private NativeUnifiedADData gdtAd;
    private KsDrawAd ksDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Holder for the compact tt feed layout used in scenes 1, 2 and 3. setInteractionListener
     * creates it, and the scene-1 countdown ticks write the remaining seconds into its
     * ad_video_time label.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Holder whose ad_video_time label the ks countdown ticks update; each write sits inside a try
     * block, so a failure there only skips that label update.
     */
    KSDrawVideoAdViewHolder ksHolder;
    /**
     * Replaced by createGdtView each time it builds a view. The gdt media, event and countdown
     * callbacks read it when they fire, and release() sets it to null.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Fixed by the constructor to "tt", "ks", "adx" or "gdt"; every comparison in this class uses
     * equalsIgnoreCase, and getSource returns it unchanged.
     */
    private String sourceName;
    /**
     * Metadata for the ad, covering cpm, id, title, duration in milliseconds, validity, package
     * name and tracking fields. It is passed to every AdEventTracker call and can be swapped
     * through setAdInfo, which later callbacks then see.
     */
    AdInfo adInfo;
    /**
     * Slot the ad belongs to. Every impression callback hands it to
     * BannerPreloader.preloadDrawAdWf, and the tt feed constructor reads its scene.
     */
    UnionAdSlot adSlot;
    /**
     * Holder for the full tt feed layout used outside scenes 1 to 3. render() animates its detail
     * views, so for such ads setInteractionListener must run before render(), or the holder is
     * still null.
     */
    DrawVideoAdViewHolder commonHolder;

    /**
     * Wall-clock creation time in milliseconds, the base for both getCacheTime and isValid.
     */
    private long createTime = 0;
    /**
     * The first listener passed to setInteractionListener; while it is non-null, later calls to
     * that method return at once. release() clears it.
     */
    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    /**
     * View inflated for tt feed and gdt ads and returned by getDrawView; it is null before
     * setInteractionListener runs and after release().
     */
    private View drawView;
    /**
     * Layout mode. It comes from adSlot for tt feed ads and from the constructor argument for ks
     * and gdt, and stays 0 for tt express and adx. Scenes 1 to 3 pick the compact tt layout, scene
     * 1 adds a countdown, scene 3 hides the info block until after the impression, and scene 0
     * shows the gdt detail card.
     */
    int scene;

    /**
     * Only this constructor reads the scene from the slot, so adSlot must be non-null here.
     */
    public DrawVideoAdWrapper(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        sourceName = "tt";
        ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * The express path never reads scene, so it keeps its default of 0.
     */
    public DrawVideoAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        sourceName = "tt";
        ttExpressAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene comes from the caller rather than the slot.
     */
    public DrawVideoAdWrapper(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        sourceName = "ks";
        ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx ads keep scene at 0; their layout comes entirely from the adx ad object.
     */
    public DrawVideoAdWrapper(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        sourceName = "adx";
        adxDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene comes from the caller and drives the layout choices in createGdtView.
     */
    public DrawVideoAdWrapper(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        sourceName = "gdt";
        gdtAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds, truncated by long division before string conversion: a wrapper
        // created 65,400 ms ago reports "65".
        long currentTime = System.currentTimeMillis();
        return (currentTime - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Returns the string "0" instead of failing when no adInfo has been set.
        return null != adInfo ? adInfo.cpm : "0";
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }

        if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            return drawView;
        }

        if ("tt".equalsIgnoreCase(sourceName) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(sourceName) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        if ("gdt".equalsIgnoreCase(sourceName) && gdtAd != null) {
            return drawView;
        }

        return null;
    }

    @Override
    public String getId() {
        // adx asks its own ad object, and the other sources read adInfo.id. A tt, ks or gdt ad
        // with no adInfo falls through to the empty string.
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }

        if ("tt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.id;
        }

        if ("ks".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.id;
        }

        if ("gdt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.id;
        }

        return "";
    }

    @Override
    public int getProType() {
        // -1 stands for a missing adInfo; otherwise the stored value is returned.
        if (adInfo == null) return -1;
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return sourceName;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }

        if ("tt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.title;
        }

        if ("ks".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.title;
        }

        if ("gdt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.title;
        }

        return "";
    }

    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }

        if ("tt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.videoDuration / 1000.0;
        }

        if ("ks".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.videoDuration / 1000.0;
        }

        if ("gdt".equalsIgnoreCase(sourceName) && null != adInfo) {
            return adInfo.videoDuration / 1000.0;
        }

        return 0;
    }

    @Override
    public String getWfSort() {
        // An empty string stands in when adInfo is null.
        return null != adInfo ? adInfo.wfSort : "";
    }

    @Override
    public boolean isValid() {
        // The lifetime defaults to 20 minutes (1,200,000 ms), and a positive adInfo.validTime in
        // milliseconds replaces it. With validTime 300000, an ad created 301 s ago is invalid;
        // zero or a negative value falls back to the 20-minute default.
        long validTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return (System.currentTimeMillis() - createTime) < validTime;
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }

        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        commonHolder = null;
        gdtHolder = null;
        drawView = null;

        // commonHolder is nulled above before this cancel runs. Cancelling also fires
        // onAnimationEnd, whose null check then returns early, so this order must be kept.
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }

        // countDownTimer is static, so this cancels the shared countdown no matter which wrapper
        // started it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With these null, the forwarding callbacks that check for null stop reporting to the
        // caller even if the SDK keeps calling them.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Animator from the most recent render(). The delayed Runnables it schedules compare against
     * this field to tell whether their animation is still the current one.
     */
    private Animator detailAnimator;

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            // Posting to the main looper makes playback start on the UI thread even when render()
            // is called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

            return;
        }

        if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the compact layout, which has no detail card, and commonHolder is
            // not created for them.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }

            // Cancelling and replacing the previous animator makes its pending Runnables see a
            // mismatch and skip their changes.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }

            // Resets to the starting state: action button hidden and unselected, card hidden and
            // parked 1000 px to the left, detail block at translation 0. Each render() therefore
            // replays the sequence from the same point.
            commonHolder.btn_video_ad_action.setVisibility(View.GONE);
            commonHolder.rl_ad_detail_card.setVisibility(View.GONE);
            commonHolder.rl_ad_detail_card.setTranslationX(-1000);
            commonHolder.rl_ad_detail_card.clearAnimation();
            commonHolder.ll_ad_detail.setTranslationX(0);
            commonHolder.ll_ad_detail.clearAnimation();
            commonHolder.btn_video_ad_action.setSelected(false);

            // The animator resource is loaded with the AdTool context and targets ll_ad_detail.
            // Its end triggers the card slide-in below.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(commonHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Timed from the start of the detail animation. The action button appears
                    // after 3000 ms and switches to its selected look after 5000 ms. These
                    // Handlers use the looper of the thread running the animator, and do nothing
                    // once release() or a later render() has dropped this animator.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (detailAnimator == animation) {
                                commonHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 3000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (detailAnimator == animation) {
                                commonHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the detail block finishes animating, the card is shown and slid from
                    // -1000 to 0 over 300 ms. After release() (whose cancel also ends the
                    // animator) there is no view left to change.
                    if (commonHolder == null) {
                        return;
                    }
                    commonHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    commonHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Full timeline from start: button visible at 3000 ms, button selected at 5000 ms, and
            // the card sliding in once the detail animation ends.
            detailAnimator.start();
        }
    }

    @Override
    public void resume() {
        // Only the gdt ad gets a resume call; the other sources have no resume step in this class.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Static, so at most one countdown runs across all wrappers: starting one anywhere cancels
     * whatever another wrapper started, and release() on any wrapper cancels it as well.
     */
    static CountDownTimer countDownTimer;
    /** The countdown this wrapper started last. A pause stops only this one. */
    CountDownTimer ownCountDownTimer;
    /**
     * Milliseconds left on this wrapper's countdown. It is set to adInfo.videoDuration at play
     * start and lowered by 1000 on each tick, so after a pause it holds roughly the time still to
     * show. Resume callbacks start a fresh timer from it.
     */
    long remainTime;

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }

        interactionListener = listener;
        // The adx callbacks use the passed listener directly; the field set above only serves the
        // guard at the top.
        if ("adx".equalsIgnoreCase(sourceName) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    listener.onRenderFail(view, msg, code);
                }
            });

            // The adx render result arrives through onRenderSuccess or onRenderFail, which go to
            // the listener passed to this call. Click and show callbacks are not forwarded.
            adxDrawAd.render();
            return;
        }

        if ("tt".equalsIgnoreCase(sourceName) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 share the compact layout; its only per-scene differences are the info
            // container, the time label and the description.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawFeedAd != null) {
                    // The view is inflated with the AdUnionTool context and no parent, so the
                    // caller attaches drawView to its own container.
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(drawView);

                    // In scene 3 the info container starts hidden, and the impression callback
                    // later slides it in.
                    if (scene == 3) {
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttHolder.video_layout.setVisibility(View.VISIBLE);
                    View ttView = ttDrawFeedAd.getAdView();

                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The cover image is loaded with Glide only when the SDK supplies a cover with
                    // a URL; otherwise img_thumb keeps its layout default.
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                    }

                    ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // The label uses feed_ad_action_download when getInteractionType() returns 4
                    // and feed_ad_action_landing otherwise. The same value 4 also decides the
                    // title's tap handling and whether a download listener is attached.
                    ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    // Scene 1 shows the time label only when a positive duration will feed the
                    // countdown, and shows the fixed reward description. Scenes 2 and 3 hide the
                    // label and reuse the title as the description.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }

                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }

                    // clickViewList always gets the container and layoutAction, and the title
                    // joins only when the interaction type is not 4. creativeViewList stays empty.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttHolder.layout_container_ad);
                    List<View> creativeViewList = new ArrayList<>();
                    if (ttDrawFeedAd.getInteractionType() != 4) {
                        clickViewList.add(ttHolder.layoutTitle);
                    } else {
                        // For type 4 the title is not registered with the SDK; tapping it opens a
                        // confirmation dialog instead. Confirming calls performClick on
                        // layoutAction, a registered click view, so the SDK handles it as an ad
                        // click.
                        ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                // The dialog is built on every tap but shown only when a current
                                // activity exists and is neither destroyed nor finishing;
                                // otherwise nothing appears, though onTitleClick still fires.
                                final Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttHolder.layoutAction.performClick();

                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);

                                if (customItemClickListener != null) {
                                    // onTitleClick receives the tt interaction type here, while
                                    // the gdt path passes its pattern type instead.
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }

                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    downloadDialog.show();
                                }
                            }
                        });

                    }
                    clickViewList.add(ttHolder.layoutAction);

                    // The container is the root view; taps on the listed click views reach
                    // onAdClicked, which routes them into onAdCreativeClick.
                    ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            onAdCreativeClick(view, ad);
                        }

                        // Taps on click views arrive at onAdClicked, which passes them on here,
                        // and taps on creative views arrive here; each is tracked and forwarded.
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventTracker.onAdClick(adInfo);

                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdEventTracker.onAdShow(adInfo);
                            AdEventTracker.onAdExposed(adInfo);

                            BannerPreloader.getInstance().preloadDrawAdWf(adSlot);

                            // Scene 3 slide-in: 3000 ms after the impression a 400 ms
                            // TranslateAnimation is built that moves the container from one full
                            // own height below into place. It starts 500 ms later together with
                            // making the container visible, so the block appears about 3.5 s after
                            // the show.
                            final RelativeLayout layout = null == ttHolder ? null : ttHolder.adInfoContainer;
                            if (layout != null) {
                                try {
                                    if (scene == 3) {
                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (layout != null) {
                                                    Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                                                            Animation.RELATIVE_TO_SELF, 0f);
                                                    animation.setDuration(400);

                                                    layout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            layout.setVisibility(View.VISIBLE);
                                                            layout.startAnimation(animation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                    // Forwards each video event to videoListener and adds tracking for errors,
                    // pauses and completion; scene 1 also runs the countdown.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }

                            // Tracked with code 60009 and the two SDK codes joined by a colon, for
                            // example "-2:3".
                            AdEventTracker.onError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            // Marks playback start so the next pause can report how long the video
                            // played.
                            playStartTime = System.currentTimeMillis();

                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }

                            // Only scene 1 with a positive duration gets a countdown, the same
                            // condition that made ad_video_time visible.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                // The shared timer is cancelled first, so starting here also stops
                                // a countdown another wrapper may have running.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }

                                // The timer length comes from videoDuration in milliseconds: 15000
                                // gives a 15 s timer ticking every 1000 ms, and remainTime reads
                                // 12000 after three ticks.
                                remainTime = (long) adInfo.videoDuration;
                                countDownTimer = new CountDownTimer(remainTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainTime = remainTime - 1000;
                                            // The label shows whole seconds by integer division,
                                            // so 9800 ms shows "9s"; a negative remainder shows
                                            // "0s". The try block keeps a failed label update from
                                            // stopping the log line.
                                            if (millisUntilFinished < 0) {
                                                ttHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                            }
                                        } catch (Exception e) {
                                        }

                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                                // Recording ownership lets this wrapper's pause cancel the timer
                                // only while no other wrapper has replaced it.
                                ownCountDownTimer = countDownTimer;
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            // The reported duration is now minus playStartTime: a start at
                            // 1,000,000 and a pause at 1,012,500 reports 12,500 ms. playStartTime
                            // is then reset to 0.
                            AdEventTracker.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;

                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }

                            // Pause stops this wrapper's countdown but keeps the field, and
                            // remainTime still holds the time left.
                            if (countDownTimer != null && countDownTimer == ownCountDownTimer) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            // On this path continuing only forwards the event; it does not start a
                            // new countdown.
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            AdEventTracker.onVideoComplete(adInfo);

                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    // The download listener is attached only when the interaction type is 4.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // onDownloadActive can be called many times as currBytes grows, so
                            // these flags keep the start and finish tracking to once per listener.
                            private boolean activeReported = false;
                            private boolean finishReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventTracker.onDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish the download is tracked, and when adInfo is
                                // present the package named there is handed to
                                // AdInstaller.install.
                                if (!finishReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventTracker.onDownloadFinish(adInfo);

                                    if (null != adInfo) {
                                        String packageName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                        AdInstaller.install(packageName, adInfo);
                                    }

                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }

                    // The SDK's own video view goes into video_layout after any child the inflated
                    // layout already holds is cleared.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(ttView);
                }

                // Success is reported synchronously with the inflated view and a size of 0 by 0,
                // before any SDK callback has run.
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }

            // Other scenes use the full layout with the sliding detail card
            if (ttDrawFeedAd != null) {
                // Outside scenes 1 to 3 the full layout is used, with icon, description, progress
                // bar, action labels and the sliding detail card that render() animates.
                final Context context = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);

                drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                commonHolder = new DrawVideoAdViewHolder(drawView);
                commonHolder.video_layout.setVisibility(View.VISIBLE);
                View ttView = ttDrawFeedAd.getAdView();

                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                // Both icons load the ad's icon URL when there is one; otherwise both fall back to
                // the SDK's ad logo bitmap.
                if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(commonHolder.iv_head_icon);
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(commonHolder.iv_app_icon);
                } else {
                    commonHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    commonHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }

                if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(commonHolder.img_thumb);
                }

                // The title fills the nickname and app-name labels, and the description fills both
                // description labels; tv_desc then gets the logo appended.
                commonHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                commonHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                commonHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                commonHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                // Append the ad logo as an image span after the description
                Drawable logoDrawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                // The logo is sized 28 by 16 dp through dp2px; at density 1.5 that is 42 by 24 px.
                logoDrawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                ImageSpan logoSpan = new ImageSpan(logoDrawable);
                SpannableString logoText = new SpannableString(" ad");
                // The span covers indices 1 to 3, the "ad" part, so the logo image replaces that
                // text and the leading space stays as a gap after the description.
                logoText.setSpan(logoSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commonHolder.tv_desc.append(logoText);

                commonHolder.video_layout.removeAllViews();
                commonHolder.video_layout.addView(ttView);

                // The duration is multiplied by 1000 for the progress bar's maximum, so 15.2 gives
                // 15200.
                int maxProgress = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                commonHolder.pb_ad.setMax(maxProgress);

                // The close button slides the card 1000 px left over 300 ms. When that ends, and
                // only if the card actually sits at -1000, it slides the detail block back to 0,
                // reversing the render() sequence.
                commonHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (commonHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                    commonHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    }
                });

                // tv_video_ad_action is always shown selected, while btn_video_ad_action starts
                // unselected and render() selects it after 5000 ms.
                commonHolder.tv_video_ad_action.setSelected(true);
                // When the button text equals the view_detail string, both labels get " >"
                // appended; any other text is used as is.
                if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                    commonHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    commonHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                } else {
                    commonHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    commonHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                }

                // The container and both action labels are click views and creativeViewList stays
                // empty. In this layout the title gets no tap handling of its own.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(commonHolder.layout_container_ad);
                List<View> creativeViewList = new ArrayList<>();
                clickViewList.add(commonHolder.btn_video_ad_action);
                clickViewList.add(commonHolder.tv_video_ad_action);

                ttDrawFeedAd.registerViewForInteraction(commonHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        onAdCreativeClick(view, ad);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventTracker.onAdClick(adInfo);

                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }

                        AdEventTracker.onAdShow(adInfo);
                        AdEventTracker.onAdExposed(adInfo);

                        BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                    }
                });

                // The same forwarding as the compact path, except that no countdown is started or
                // stopped here.
                ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }

                        AdEventTracker.onError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();

                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        AdEventTracker.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;

                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        AdEventTracker.onVideoComplete(adInfo);

                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });

                // The same one-shot download tracking and install step as in the compact path.
                if (ttDrawFeedAd.getInteractionType() == 4) {
                    ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean activeReported = false;
                        private boolean finishReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                AdEventTracker.onDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishReported) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                AdEventTracker.onDownloadFinish(adInfo);

                                if (null != adInfo) {
                                    String packageName = adInfo.packageName;
                                    Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                    AdInstaller.install(packageName, adInfo);
                                }

                                finishReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        if ("gdt".equalsIgnoreCase(sourceName) && gdtAd != null) {
            // The gdt view is built synchronously and success is reported at 0 by 0 even if
            // binding failed inside createGdtView, because those failures are caught and only
            // logged there.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        if ("tt".equalsIgnoreCase(sourceName) && ttExpressAd != null) {
            // Express ads render through their SDK: all listeners are set first and render() is
            // called last, so the asynchronous results reach them.
            ttExpressAd.setCanInterruptVideoPlay(true);

            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                // Click and show forward the SDK's own view and type, where the feed paths pass
                // fixed values.
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }

                    AdEventTracker.onAdClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }

                    AdEventTracker.onAdShow(adInfo);
                    AdEventTracker.onAdExposed(adInfo);

                    BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }
            });

            // Forwards express video events to videoListener with the same pause timing and error
            // tracking as the feed paths, but with no countdown.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }

                    AdEventTracker.onError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();

                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventTracker.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventTracker.onVideoComplete(adInfo);

                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {
                }
            });

            // As with feed ads, download tracking is attached only when the interaction type is 4.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported = false;
                    private boolean finishReported = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdEventTracker.onDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            AdEventTracker.onDownloadFinish(adInfo);

                            if (null != adInfo) {
                                String packageName = adInfo.packageName;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + packageName);
                                AdInstaller.install(packageName, adInfo);
                            }

                            finishReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }

            // Rendering starts only after every listener above is in place; its result arrives
            // through onRenderSuccess or onRenderFail.
            ttExpressAd.render();
            return;
        }

        if ("ks".equalsIgnoreCase(sourceName) && ksDrawAd != null) {
            // The ks SDK supplies a ready view, so success is reported right away, before the
            // interaction listener below is set. The width is the screen width in dp and the
            // height comes from UIUtils.getHeight, both for the current activity.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }

            // ks callbacks take no view arguments, so clicks and shows are forwarded with a null
            // view and type 0.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }

                    AdEventTracker.onAdClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }

                    AdEventTracker.onAdShow(adInfo);
                    AdEventTracker.onAdExposed(adInfo);

                    BannerPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();

                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // The same scene-1 countdown as in the tt compact path, writing to ksHolder's
                    // label instead.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        remainTime = (long) adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                        ownCountDownTimer = countDownTimer;
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventTracker.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    // A pause cancels the shared timer only if this wrapper started it; remainTime
                    // keeps the time left for the resume below.
                    if (countDownTimer != null && countDownTimer == ownCountDownTimer) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Resuming in scene 1 with time left starts a fresh timer from remainTime. A
                    // pause with remainTime at 12000 resumes as a 12 s countdown, and the first
                    // step cancels whatever countdown is currently running.
                    if (scene == 1 && adInfo != null && remainTime > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                        ownCountDownTimer = countDownTimer;
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // The end of playback is tracked as completion and forwarded; the countdown is
                    // left to run out on its own.
                    AdEventTracker.onVideoComplete(adInfo);

                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    // The ks error callback carries no codes, so the fixed value 403 fills both
                    // arguments and the tracked string is "403:403".
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }

                    AdEventTracker.onError(adInfo.adId, "ks", 60009, 403 + ":" + 403);
                }
            });
        }
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        customItemClickListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // Every video callback reads this field when it fires, so the listener can be set before
        // or after setInteractionListener.
        videoListener = listener;
    }

    @Override
    public String source() {
        return null != adInfo ? adInfo.source : null;
    }

    private static int dp2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel: 10 dp at density 1.75 is 17.5, plus 0.5 gives 18.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout, fills it by scene and binds click views through bindAdToView. It
     * also binds a media view when the pattern type is 2, and installs an event listener that
     * tracks, forwards and relabels the action buttons. It returns null only when data is null.
     */
    private View createGdtView(NativeUnifiedADData data) {
        if (data == null) {
            return null;
        }

        final Context context = AdUnionTool.getAdTool().getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        // gdtHolder is replaced on every build; the callbacks below read the field when they fire,
        // not this local moment.
        gdtHolder = new GDTDrawVideoAdViewHolder(view);

        // An exception anywhere in this block is logged, and the method still goes on to bind
        // media and event listeners and return the view.
        try {
            // Scene 3 hides the info container and scene 1 shows it; scene 2 keeps the layout's
            // default, and scene 0 hides it further below.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // Scene 1 shows the time label only when a positive duration will feed the countdown,
            // and uses the fixed reward description; other scenes hide the label and use the
            // title.
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }

                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(data.getTitle());
            }

            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();

            // Scene 0 swaps the info container for the detail card. The app name comes from
            // getAppMiitInfo() when present, and falls back to adInfo.appName when that name is
            // empty.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                String appName = "";
                if (null != data.getAppMiitInfo()) {
                    appName = data.getAppMiitInfo().getAppName();
                }

                if (TextUtils.isEmpty(appName) && null != adInfo) {
                    appName = adInfo.appName;
                }

                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(data.getTitle());
                // The label depends on isAppAd(): the download string for app ads, the landing
                // string otherwise.
                gdtHolder.tv_video_ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // In scene 0 the icon is a creative view and the action label a click view; the
                // close button just hides the card, with no animation.
                creativeViewList.add(gdtHolder.iv_app_icon);
                clickViewList.add(gdtHolder.tv_video_ad_action);

                Glide.with(context).load(data.getIconUrl()).into(gdtHolder.iv_app_icon);

                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtHolder.ad_title.setText(data.getTitle());
                gdtHolder.ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // The icon URL is written into the shared adInfo, the same object later handed to
                // the download dialog and the trackers.
                adInfo.iconUrl = data.getIconUrl();

                // Non-app ads register the title as a creative view. App ads open a confirmation
                // dialog instead, whose confirm performs a click on layoutAction so the SDK sees
                // an ad click.
                if (!data.isAppAd()) {
                    creativeViewList.add(gdtHolder.layoutTitle);
                } else {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();

                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);

                            if (customItemClickListener != null) {
                                // The gdt path passes getAdPatternType() to onTitleClick, not an
                                // interaction type.
                                customItemClickListener.onTitleClick(data.getAdPatternType());
                            }

                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                downloadDialog.show();
                            }
                        }
                    });
                }

                // Outside scene 0, layoutAction is always a click view.
                clickViewList.add(gdtHolder.layoutAction);
            }

            data.bindAdToView(context, gdtHolder.layout_container_ad, null, clickViewList, creativeViewList);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        // Media binding happens only when getAdPatternType() returns 2. Other pattern types get no
        // video callbacks, so no countdown or video tracking.
        if (data.getAdPatternType() == 2) {
            // Autoplay policy 1 with sound on, a muted detail page, and no SDK progress bar.
            VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(false)
                    .setDetailPageMuted(true).setNeedProgressBar(false).build();
            data.bindMediaView(gdtHolder.video_layout, option, new NativeADMediaListener() {
                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                // Only load, start, pause, resume, completion and error are forwarded or tracked;
                // the other media callbacks are left empty.
                @Override
                public void onVideoLoaded(int i) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // The same scene-1 countdown as the other sources, writing to gdtHolder's
                    // label.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        remainTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                        ownCountDownTimer = countDownTimer;
                    }
                }

                @Override
                public void onVideoPause() {
                    AdEventTracker.onVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    BLogger.d("UAD_LOG", "onVideoPause");
                    // As elsewhere, a pause cancels the shared timer only when this wrapper owns
                    // it.
                    if (countDownTimer != null && countDownTimer == ownCountDownTimer) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    BLogger.d("UAD_LOG", "onVideoResume");

                    // Resuming always cancels the shared timer and restarts from remainTime when
                    // it is positive. There is no scene check, but remainTime only becomes
                    // positive after a scene-1 start in this wrapper.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    if (remainTime > 0) {
                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                        ownCountDownTimer = countDownTimer;
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.onVideoComplete(adInfo);

                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                    // Completion forces the label to "0s" in case the last tick showed a higher
                    // value.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The single gdt error code fills both arguments, and the tracked string
                        // pairs it with the message, for example "5004:msg".
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }

                    AdEventTracker.onError(adInfo.adId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }
            });
        }

        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // An exposure forwards the show, tracks show and exposure, requests the preload,
                // and in scene 3 schedules the same 3 s plus 500 ms slide-in as the tt compact
                // path.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }

                AdEventTracker.onAdShow(adInfo);
                AdEventTracker.onAdExposed(adInfo);

                BannerPreloader.getInstance().preloadDrawAdWf(adSlot);

                final RelativeLayout layout = null == gdtHolder ? null : gdtHolder.adInfoContainer;
                if (layout != null) {
                    try {
                        if (scene == 3) {
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (layout != null) {
                                        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0f);
                                        animation.setDuration(400);

                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                layout.setVisibility(View.VISIBLE);
                                                layout.startAnimation(animation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                // Clicks are forwarded with a null view and type 0, then tracked.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }

                AdEventTracker.onAdClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                // An ad error becomes onRenderFail with a null view, and it can arrive after
                // render success was already reported synchronously.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads reset only ad_action to the landing string. For app ads the
                    // status picks the text of both action labels: 0 and 32 use the download
                    // string, 1 the open string, 4 the progress percentage (progress 37 gives a
                    // label ending in "37%"), 8 and 16 fixed labels, and anything else the landing
                    // string. Exceptions are swallowed.
                    if (!data.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }

                    final int appStatus = data.getAppStatus();
                    switch (appStatus) {
                        case 0:
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtHolder.ad_action.setText("下载" + data.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("下载" + data.getProgress() + "%");
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("安装");
                            gdtHolder.tv_video_ad_action.setText("安装");

                            break;
                        case 16:
                            gdtHolder.ad_action.setText("下载失败，重新下载");
                            gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });

        // The view is returned even when the binding block above failed and only logged.
        return view;
    }

    /**
     * Wall-clock start of the current play in milliseconds. Each pause callback subtracts it to
     * report the played time, then resets it to 0.
     */
    long playStartTime = 0;
}
