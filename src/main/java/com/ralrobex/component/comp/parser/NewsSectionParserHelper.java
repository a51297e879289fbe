/*
 * Registry of the news channel's component mappings: one table from component keys to section
 * classes, and one from exact type$style keys to layout-manager classes, both filled once by the
 * static initializer. Section keys may be a bare type, which then covers every style of that type
 * that has no entry of its own. Every layout key carries a "$" and a style, because the parser
 * matches layouts only exactly. ChannelSectionParser copies both tables into its own maps.
 */
package com.ralrobex.component.comp.parser;

import com.ralrobex.component.comp.layoutmanager.channel.news.Player01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.Player02LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemPersonalInfo01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemPersonalInfo02LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemPersonalInfo03LayoutManager;
import com.ralrobex.component.comp.layoutdata.channel.AggregationSection;
import com.ralrobex.component.comp.layoutdata.channel.AreaFeatureSection;
import com.ralrobex.component.comp.layoutdata.channel.Banner02Section;
import com.ralrobex.component.comp.layoutdata.channel.BannerSection5;
import com.ralrobex.component.comp.layoutdata.channel.BannerSectionNews;
import com.ralrobex.component.comp.layoutdata.channel.FeedSectionNews;
import com.ralrobex.component.comp.layoutdata.channel.ImageSection;
import com.ralrobex.component.comp.layoutdata.channel.LivePlaybackSection;
import com.ralrobex.component.comp.layoutdata.channel.LivePredictionSection;
import com.ralrobex.component.comp.layoutdata.channel.Player02Section;
import com.ralrobex.component.comp.layoutdata.channel.PlayerSection;
import com.ralrobex.component.comp.layoutdata.channel.SectionDetailInfo;
import com.ralrobex.component.comp.layoutdata.channel.SectionItemBigImg01;
import com.ralrobex.component.comp.layoutdata.channel.SectionItemBigImg03;
import com.ralrobex.component.comp.layoutdata.channel.SectionItemSliderImgNews;
import com.ralrobex.component.comp.layoutdata.channel.SectionItemSmallVImgNews;
import com.ralrobex.component.comp.layoutdata.channel.SectionLeftTxtRightImgNews;
import com.ralrobex.component.comp.layoutdata.channel.SectionPersonalInfo;
import com.ralrobex.component.comp.layoutdata.channel.SectionProgramTabCol;
import com.ralrobex.component.comp.layoutdata.channel.SectionRotateHotNews;
import com.ralrobex.component.comp.layoutdata.channel.SectionTabLayoutNews;
import com.ralrobex.component.comp.layoutdata.channel.SectionTopImgBottomTxtNews;
import com.ralrobex.component.comp.layoutdata.channel.Slider02Section;
import com.ralrobex.component.comp.layoutdata.channel.TabColSection;
import com.ralrobex.component.comp.layoutdata.channel.TitleLabelSection;
import com.ralrobex.component.comp.layoutdata.channel.TopImgBottomText01SectionItem;
import com.ralrobex.component.comp.layoutmanager.channel.news.BannerLayoutManager4News;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemBigImg01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemBigImg02LayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemBigImg03LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemCardBigLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemDetailNews01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemDetailNews02LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemLabel01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemLeftImgRightTxt01News;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemLeftTxtRightImg01News;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemProgramTabCol01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemSliderImg01LayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemSliderImg02LayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemSpecialReadingGuideLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemSpecialSliderImgLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemTopImgBottomTxt01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.RotateHotNewsLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.TabLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemTabLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.BannerLayoutManager1News;
import com.ralrobex.component.comp.layoutmanager.channel.used.BannerLayoutManager2News;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout01;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout02;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn02LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn03LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn04LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn05LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn06LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow01;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow02;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow03;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow04;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow05;
import com.ralrobex.component.comp.layoutmanager.channel.used.Label03LayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 新闻板块的组件与布局映射
 */
public class NewsSectionParserHelper {

    /**
     * Section classes keyed either as type$style or as a bare type. ChannelSectionParser copies
     * the entries in its constructor, so a later change here does not reach parsers already built.
     * For example "SLIDER_IMG$Slider_Img-01" has no entry, so its lookup falls back to
     * "SLIDER_IMG" and yields SectionItemSliderImgNews, while "SLIDER_IMG$Slider_Img-03" matches
     * Slider02Section directly. Several keys share one class, such as LEFT_IMG_RIGHT_TXT and
     * LEFT_TXT_RIGHT_IMG, which both give SectionLeftTxtRightImgNews but get different layout
     * managers.
     */
    public static final Map<String, Class<?>> SECTION_TYPE_MAP = new HashMap<>();

    /**
     * Layout-manager classes keyed only by the exact type$style string. Matching is
     * case-sensitive, so "BIG_STATIC_IMG$Big_Static_img-01" matches, but a style spelled
     * "Big_Static_Img-01" would find nothing. BIG_STATIC_IMG styles 01 and 02 reach
     * SectionItemBigImg01 through its bare-type section entry, yet each has its own layout here.
     * Being final with no initializer, this field is assigned exactly once inside the static
     * block, before any put on it.
     */
    public static final Map<String, Class<?>> LAYOUT_MANGER_MAP;

    /**
     * Private constructor: the class holds only static tables.
     */
    private NewsSectionParserHelper() {
    }

    /**
     * Builds keys in the same form the parser builds at lookup time, compType + "$" + compStyle;
     * e.g. LOCAL_DETAIL_INFO with local_detail_info_01 gives
     * "LOCAL_DETAIL_INFO$local_detail_info_01". A null part becomes the text "null".
     */
    private static String joinKey(String compType, String styleType) {
        return compType + "$" + styleType;
    }

    static {
        // SECTION mapping

        //播放器组件  播放器风格1
        SECTION_TYPE_MAP.put("PLAYER", PlayerSection.class);
        //播放器组件 tab切换风格
        SECTION_TYPE_MAP.put("PLAYER$Player-02", Player02Section.class);
        //banner轮播图，不滚动
        SECTION_TYPE_MAP.put("BIG_CAROUSEL_IMG", BannerSectionNews.class);
        //轮播图风格1
        SECTION_TYPE_MAP.put("SLIDER_IMG", SectionItemSliderImgNews.class);
        //上大图下文字（纯文本）风格1  上信息下话题新闻
        SECTION_TYPE_MAP.put("TOP_IMAGE_BOTTOM_TEXT$TOP_IMAGE_BOTTOM_TEXT_01", TopImgBottomText01SectionItem.class);
        //上大图下文字新闻 风格0
        SECTION_TYPE_MAP.put("TOP_IMG_BOTTOM_TXT$Top_Img_Bottom_Txt-00", SectionItemSmallVImgNews.class);
        //左图又文字含标签与阅读量
        SECTION_TYPE_MAP.put("LEFT_IMG_RIGHT_TXT", SectionLeftTxtRightImgNews.class);
        //左文字又图含标签与阅读量
        SECTION_TYPE_MAP.put("LEFT_TXT_RIGHT_IMG", SectionLeftTxtRightImgNews.class);
        //标题类
        SECTION_TYPE_MAP.put("LABEL$Label-01", TitleLabelSection.class);
        //滚动热点新闻
        SECTION_TYPE_MAP.put("ROTATE_HOT_NEWS$Rotate_Hot_News-01", SectionRotateHotNews.class);
        //tab切换（一行tab）展示多个（不滚动）
        SECTION_TYPE_MAP.put("TAB_COL$Tab_Col-01", TabColSection.class);
        //信息分发大图滚动1
        SECTION_TYPE_MAP.put("BIG_STATIC_IMG", SectionItemBigImg01.class);
        //信息分发大图滚动3
        SECTION_TYPE_MAP.put("BIG_STATIC_IMG$Big_Static_img-03", SectionItemBigImg03.class);
        //个人信息（互动）
        SECTION_TYPE_MAP.put("INFORMATION_FUNCTIONS", SectionPersonalInfo.class);

        //详细个人信息组
        SECTION_TYPE_MAP.put(CompConstants.LOCAL_DETAIL_INFO, SectionDetailInfo.class);
        //标题类
        SECTION_TYPE_MAP.put("LABEL$Label-02", TitleLabelSection.class);
        //背景轮播图
        SECTION_TYPE_MAP.put("SLIDER_IMG$Slider_Img-03", Slider02Section.class);
        //在线学习小程序组件
        SECTION_TYPE_MAP.put("PROGRAM_TAB_COL$Program_Tab_Col-01", SectionProgramTabCol.class);
        //瀑布流布局
        SECTION_TYPE_MAP.put("MASONRY_LAYOUT$Masonry_Layout-01", FeedSectionNews.class);
        //聚合视频组件 直播流播组件，资讯列表组件 滑块组件 微视频轮播图 带话题的信息组件等
        //聚合视频组件
        SECTION_TYPE_MAP.put("SINGLE_ROW$Single_Row-01", AggregationSection.class);
        //带话题的信息组件
        SECTION_TYPE_MAP.put("SINGLE_ROW$Single_Row-02", SectionTopImgBottomTxtNews.class);
        //直播预告组件
        SECTION_TYPE_MAP.put("SINGLE_ROW$Single_Row-03", LivePredictionSection.class);
        //领区特色组件
        SECTION_TYPE_MAP.put("SINGLE_ROW$Single_Row-04", AreaFeatureSection.class);
        //新闻信息流组件
        SECTION_TYPE_MAP.put("SINGLE_ROW$Single_Row-05", BannerSectionNews.class);

        //直播流播组件
        SECTION_TYPE_MAP.put("GRID_LAYOUT$Grid_Layout-01", SectionTopImgBottomTxtNews.class);
        // GRID_LAYOUT has no bare-type entry, so only styles 01 and 02 yield a section. Style 01
        // reuses SectionTopImgBottomTxtNews, the same class as SINGLE_ROW-02, while style 02 uses
        // LivePlaybackSection, which single-column styles 01 to 03 also use.
        SECTION_TYPE_MAP.put("GRID_LAYOUT$Grid_Layout-02", LivePlaybackSection.class);

        //资讯列表组件
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-01", LivePlaybackSection.class);
        // Styles 01 to 03 share one section class but each gets its own layout manager in the
        // layout table, so only the layout differs between them.
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-02", LivePlaybackSection.class);
        // Because each style has its own exact key, one of these can be switched to another class
        // without affecting the other two.
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-03", LivePlaybackSection.class);
        // SINGLE_COLUMN has no bare-type entry either, so a style outside 01 to 06 yields no
        // section and the parser returns null.
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-04", BannerSection5.class);
        // Styles 05 and 06 share ImageSection, paired with ItemSingleColumn05LayoutManager and
        // ItemSingleColumn06LayoutManager respectively.
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-05", ImageSection.class);
        // BannerSectionNews is likewise shared, by BIG_CAROUSEL_IMG, SINGLE_ROW-05 and
        // CAROUSEL_LAYOUT-01.
        SECTION_TYPE_MAP.put("SINGLE_COLUMN$Single_Column-06", ImageSection.class);

        //轮播布局
        SECTION_TYPE_MAP.put("CAROUSEL_LAYOUT$Carousel_Layout-01", BannerSectionNews.class);

        //微视频轮播图
        SECTION_TYPE_MAP.put("CAROUSEL_LAYOUT$Carousel_Layout-02", Banner02Section.class);

        //标题类
        SECTION_TYPE_MAP.put("LABEL$Label-03", TitleLabelSection.class);

        //新导航的tab模式
        SECTION_TYPE_MAP.put("NAV_BAR", SectionTabLayoutNews.class);

        // layout mapping
        LAYOUT_MANGER_MAP = new HashMap<>();
        //轮播图风格1
        LAYOUT_MANGER_MAP.put("SLIDER_IMG$Slider_Img-01", ItemSliderImg01LayoutManagerNews.class);
        //轮播图风格2
        LAYOUT_MANGER_MAP.put("SLIDER_IMG$Slider_Img-02", ItemSliderImg02LayoutManagerNews.class);
        //上大图下文字（纯文本）风格1
        LAYOUT_MANGER_MAP.put("TOP_IMAGE_BOTTOM_TEXT$TOP_IMAGE_BOTTOM_TEXT_01", ItemTopImgBottomTxt01LayoutManager.class);
        //上大图下文字新闻 风格0
        LAYOUT_MANGER_MAP.put("TOP_IMG_BOTTOM_TXT$Top_Img_Bottom_Txt-00", ItemCardBigLayoutManagerNews.class);
        //banner轮播图，不滚动
        LAYOUT_MANGER_MAP.put("BIG_CAROUSEL_IMG$Big_Carousel_Img-04", BannerLayoutManager4News.class);
        //左图又文字含标签与阅读量
        LAYOUT_MANGER_MAP.put("LEFT_IMG_RIGHT_TXT$Left_Img_Right_Txt-01", ItemLeftImgRightTxt01News.class);
        //左文字又图含标签与阅读量
        LAYOUT_MANGER_MAP.put("LEFT_TXT_RIGHT_IMG$Left_Txt_Right_Img-01", ItemLeftTxtRightImg01News.class);
        //标题类
        LAYOUT_MANGER_MAP.put("LABEL$Label-01", ItemLabel01LayoutManager.class);
        //滚动热点新闻
        LAYOUT_MANGER_MAP.put("ROTATE_HOT_NEWS$Rotate_Hot_News-01", RotateHotNewsLayoutManager.class);
        //tab切换（一行tab）展示多个（不滚动）
        LAYOUT_MANGER_MAP.put("TAB_COL$Tab_Col-01", TabLayoutManager.class);
        //信息分发大图滚动1
        LAYOUT_MANGER_MAP.put("BIG_STATIC_IMG$Big_Static_img-01", ItemBigImg01LayoutManager.class);
        //信息分发大图滚动3
        LAYOUT_MANGER_MAP.put("BIG_STATIC_IMG$Big_Static_img-03", ItemBigImg03LayoutManager.class);
        //信息分发大图滚动2
        LAYOUT_MANGER_MAP.put("BIG_STATIC_IMG$Big_Static_img-02", ItemBigImg02LayoutManagerNews.class);

        //详细个人信息组 风格1，风格2
        LAYOUT_MANGER_MAP.put(joinKey(CompConstants.LOCAL_DETAIL_INFO, CompConstants.LOCAL_DETAIL_INFO_01), ItemDetailNews01LayoutManager.class);
        // Only styles 01 and 02 of the detail-info type have layouts. LOCAL_DETAIL_INFO_03 and _04
        // form no key here, so a bean with either style still gets a SectionDetailInfo through the
        // bare LOCAL_DETAIL_INFO section entry, but a layout lookup with that style returns null.
        LAYOUT_MANGER_MAP.put(joinKey(CompConstants.LOCAL_DETAIL_INFO, CompConstants.LOCAL_DETAIL_INFO_02), ItemDetailNews02LayoutManager.class);
        //标题类
        LAYOUT_MANGER_MAP.put("LABEL$Label-02", ItemSpecialReadingGuideLayoutManager.class);
        //背景轮播图
        LAYOUT_MANGER_MAP.put("SLIDER_IMG$Slider_Img-03", ItemSpecialSliderImgLayoutManager.class);
        //在线学习小程序组件
        LAYOUT_MANGER_MAP.put("PROGRAM_TAB_COL$Program_Tab_Col-01", ItemProgramTabCol01LayoutManager.class);
        //瀑布流布局
        LAYOUT_MANGER_MAP.put("MASONRY_LAYOUT$Masonry_Layout-01", ItemCardFeedLayoutManagerNews.class);
        //聚合视频组件
        LAYOUT_MANGER_MAP.put("SINGLE_ROW$Single_Row-01", ItemSingleRow01.class);
        //带话题的信息组件
        LAYOUT_MANGER_MAP.put("SINGLE_ROW$Single_Row-02", ItemSingleRow02.class);
        //直播预告组件
        LAYOUT_MANGER_MAP.put("SINGLE_ROW$Single_Row-03", ItemSingleRow03.class);
        //领区特色组件
        LAYOUT_MANGER_MAP.put("SINGLE_ROW$Single_Row-04", ItemSingleRow04.class);
        //新闻信息流组件
        LAYOUT_MANGER_MAP.put("SINGLE_ROW$Single_Row-05", ItemSingleRow05.class);

        //直播流播组件
        LAYOUT_MANGER_MAP.put("GRID_LAYOUT$Grid_Layout-01", ItemGridLayout01.class);
        // Both GRID_LAYOUT styles that have a section also have a layout, so the two tables agree
        // for this type.
        LAYOUT_MANGER_MAP.put("GRID_LAYOUT$Grid_Layout-02", ItemGridLayout02.class);

        //资讯列表组件
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-01", ItemSingleColumn01LayoutManager.class);
        // Each of the six single-column styles has its own layout manager, even where their
        // sections are shared.
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-02", ItemSingleColumn02LayoutManager.class);
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-03", ItemSingleColumn03LayoutManager.class);
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-04", ItemSingleColumn04LayoutManager.class);
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-05", ItemSingleColumn05LayoutManager.class);
        // Styles are matched by the full string, so "Single_Column-6" without the leading zero
        // would match neither table.
        LAYOUT_MANGER_MAP.put("SINGLE_COLUMN$Single_Column-06", ItemSingleColumn06LayoutManager.class);


        //轮播布局
        LAYOUT_MANGER_MAP.put("CAROUSEL_LAYOUT$Carousel_Layout-02", BannerLayoutManager2News.class);
        // The order of these puts does not matter, since HashMap lookups depend only on the key;
        // if a key were repeated, the later put would replace the earlier class. In the section
        // table, style 01 pairs with BannerSectionNews and style 02 with Banner02Section.
        LAYOUT_MANGER_MAP.put("CAROUSEL_LAYOUT$Carousel_Layout-01", BannerLayoutManager1News.class);

        //标题类
        LAYOUT_MANGER_MAP.put("LABEL$Label-03", Label03LayoutManager.class);
        //新导航的tab模式
        LAYOUT_MANGER_MAP.put("NAV_BAR$NAV_BAR-01", ItemTabLayoutManagerNews.class);
        //播放器组件 播放器风格1 / tab切换风格
        LAYOUT_MANGER_MAP.put("PLAYER$Player-01", Player01LayoutManager.class);
        // The bare PLAYER section entry covers Player-01 and every other style except Player-02,
        // but only these two styles have layouts; e.g. style Player-03 yields a PlayerSection and
        // then a null layout manager.
        LAYOUT_MANGER_MAP.put("PLAYER$Player-02", Player02LayoutManager.class);
        //个人信息组件
        LAYOUT_MANGER_MAP.put("INFORMATION_FUNCTIONS$Information_Functions-01", ItemPersonalInfo01LayoutManager.class);
        // All three information-function styles share the bare-type section SectionPersonalInfo
        // and differ only in layout manager.
        LAYOUT_MANGER_MAP.put("INFORMATION_FUNCTIONS$Information_Functions-02", ItemPersonalInfo02LayoutManager.class);
        // A fourth style would still get a section through that bare-type entry, but it would need
        // its own key here to get a layout.
        LAYOUT_MANGER_MAP.put("INFORMATION_FUNCTIONS$Information_Functions-03", ItemPersonalInfo03LayoutManager.class);

    }
}
