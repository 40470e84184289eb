package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The countdown label of a ks draw video view. There is no ks layout: it looks up ad_video_time in
 * the view it is given, and is null when that view has none.
 */
public final class KSDrawVideoAdViewHolder {
    //倒计时
    public TextView ad_video_time;

    public KSDrawVideoAdViewHolder(View itemView) {
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
    }
}
