/*
 * Caches the views of one inflated gdt draw video item in public fields that the constructor fills
 * once from the SDK's R ids. These cover both the bottom info block and the detail card. Any id
 * missing from the item leaves its field null. Unlike the full tt holder, the outer container here
 * is a FrameLayout, so code that casts it or sets layout params must use that type.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of the gdt draw video layout (listitem_gdt_ad_draw_video): the bottom info block, and the
 * detail card that scene 0 shows instead.
 */
public final class GDTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    //底部信息块
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    /**
     * On a download ad, DrawTest clicks this title row to open the download confirm dialog.
     */
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public LinearLayout layoutAction;
    /**
     * When the gdt app status changes, DrawTest sees this label rewritten in place, for example to
     * 下载42% with progress 42.
     */
    public TextView ad_action;
    //详情卡片（场景 0）
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public ImageView iv_close;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;

    public GDTDrawVideoAdViewHolder(View itemView) {
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        ad_title = itemView.findViewById(R.id.ad_title);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        ad_action = itemView.findViewById(R.id.ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        iv_close = itemView.findViewById(R.id.iv_close);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
    }
}
