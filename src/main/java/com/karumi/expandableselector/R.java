package com.karumi.expandableselector;

public final class R {
  public static final class attr {
    public static final int expandableItemStyle = 0x7f010014;
    public static final int hide_background_if_collapsed = 0x7f0103e8;
    public static final int animation_duration = 0x7f0103e9;
    public static final int hide_first_item_on_collapse = 0x7f0103ea;
    public static final int expand_interpolator = 0x7f0103eb;
    public static final int collapse_interpolator = 0x7f0103ec;
    public static final int container_interpolator = 0x7f0103ed;
  }
  public static final class layout {
    public static final int expandable_item_button = 0x7f040071;
    public static final int expandable_item_image_button = 0x7f040072;
  }
  public static final class styleable {
    public static final int[] expandable_selector = { 0x7f0103e8, 0x7f0103e9, 0x7f0103ea, 0x7f0103eb, 0x7f0103ec, 0x7f0103ed };
    public static final int expandable_selector_hide_background_if_collapsed = 0;
    public static final int expandable_selector_animation_duration = 1;
    public static final int expandable_selector_hide_first_item_on_collapse = 2;
    public static final int expandable_selector_expand_interpolator = 3;
    public static final int expandable_selector_collapse_interpolator = 4;
    public static final int expandable_selector_container_interpolator = 5;
  }
}
