// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): the size asked for a
// native express ad, in dp, or full width and automatic height.
package com.qq.e.ads.nativ;

public class ADSize {
  public static final int FULL_WIDTH = -1;
  public static final int AUTO_HEIGHT = -2;
  final int width;
  final int height;

  public ADSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
