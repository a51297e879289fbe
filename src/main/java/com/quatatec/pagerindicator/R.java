package com.quatatec.pagerindicator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
    public static final class attr {
        /**
         * 默认图片资源
         */
        public static final int default_icon = 0x7f0401c9;
        /**
         * 图标间距
         */
        public static final int icon_right_margin = 0x7f0402fd;
        /**
         * 设置指示器图标个数
         */
        public static final int itemCount = 0x7f040369;
        /**
         * 选中图片资源
         */
        public static final int selected_icon = 0x7f040773;

        private attr() {}
    }
    public static final class drawable {
        public static final int guide_indicator_default = 0x7f08023f;
        public static final int guide_indicator_selected = 0x7f080240;

        private drawable() {}
    }
    public static final class string {
        public static final int app_name = 0x7f120269;

        private string() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a PagerIndicatorView.
         * @see #PagerIndicatorView_default_icon
         * @see #PagerIndicatorView_icon_right_margin
         * @see #PagerIndicatorView_itemCount
         * @see #PagerIndicatorView_selected_icon
         */
        public static final int[] PagerIndicatorView = {
            0x7f0401c9, 0x7f0402fd, 0x7f040369, 0x7f040773
        };
        /**
         * Offset of the default_icon attribute in the {@link #PagerIndicatorView} array.
         */
        public static final int PagerIndicatorView_default_icon = 0;
        /**
         * Offset of the icon_right_margin attribute in the {@link #PagerIndicatorView} array.
         */
        public static final int PagerIndicatorView_icon_right_margin = 1;
        /**
         * Offset of the itemCount attribute in the {@link #PagerIndicatorView} array.
         */
        public static final int PagerIndicatorView_itemCount = 2;
        /**
         * Offset of the selected_icon attribute in the {@link #PagerIndicatorView} array.
         */
        public static final int PagerIndicatorView_selected_icon = 3;

        private styleable() {}
    }
}
