// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    final String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) { this.path = path; }

    public String getPath() { return path; }

    public List<V2TIMImage> getImageList() { return imageList; }

    public static class V2TIMImage {
        final int type;
        final int width;
        final int height;
        final String url;

        V2TIMImage(int type, int width, int height, String url) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.url = url;
        }

        public int getType() { return type; }

        public int getWidth() { return width; }

        public int getHeight() { return height; }

        public String getUrl() { return url; }
    }
}
