package com.renladex.model;

import java.io.Serializable;

/**
 * One gallery item as JavaScript sends it: its uri and its type ("image", "video", anything else
 * is shown as other).
 */
public class GallerySource implements Serializable {
    /**
     * This class must stay Serializable because Props carries these items in an Intent.
     */
    public String uri;
    public String type;
}
