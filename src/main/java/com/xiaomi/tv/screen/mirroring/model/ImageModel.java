/*
 * Plain data holder for an image's name, full-size URL and thumbnail URL.
 */
package com.xiaomi.tv.screen.mirroring.model;

public class ImageModel {
    public String imageName;
    public String imageURL;
    public String thumbURL;
}
