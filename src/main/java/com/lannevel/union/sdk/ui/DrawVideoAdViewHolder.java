/*
 * Caches the views of one inflated full draw video item in public fields, so binding code and the
 * detail animations can reach them without repeated lookups. The constructor fills every field
 * once, using findViewById with the SDK's R ids. An id that is absent from the given item leaves
 * its field null instead of failing. In DrawTest, the scene 0 tt view carries the ad title in
 * user_nick_name and the card action text ending in " >".
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of the full tt draw video layout (listitem_ad_draw_video): the bottom detail block that
 * slides out and the detail card that slides in after it.
 */
public final class DrawVideoAdViewHolder {
    public RelativeLayout layout_container_ad;
    public FrameLayout video_layout;
    //底部信息块
    public LinearLayout ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    /**
     * During the scene 0 render timeline, DrawTest sees this button hidden at 2900 ms and shown
     * again by 3100 ms.
     */
    public TextView btn_video_ad_action;
    //详情卡片
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public ImageView iv_close;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    //视频封面与进度
    public ImageView img_thumb;
    public ProgressBar pb_ad;

    public DrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
        user_nick_name = itemView.findViewById(R.id.user_nick_name);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        btn_video_ad_action = itemView.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        iv_close = itemView.findViewById(R.id.iv_close);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        pb_ad = itemView.findViewById(R.id.pb_ad);
    }
}
