/*
 * Plain data holder for a video's name, thumbnail, author and id.
 */
package com.xiaomi.tv.screen.mirroring.model;

public class VideoModel {
    public String videoName;
    public String videoThumb;
    public String videoAuthor;
    public String videoId;
}
