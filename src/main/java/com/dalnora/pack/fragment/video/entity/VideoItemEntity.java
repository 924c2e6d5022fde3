/*
 * Serializable feed item that holds either a short video or a draw-video ad, with type telling
 * which; the two-argument constructor leaves ads null.
 */
package com.dalnora.pack.fragment.video.entity;

import com.liquid.union.sdk.UnionDrawVideoAd;

import java.io.Serializable;

public class VideoItemEntity implements Serializable {
    /**
     * Values stored in type: 0 for a plain video entry, 1 for an ad entry.
     */
    public static int SHORT_VIDEO_TYPE = 0;
    public static int SHORT_VIDEO_AD_TYPE = 1;

    public VideoEntity videoEntity;
    public int type;//小视频、小视频广告
    public UnionDrawVideoAd ads;

    public VideoItemEntity(VideoEntity videoEntity, int type, UnionDrawVideoAd ads) {
        this.videoEntity = videoEntity;
        this.type = type;
        this.ads = ads;
    }

    public VideoItemEntity(VideoEntity videoEntity, int type) {
        this.videoEntity = videoEntity;
        this.type = type;
    }
}
