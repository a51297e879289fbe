/*
 * Describes one page component: its identity, type and style, a data-source code, display limits,
 * background and location codes, ad flags, and two item lists, one for original items and one for
 * filtered items shown on screen. Most members are plain storage. A few accessors derive values:
 * getDataList reads the first operate position's list, isHasAdInfo maps the int flag, and
 * spareSizeToIntArray parses "width*height" text. getJumpPageId and getPageId read two different
 * fields. The counters recordGradNum and requestNum are mutable state that callers update between
 * data requests.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面组件实体bean
 * —————————————————————————————————
 * |                                                                  |
 * |            CompBean                         |                    |
 * |          ----------------                        |                    |
 * |         |   operList        | dataSourceList        |                    |
 * |         |     ItemBean       |  ContentSourceRequestBean        |                    |
 * |         |     ItemBean     |   ContentSourceRequestBean         |                    |
 * |         |       ...          |         ...         |                    |
 * |          -----------------                        |                    |
 * |                                                                  |
 * —————————————————————————————————
 * 补充dataSource字段说明1、DATA_CENTER正常对接数据中台
 * 2-7为数据列表，各个渠道对应不同数据源
 * 2、SPECIAL_MALL特映精选  JPG_MINE竖版金刚区  MINE_GRID   我的中 服务tab tab_type1=jpr_mine
 * 3、RMRB_OPERATION 预置运营位
 * <p>
 * 16、MINE_GRID 运营位+人民号
 */
public class CompBean extends BaseBean {
    private String id;
    private String name;
    private String description;
    private String compType;//组件类型
    private String title;
    /**
     * Holds one of the source codes listed in the class comment; nothing here validates it.
     */
    private String dataSource;
    /**
     * Plain ints default to 0 when the source leaves them out, so a zero limit is possible.
     */
    private int displayCount;
    private int dataCount;
    private String extraData;
    /**
     * Starts as an empty list, so the getter is non-null unless setOriginalItemBeans is given
     * null; the setter stores the reference without copying.
     */
    private List<ItemBean> originalItemBeans = new ArrayList<>();//原始数据list
    /**
     * Independent of originalItemBeans: this class never copies or filters between them, so
     * whatever filters the original list must fill this one.
     */
    private List<ItemBean> displayItemBeans = new ArrayList<>();//过滤后用于显示的数据list
    /**
     * Public with no accessor, so callers read and bump it directly.
     */
    public int recordGradNum=0;//真正发生过请求数据的次数
    /**
     * This class only stores the count through getRequestNum/setRequestNum; incrementing and
     * comparing with displayCount happen in callers.
     */
    private int requestNum=0;//计数，标记请求次数，超过displayCount数量不在加载更多
    private boolean pageGrayFlag;//组件是否被置灰
    /**
     * Exposed as getOperateList/setOperateList, and getDataList reads element 0 of it; no default
     * list is assigned.
     */
    private List<OperateBean> positionVOList;
    private List<ContentBean> operDataList;
    private List<ContentSourceRequestBean> dataSourceRequest;
    private ContentSourceRequestBean compDataSourceApi;//公用请求数 预警详情页使用，镜像数据合并数据
    private List<ContentBean> meddleDataList;
    private String navId;
    private String sortValue;//用于特映存储 特映标签页推荐数据id
    private String backgroundImgUrl;//背景图片url
    private String imgSize;//背景图尺寸
    /**
     * Read only by getJumpPageId and has no setter in this class.
     */
    private String pageId;
    /**
     * Backs getPageId/setPageId, so "page id" in accessor names means this field, not pageId.
     */
    private String compePageId;
    private String compPageName;
    private Integer objectType;
    //出行页面使用字段
    private String objectId;
    private String objectTitle;
    private String leftIconUrl;//左图标
    private String rightIconUrl;//右图标
    private String linkUrl;//页头信息流url
    private String subType;//页头信息流类型
    private String innerUrl;//页头信息流内部url

    private String cityCode;
    private String provinceCode;
    private String districtCode;
    private ContentBean leftProgram;//左节目 暂时用于首页金刚位肺炎、疫情播报实况
    private String backgroundColor;//背景色
    private String compStyle;//组件样式，字段值为: 支架积极跟进中	 "stent";  学校已稳妥复课 "allOpen";  开学存在风险 "halfOpen";  课堂暂停关闭 "pauseOpen"
    private String groupId;//所属分组
    /**
     * Stored as an int; isHasAdInfo treats only the value 1 as true.
     */
    private int hasAdInfo;//是否有广告
    private CompAdBean compAdBean;
    /**
     * Zero-based, so the first component on a page reports 0.
     */
    private int compPosition;//页面组件在页面中的位置，用于上报，从0开始计数
    private int fragmentHashCode;//用于存储fragment对象地址，用于广告轮播 启动逻辑

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public ContentBean getLeftProgram() {
        return leftProgram;
    }

    public void setLeftProgram(ContentBean leftProgram) {
        this.leftProgram = leftProgram;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 主标题，英超使用
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns pageId, while getPageId returns compePageId; the two must not be swapped when
     * changing either.
     */
    public String getJumpPageId() {
        return pageId;
    }

    public List<ItemBean> getOriginalItemBeans() {
        return originalItemBeans;
    }

    public void setOriginalItemBeans(List<ItemBean> originalItemBeans) {
        this.originalItemBeans = originalItemBeans;
    }

    public List<ItemBean> getDisplayItemBeans() {
        return displayItemBeans;
    }

    public void setDisplayItemBeans(List<ItemBean> displayItemBeans) {
        this.displayItemBeans = displayItemBeans;
    }

    public boolean isPageGrayFlag() {
        return pageGrayFlag;
    }

    public void setPageGrayFlag(boolean pageGrayFlag) {
        this.pageGrayFlag = pageGrayFlag;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    /**
     * Discards its argument: the extraData field is a String read through getExtraDataStr, and
     * this setter does not touch it.
     */
    @Deprecated
    public void setExtraData(MasterObjectData extraData) {
    }

    @Deprecated
    public MasterObjectData getExtraData() {
        // Builds a new MasterObjectData on every call, unrelated to the extraData field, so
        // changes made to the returned object are not kept.
        return new MasterObjectData();
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Returns the raw extraData string; no setter for it exists in this class.
     */
    public String getExtraDataStr() {
        return extraData;
    }

    public List<ContentBean> getOperDataList() {
        return operDataList;
    }

    public void setOperDataList(List<ContentBean> operDataList) {
        this.operDataList = operDataList;
    }

    public List<ContentBean> getMeddleDataList() {
        return meddleDataList;
    }

    public void setMeddleDataList(List<ContentBean> meddleDataList) {
        this.meddleDataList = meddleDataList;
    }

    public List<ContentSourceRequestBean> getDataSourceRequest() {
        return dataSourceRequest;
    }

    public void setDataSourceRequest(List<ContentSourceRequestBean> dataSourceRequest) {
        this.dataSourceRequest = dataSourceRequest;
    }

    public List<ContentBean> getDataList() {
        // Takes only the first operate position. When that lookup yields null, a new empty list is
        // returned; otherwise the position's own list is returned, so its contents and nullness
        // are OperateBean's.
        OperateBean bean= ArrayUtils.getListElement(positionVOList,0);
        if (bean == null) return new ArrayList<>();
        return bean.getDataList();
    }

    public List<OperateBean> getOperateList() {
        return positionVOList;
    }

    public void setOperateList(List<OperateBean> list) {
        this.positionVOList=list;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public ContentSourceRequestBean getCompDataSourceApi() {
        return compDataSourceApi;
    }

    public void setCompDataSourceApi(ContentSourceRequestBean compDataSourceApi) {
        this.compDataSourceApi = compDataSourceApi;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getHasAdInfo() {
        return hasAdInfo;
    }

    public void setHasAdInfo(int hasAdInfo) {
        this.hasAdInfo = hasAdInfo;
    }

    public boolean isHasAdInfo() {
        // A value of 0, 2 or any value other than 1 all read as no ad.
        return hasAdInfo ==1;
    }

    public CompAdBean getCompAdBean() {
        return compAdBean;
    }

    public void setCompAdBean(CompAdBean compAdBean) {
        this.compAdBean = compAdBean;
    }

    public String getPageId() {
        return compePageId;
    }

    public void setPageId(String compePageId) {
        this.compePageId = compePageId;
    }

    public String getPageName() {
        return compPageName;
    }

    public void setPageName(String compPageName) {
        this.compPageName = compPageName;
    }

    public int getCompPosition() {
        return compPosition;
    }

    public void setCompPosition(int compPosition) {
        this.compPosition = compPosition;
    }

    public int getFragmentHashCode() {
        return fragmentHashCode;
    }

    public void setFragmentHashCode(int fragmentHashCode) {
        this.fragmentHashCode = fragmentHashCode;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    /**
     * 半屏背景色如下
     * 	白色#FFFFFF〉〉空字段情况〉〉白色
     * 	黑色#000000〉〉黑色
     * 	红色#DB0010〉〉红色`
     * 	默认白色背景
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }


    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * 参考栏目类型字典表
     */
    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * 将**尺寸格式化为int类型的数字，如果存在异常 返回null
     * @param sizeString
     */
    public int[] spareSizeToIntArray(String sizeString) {
        // TextUtils.isEmpty covers both null and "", and both fall through to the null return.
        if (!TextUtils.isEmpty(sizeString)) {
            // The asterisk is escaped because split takes a regular expression, where a bare * is
            // a quantifier.
            String[] str = sizeString.split("\\*");
            // Only exactly two parts are accepted: "750*420" gives [750, 420]; "1*2*3" gives three
            // parts and returns null; "750*" splits to one part because trailing empty strings are
            // dropped, so it also returns null.
            if (2 == str.length) {
                try {
                    int[] result = new int[2];
                    result[0] = Integer.parseInt(str[0]);
                    result[1] = Integer.parseInt(str[1]);
                    return result;
                } catch (NumberFormatException e) {
                    // A non-numeric part such as "abc*420" is printed and swallowed here, and
                    // control falls through to the null return.
                    e.printStackTrace();
                }
            }
        }
        // Callers must null-check, since every rejected input ends here rather than throwing.
        return null;
    }
}
