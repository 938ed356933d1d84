/*
 * Holds shared string constants: the three media type names, keys for values handed between
 * components, and the names of events sent to JavaScript.
 */
package com.renladex;

public class C {

  public static final String IMAGE = "image";
  public static final String VIDEO = "video";
  public static final String OTHER = "other";

  /**
   * ARG_PROPS is the intent extra key under which GalleryModule passes the gallery props to
   * GalleryActivity.
   */
  public static final String ARG_INIT_INDEX = "initIndex";
  public static final String ARG_RET_INDEX = "retIndex";
  public static final String ARG_SOURCE = "source";
  public static final String ARG_PROPS = "props";
  public static final String ARG_INIT_PLAY = "initPlay";
  public static final String ARG_PLAYER_ID = "playerId";
  public static final String ARG_CONTEXT_KEY = "contextKey";

  // 滑动事件
  public static final String EVENT_ON_PAGE_CHANGED = "onPageChanged";
  // 长按事件
  public static final String EVENT_ON_ITEM_PRESS = "onItemPress";
  // 保存图片事件
  public static final String EVENT_ON_SAVE_IMAGE = "onSaveImage";
}
