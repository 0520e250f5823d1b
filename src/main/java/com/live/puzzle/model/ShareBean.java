/*
 * Holds what ShareUtil draws: the share code printed large, plus an avatar file path and QR
 * content in imageInfo; type and source are fixed at construction.
 */
package com.live.puzzle.model;

/** What a share image is drawn from. */
public class ShareBean {
    public final int type;
    public final String source;
    public String shareCode;
    public ImageInfo imageInfo;

    public ShareBean(int type, String source) {
        this.type = type;
        this.source = source;
    }

    public static class ImageInfo {
        public String avatarPath;
        public String zxingUrl;
        public int resultType;
    }
}
