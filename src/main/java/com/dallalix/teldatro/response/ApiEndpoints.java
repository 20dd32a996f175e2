/*
 * Holds the app's server request paths as string constants, plus a lazily created singleton that
 * keeps the current server base address. Most constants are relative paths with no scheme or host.
 * They are grouped by feature in the outer class and in the static nested DeviceEndpoints,
 * GroupDialogEndpoints and ServiceEndpoints classes, and ServiceEndpoints nests TaskEndpoints and
 * ApprovalEndpoints in turn. The absolute server addresses are public mutable statics that end in
 * a slash. When getInstance first builds the object, its private baseUrl copies whatever
 * defaultServerUrl holds at that moment. Callers get the object from getInstance, may replace the
 * base with setBaseUrl, and read it back through getBaseUrl or getSysmanagerUrl.
 */
package com.dallalix.teldatro.response;

/**
 * 数据请求接口统一管理
 */
public class ApiEndpoints {

    /**
     * 人脸会员属性接口
     */
    public static final String FACE_REGISTER_VIP = "face/vipAttribute/registerVip";
    /**
     * Like FACE_REGISTER_VIP above, the paths in this group share the face/vipAttribute/ prefix
     * and have no scheme, host or leading slash. Appended to a base that ends in a slash, such as
     * the default baseUrl, each one forms a complete address with exactly one separator between
     * host and path.
     */
    public static final String FACE_GET_ATTRIBUTE_IN_UPDATE = "face/vipAttribute/getAttributeInUpdate";
    /**
     * Differs from FACE_GET_ATTRIBUTE_IN_UPDATE only in its last segment. Its register-time
     * sibling, FACE_GET_ATTRIBUTE_IN_REGISTER, sits in the hot-spot group further down, so search
     * the whole file before adding another vipAttribute path and check you are not duplicating
     * one.
     */
    public static final String FACE_GET_VIP_ATTRIBUTE = "face/vipAttribute/getVipAttribute";
    /**
     * Ends the face/vipAttribute/ paths in this block. The value is a bare path with no query
     * string, so any request parameters must be supplied separately by whatever builds the
     * request.
     */
    public static final String FACE_UPDATE_ATTRIBUTE = "face/vipAttribute/updateAttribute";
    /**
     * Unlike its face/ neighbours, this value uses the service/ prefix and the .action suffix.
     * That is the same shape as most of ServiceEndpoints, so it resolves against the same base as
     * those paths, not against any face-specific one.
     */
    public static final String PATTING = "service/patting.action";
    /**
     * Same service/…action shape as PATTING. Keep the suffix when editing, since every service/
     * path in this file that has it carries it as part of the literal rather than having it added
     * elsewhere.
     */
    public static final String GET_SHOP_FLOW_TAGS = "service/getShopFlowTags.action";
    /**
     * Lives under face/faceCommon/, a prefix this constant shares with FACE_GET_DEP_WITH_DEVICE in
     * the report group below. Those two are the only faceCommon paths here.
     */
    public static final String FACE_GET_DEVICE_LIST = "face/faceCommon/getDeviceList";
    /**
     * Read side of the push-configuration pair. It sits under face/faceSetting/, a prefix also
     * used by several face constants inside ServiceEndpoints, such as FACE_SETTING_VIP_TAGS and
     * FACE_GET_ENTERPRISE_VIP_LEVEL.
     */
    public static final String FACE_GET_USER_PUSH_CONFIG = "face/faceSetting/getUserPushConfig";
    /**
     * Write side of the pair with FACE_GET_USER_PUSH_CONFIG. The two differ only in the get/set
     * verb of the last segment, so renaming the shared segment means editing both literals.
     */
    public static final String FACE_SET_USER_PUSH_CONFIG = "face/faceSetting/setUserPushConfig";

    /**
     * 人脸会员报表接口
     */
    public static final String FACE_GET_DEP_CONVERSION = "face/faceVipReport/getDepConversion";
    /**
     * Together with FACE_GET_DEP_CONVERSION above, these report paths share face/faceVipReport/.
     * FACE_GET_VIP_REPORT_BY_DATE in ServiceEndpoints uses the same prefix, so the report paths
     * are split across two classes.
     */
    public static final String FACE_GET_CUSTOMER_TYPE_REPORT = "face/faceVipReport/getCustomerTypeReport";
    /**
     * Same faceVipReport prefix. Only the final segment distinguishes the gender report from the
     * customer-type report above it.
     */
    public static final String FACE_GET_CUSTOMER_GENDER_REPORT = "face/faceVipReport/getCustomerGenderReport";
    /**
     * Another faceVipReport path. The long final segment is spelled exactly as the server literal,
     * so the constant name is just an upper-case rendering of it.
     */
    public static final String FACE_GET_CUSTOMER_AGE_DISTRIBUTE_REPORT = "face/faceVipReport/getCustomerAgeDistributeReport";
    /**
     * Report path under face/faceVipReport/, like its neighbours. The value carries no parameters,
     * so any filter the report needs must travel in the request, not in this string.
     */
    public static final String FACE_GET_DEP_VIP_NUM_REPORT = "face/faceVipReport/getDepVipNumReport";
    /**
     * Last faceVipReport entry in this block. The next constant breaks the pattern by using
     * faceCommon.
     */
    public static final String FACE_GET_CUSTOMER_TIME_REPORT = "face/faceVipReport/getCustomerTimeReport";
    /**
     * Although it is grouped with the reports, this value uses the face/faceCommon/ prefix shared
     * with FACE_GET_DEVICE_LIST, not face/faceVipReport/.
     */
    public static final String FACE_GET_DEP_WITH_DEVICE = "face/faceCommon/getDepWithDevice";

    /**
     * 人脸会员接口
     */
    public static final String FACE_GET_ADDRESS_LIST = "face/faceVip/getAddressList";
    /**
     * Along with FACE_GET_ADDRESS_LIST above, most paths in this group sit under face/faceVip/.
     * FACE_MERGE_VIP_ID and GET_WEATHER_DEP are the exceptions.
     */
    public static final String FACE_GET_MERGE_LIST = "face/faceVip/getMergeList";
    /**
     * Delete-all path under face/faceVip/. Compare it with FACE_DELETE_FACE_CUSTOMER_RECORD two
     * lines below, which differs only in the middle of the last segment, so take care to pick the
     * intended one.
     */
    public static final String FACE_DELETE_FACE_ALL_RECORD = "face/faceVip/deleteFaceAllRecord";
    /**
     * Merge path under face/faceVip/. FACE_GET_MERGE_LIST above and FACE_MERGE_VIP_ID below use
     * related names but different literals and, for the latter, a different prefix.
     */
    public static final String FACE_MERGE_FACE = "face/faceVip/mergeFace";
    /**
     * Uses face/faceWorkerApp/, not face/faceVip/. The final segment is written mergeVipid with a
     * lower-case id, while the constant name says VIP_ID. Keep the literal exactly as spelled when
     * editing.
     */
    public static final String FACE_MERGE_VIP_ID = "face/faceWorkerApp/mergeVipid";
    /**
     * Narrower delete than FACE_DELETE_FACE_ALL_RECORD. Both sit under face/faceVip/ and differ
     * only in the word between Face and Record.
     */
    public static final String FACE_DELETE_FACE_CUSTOMER_RECORD = "face/faceVip/deleteFaceCustomerRecord";
    /**
     * Holds the same string as ServiceEndpoints.FACE_GET_VIP_BO_BY_VIP_ID. The two are independent
     * constants, so changing one leaves the other as it was, and callers may use either.
     */
    public static final String FACE_GET_VIP_BO_BY_VIP_ID = "face/faceVip/getVipBoByVipId";
    /**
     * The final segment is spelled getDepIdinformation, with a lower-case i. Keep that spelling
     * when editing, because the constant name is not derived from the literal.
     */
    public static final String FACE_GET_DEP_ID_INFORMATION = "face/faceVip/getDepIdinformation";
    /**
     * Face/faceVip/ path that shares its getDepId… stem with FACE_GET_DEP_ID_INFORMATION above.
     * Only the ending tells the two apart.
     */
    public static final String FACE_GET_DEP_ID_BY_VIP_ID = "face/faceVip/getDepIdByVipId";
    /**
     * A service/…action path placed in the face group. Like PATTING, it resolves against the same
     * base as the ServiceEndpoints paths.
     */
    public static final String GET_WEATHER_DEP = "service/getWeatherDep.action";

    /**
     * A public mutable static, not a constant, so any code can reassign it and every reader in the
     * process sees the latest value. Nothing in the shown code validates or constrains what it may
     * hold.
     */
    public static String platform = "b";

    /**
     * 精准营销接口
     */
    public static final String GET_VIP_MARKETING_INFO = "vip/PrecisionMarketing/getVipMarketingInfo";
    /**
     * With GET_VIP_MARKETING_INFO above, these paths share vip/PrecisionMarketing/, with a capital
     * P in the middle segment. Keep that casing if you add paths to this group.
     */
    public static final String GET_COUPON_HISTORY = "vip/PrecisionMarketing/getCouponHistory";
    /**
     * Another vip/PrecisionMarketing/ path. It differs from GET_COUPON_TYPE below only in the
     * final segment.
     */
    public static final String GET_VIP_TYPE = "vip/PrecisionMarketing/getVipType";
    /**
     * Coupon-type lookup under the same prefix. The name pairs with SEND_COUPON and
     * GET_COUPON_HISTORY, but the literals are independent.
     */
    public static final String GET_COUPON_TYPE = "vip/PrecisionMarketing/getCouponType";
    /**
     * The only verb in this group that is not a get. Like the rest, it is a bare path with no
     * parameters.
     */
    public static final String SEND_COUPON = "vip/PrecisionMarketing/sendCoupon";
    /**
     * Last vip/PrecisionMarketing/ path. It pairs in name with GET_VIP_TYPE above.
     */
    public static final String GET_VIPS_BY_VIP_TYPE = "vip/PrecisionMarketing/getVipsByVipType";
    /**
     * A face/faceVip/ path placed in the marketing group. Its prefix matches the face member paths
     * above, not the marketing ones around it.
     */
    public static final String FACE_GET_PREVENTION_LIST = "face/faceVip/getPreventionList";
    /**
     * Starts with a slash, unlike the constants around it. Appended to a base that ends in a
     * slash, such as defaultServerUrl, a plain concatenation yields two slashes in a row. The
     * final segment is spelled Detali, and that spelling is part of the literal.
     */
    public static final String FACE_GET_FACESET_DETAIL_LIST = "/face/faceVip/getFacesetDetaliList";
    /**
     * Also starts with a slash, like FACE_GET_FACESET_DETAIL_LIST. Any code joining it to a
     * slash-ending base sees the same doubled separator.
     */
    public static final String FACE_DELETE_FACESET_DETAIL = "/face/faceVip/deleteFacesetDetail";

    /**
     * 单例模式
     */
    private volatile static ApiEndpoints instance;

    /**
     * 客服电话
     */
    public static String servicePhone = "400-555-0100";

    /**
     * 服务地址
     */
    public static String defaultServerUrl = "http://www.app-main.example/";
    /**
     * The server addresses declared from defaultServerUrl down are public mutable statics, each
     * ending in a slash so relative paths can be appended directly. To make one of them current,
     * pass it to setBaseUrl, because getBaseUrl returns only what baseUrl holds.
     */
    public static String ipServerUrl = "http://203.0.113.10/";
    /**
     * Carries an explicit port in the address, unlike the neighbouring entries. As with the
     * others, it ends in a slash.
     */
    public static String lanServerUrl = "http://10.81.0.23:8080/";
    /**
     * Another slash-terminated base. Reassigning this field does not affect baseUrl or any other
     * address field.
     */
    public static String backupIpServerUrl = "http://203.0.113.11/";
    /**
     * Separate base address. Its host also appears inside API_URL below, but the two fields are
     * independent, so changing one leaves the other unchanged.
     */
    public static String portalServerUrl = "http://www.retail-portal.example/";
    /**
     * Slash-terminated base like the others. It is public and non-final, so any code in the
     * process can swap it at runtime.
     */
    public static String retailServerUrl = "http://www.store-ops.example/";
    /**
     * Last of the alternative bases. Like the rest, it is read directly as a static field, not
     * through the singleton.
     */
    public static String cloudIpServerUrl = "http://203.0.113.12/";

    /**
     * 访问地址
     */
    public static final String API_URL = "http://api.retail-portal.example/m.api";

    /**
     * Holds the host portion of defaultServerUrl as written here, without scheme or trailing
     * slash. The two are separate mutable fields, so reassigning one does not update the other.
     */
    public static String defaultServerHost = "www.app-main.example";

    /**
     * 热点接口
     */
    public static final String GET_ACTIVITIES_BY_PAGE = "api.marketing.base.getActivitiesByPage";
    /**
     * Like GET_ACTIVITIES_BY_PAGE above, this value is a dotted identifier, not a slash-separated
     * path. It follows the same naming shape as the CRM constants and EQUIPMENT_IN_NETWORK in
     * ServiceEndpoints.
     */
    public static final String GET_MARKETING_REPORT_DATA = "api.marketing.report.getMarketingReportData";
    /**
     * An ordinary face/vipAttribute/ path placed in this group. It is the register-time
     * counterpart of FACE_GET_ATTRIBUTE_IN_UPDATE near the top of the class.
     */
    public static final String FACE_GET_ATTRIBUTE_IN_REGISTER = "face/vipAttribute/getAttributeInRegister";

    /**
     * 凭证与门店接口
     */
    public static final String GET_IPOS_INFO_LIST = "service/getIposInfoList.action";
    /**
     * Along with GET_IPOS_INFO_LIST above, every path in this group has the service/ prefix and
     * .action suffix, the same shape ServiceEndpoints mostly uses.
     */
    public static final String GET_SINGLE_INFO = "service/getSingleInfo.action";
    /**
     * Differs from GET_LIST_NUMBER below only by the Goods ending, so take care to pick the
     * intended one.
     */
    public static final String GET_LIST_NUMBER_GOODS = "service/getListNumberGoods.action";
    /**
     * Shorter sibling of GET_LIST_NUMBER_GOODS. Both are bare paths without parameters.
     */
    public static final String GET_LIST_NUMBER = "service/getListNumber.action";
    /**
     * Name and literal both resemble GET_IPOS_INFO_LIST. They are distinct paths and not aliases.
     */
    public static final String GET_IPOS_LIST = "service/getIposList.action";
    /**
     * Service/…action path. It carries no parameters, like the rest of the group.
     */
    public static final String GET_TRACE_CONFIGS = "service/getTraceConfigs.action";
    /**
     * ServiceEndpoints holds GET_DEPARTMENTS_BY_ORGANIZE, a different literal with a similar stem.
     */
    public static final String GET_DEPARTMENTS = "service/getDepartments.action";
    /**
     * Save counterpart to GET_DEPARTMENTS above. Any data it needs goes in the request, not in
     * this string.
     */
    public static final String SAVE_DEPARTMENT_INFO = "service/saveDepartmentInfo.action";
    /**
     * Shop search path. The similarly named GET_SHOP_LIST and GET_USER_SHOP_LIST in
     * ServiceEndpoints are different literals.
     */
    public static final String SEARCH_SHOP_LIST = "service/searchShopList.action";
    /**
     * Last entry of this group. Like the others, it is a relative path joined to whatever base the
     * caller uses.
     */
    public static final String DELETE_SHOP = "service/deleteShop.action";

    /**
     * 内网服务地址
     */
    public String lanShopwebUrl = "http://10.81.0.87/shopweb/";
    /**
     * lanShopwebUrl and this field are instance fields, not statics, so they are read through
     * getInstance(). Both end in a shopweb/ segment and a slash. This one also carries an explicit
     * port. Both are public and non-final, so any holder of the singleton can overwrite them.
     */
    public String lanShopwebTestUrl = "http://10.81.0.38:8080/shopweb/";

    /**
     * 当前服务地址
     */
    private String baseUrl = defaultServerUrl;

    /**
     * Private, so only ApiEndpoints and its nested classes can construct it. In the shown code,
     * getInstance is the only caller, which keeps a single shared object and a single baseUrl per
     * process.
     */
    private ApiEndpoints() {

    }

    /**
     * 单例获取实例
     *
     * @return 实例
     */
    public static ApiEndpoints getInstance() {
        // First check runs without a lock, so once the instance exists every later call returns
        // straight away without synchronizing.
        if (instance == null) {
            // Locks on the class object, so only one thread at a time can reach the creation step.
            synchronized (ApiEndpoints.class) {
                // Checks again inside the lock because another thread may have created the
                // instance while this one waited. Without this second check, two threads arriving
                // together could each build an object, and one of them would lose its baseUrl
                // setting.
                if (instance == null) {
                    // The field is volatile, so this write publishes a fully constructed object,
                    // including baseUrl seeded from defaultServerUrl, to threads that read it
                    // without taking the lock.
                    instance = new ApiEndpoints();
                }
            }
        }
        // Always non-null here: either it was already set, or it was assigned in the block above.
        return instance;
    }

    /**
     * 获取当前服务地址
     *
     * @return 服务地址
     */
    public String getBaseUrl() {
        // Returns whatever setBaseUrl last stored. Before any call, that is the value
        // defaultServerUrl held when the singleton was constructed, and later reassignments of
        // defaultServerUrl do not reach this field.
        return baseUrl;
    }

    /**
     * 保存当前服务地址
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Stores the argument as given, with no check for null, format or trailing slash.
        // getBaseUrl and getSysmanagerUrl then return or derive from exactly this string, so a
        // null here makes getSysmanagerUrl throw NullPointerException.
        this.baseUrl = baseUrl;
    }

    /**
     * @desc 获取后台管理系统请求地址
     */
    public String getSysmanagerUrl() {
        // String.replace swaps every occurrence of the text service in the base, not just a path
        // segment, and returns the base unchanged when none is present. For example, a base ending
        // in /service/ becomes one ending in /sysmanager/, while the default base, which contains
        // no service text, comes back as is.
        return getBaseUrl().replace("service", "sysmanager");
    }



    /**
     *设备状态
     */
    public static class DeviceEndpoints
    {
        /**
         * 获取设备点检通知汇总，分页
         */
        public static final String GET_DEVICE_STATUS_LIST_FOR_APP = "service/getDeviceStatusListForApp.action";

        /**
         * 获取设备点检通知汇总，统计数量
         */
        public static final String GET_DEVICE_STATISTICS = "service/getDeviceStatistics.action";

        /**
         * 获取各门店的设备点检状态趋势
         */
        public static final String GET_DEVICE_STATUS_TREND = "service/getDeviceStatusTrend.action";

        /**
         * 获取部门下设备点检状态表
         */
        public static final String GET_DEPARTMENT_DEVICE_TABLE = "device/deviceStatus/app/getDepartmentDeviceTable.action";

        /**
         * 提醒管理员设备巡检异常
         */
        public static final String NOTIFY_ALL_SHOPOWNER = "service/notifyAllShopowner.action";

        /**
         * 提醒部门巡检设备异常
         */
        public static final String NOTIFY_ONE_SHOPOWNER = "service/notifyOneShopowner.action";

        /**
         * 获取设备点检状态日志
         */
        public static final String COUNT_DETAIL_LOGS = "service/countDetailLogs.action";
    }



    /**
     * 群组会话接口
     */
    public static class GroupDialogEndpoints {

        /**
         * 添加群组
         */
        public static final String SAVE_GROUP_DIALOG = "service/saveGroupDialog.action";

        /**
         * 更新群组
         */
        public static final String UPDATE_GROUP_DIALOG = "service/updateGroupDialog.action";

        /**
         * 删除群组
         */
        public static final String DELETE_GROUP_DIALOG = "service/deleteGroupDialog.action";

        /**
         * 退出群组
         */
        public static final String QUIT_DIALOG = "service/quitDialog.action";

        /**
         * 踢人
         */
        public static final String KICK_SOMEBODY = "service/kickSomebody.action";

        /**
         * 邀请
         */
        public static final String INVITE_SOMEBODY = "service/inviteSomebody.action";

        /**
         * 获取群组列表
         */
        public static final String GET_USER_DIALOGS = "service/getUserDialogs.action";

        /**
         * 根据会话ID获取群成员列表
         */
        public static final String GET_DIALOG_USERS = "service/getDialogUsers.action";

        /**
         * 根据会话ID获取会话详情
         */
        public static final String GET_DIALOG_DETAILS = "service/getDialogDetails.action";

        /**
         * 新增或更新会议
         */
        public static final String ADD_OR_UPDATE_MEETINGS = "service/addOrUpdateMeetings.action";

        /**
         * 获取会议列表
         */
        public static final String QUERY_MEETINGS_BY_USER_ID_BY_PAGE = "service/queryMeetingsByUserIdByPage.action";

        /**
         * 根据会议ID获取会议详情
         */
        public static final String QUERY_MEETING_BY_MEETING_ID = "service/queryMeetingByMeetingId.action";

        /**
         * 群推消息
         */
        public static final String PUSH_MESSAGE = "service/pushMessage.action";

        /**
         * 根据会议ID获取会议群消息列表
         */
        public static final String GET_DIALOG_MESSAGES = "service/getDialogMessages.action";

        /**
         * 删除会话消息
         */
        public static final String DELETE_DIALOG_MESSAGES = "service/deleteDialogMessages.action";


    }


    /**
     * iops接口
     */
    public static class ServiceEndpoints {


        //品牌问答接口
        public static final String QUERY_BRAND_PROBLEM_BY_PAGE = "brand/queryBrandProblemByPage";
        //品牌列表接口
        public static final String QUERY_BRANDS_BY_PAGE = "brand/queryBrandsByPage";
        //品牌图片接口
        public static final String QUERY_BRAND_PROBLEMS_PIC_BY_PAGE = "brand/queryBrandProblemsPicByPage";

        /**
         * 获取用户信息
         */
        public static final String GET_USER_INFO = "service/getUserInfo.action";

        /**
         * 获取我的信息
         */
        public static final String QUERY_MY_INFO = "service/getMyInfo.action";

        /**
         * 根据ID获取用户信息
         */
        public static final String GET_USER_INFO_BY_ID = "service/getUserInfoById.action";

        /**
         * 获取企业列表
         */
        public static final String GET_ENTERPRISE_LIST = "service/getEnterpriseList.action";

        /**
         * 切换企业
         */
        public static final String SWITCH_ENTERPRISE = "service/switchEnterprise.action";

        /**
         * 添加设备
         */
        public static final String ADD_DEVICE = "service/addDevice.action";

        /**
         * 删除设备
         */
        public static final String DELETE_DEVICE = "service/deleteDevice.action";

        /**
         * 注册推送信息
         */
        public static final String REGISTER_PUSH_INFO = "service/registerPushInfo.action";

        /**
         * 取消信息推送
         */
        public static final String UNREGISTER_PUSH_INFO = "service/unregisterPushInfo.action";

        /**
         * 邮箱注册
         */
        @Deprecated
        public static final String EMAIL_REGISTER = "service/emailRegister.action";

        /**
         * 手机注册
         */
        public static final String MOBILE_REGISTER = "service/mobileRegister.action";

        /**
         * 电话注册
         */
        public static final String PHONE_REGISTER = "service/phoneRegister.action";

        /**
         * 检查邮箱是否注册
         */
        @Deprecated
        public static final String CHECK_EMAIL = "service/checkEmail.action";

        /**
         * 检查更新
         */
        public static final String GET_LAST_VERSION = "service/getLastVersion.action";

        /**
         * 获取所有设备信息
         */
        @Deprecated
        public static final String GET_DEVICES = "service/getDevices.action";

        /**
         * 获取用户的所有设备
         */
        public static final String GET_USER_DEVICES = "service/getUserDevices.action";

        /**
         * 邮箱登陆
         */
        @Deprecated
        public static final String EMAIL_LOGIN = "service/emailLogin.action";

        /**
         * 手机登陆
         */
        public static final String MOBILE_LOGIN = "service/mobileLogin.action";

        /**
         * 获取我的信息
         */
        public static final String GET_MY_INFO = "service/getMyInfo.action";

        /**
         * 发送快捷登陆验证码
         */
        public static final String SEND_QUICK_LOGIN_CODE = "service/sendQuickLoginCode.action";

        /**
         * 快捷登陆
         */
        public static final String QUICK_LOGIN = "service/quickLogin.action";

        /**
         * 发送消息
         */
        public static final String SEND_MESSAGE = "service/sendMessage.action";

        /**
         * 保存我的信息
         */
        public static final String SAVE_MY_INFO = "service/saveMyInfo.action";

        /**
         * 获取照片列表
         */
        public static final String GET_PHOTO_LIST = "service/getPhotoList.action";

        /**
         * 查询评论
         */
        public static final String GET_COMMENTS = "service/getComments.action";

        /**
         * 添加评论
         */
        public static final String ADD_COMMENT = "service/addComment.action";

        /**
         * 删除评论
         */
        @Deprecated
        public static final String DELETE_COMMENT = "service/deleteComment.action";

        /**
         * 获取公开设备列表
         */
        public static final String GET_PUBLIC_DEVICES = "service/getPublicDevices.action";

        /**
         * 获取收藏列表
         */
        public static final String GET_FAVOR_LIST = "service/getFavorList.action";

        /**
         * 获取共享视频列表
         */
        public static final String GET_USER_SHARED_DEVICES = "service/getUserSharedDevices.action";

        /**
         * 获取分类列表
         */
        @Deprecated
        public static final String GET_CATEGORY_LIST = "service/getCategoryList.action";

        /**
         * 分享视频
         */
        public static final String SHARE_DEVICE = "service/shareDevice.action";

        /**
         * 取消分享
         */
        public static final String UNSHARE_DEVICE = "service/unshareDevice.action";

        /**
         * 取消收藏
         */
        public static final String DELETE_FAVOR = "service/deleteFavor.action";

        /**
         * 视频收藏
         */
        public static final String ADD_FAVOR = "service/addFavor.action";

        /**
         * 获取分享状态
         */
        public static final String GET_SHARE_STATUS = "service/getShareStatus.action";

        /**
         * 设置用户头像
         */
        public static final String SET_USER_THUMBNAIL = "service/setUserThumbnail.action";

        /**
         * 设置设备头像
         */
        public static final String SET_DEVICE_THUMBNAIL = "service/setDeviceThumbnail.action";

        /**
         * 设置用户信息
         */
        public static final String SET_USER_INFO = "service/setUserInfo.action";

        /**
         * 用户修改密码
         */
        public static final String SET_PASSWD = "service/setPasswd.action";

        /**
         * 重置密码
         */
        public static final String RESET_PASSWD = "service/resetPasswd.action";

        /**
         * 获取附近设备
         */
        public static final String GET_NEARBY_DEVICES = "service/getNearbyDevices.action";

        /**
         * 设置设备地理位置信息
         */
        public static final String SET_DEVICE_LOCATION = "service/setDeviceLocation.action";

        /**
         * 获取设备预置位
         */
        public static final String GET_DEVICE_PRESET = "service/getDevicePreset.action";

        /**
         * 获取关注用户列表
         */
        public static final String GET_USER_FOLLOWEES = "service/getUserFollowees.action";

        /**
         * 获取我的粉丝列表
         */
        public static final String GET_USER_FOLLOWERS = "service/getUserFollowers.action";

        /**
         * 获取推荐列表
         */
        public static final String GET_DEVICE_PROMOTES = "service/getDevicePromotes.action";

        /**
         * 添加用户推荐
         */
        public static final String ADD_PROMOTE = "service/addPromote.action";

        /**
         * 删除用户推荐
         */
        public static final String DELETE_PROMOTE = "service/deletePromote.action";

        /**
         * 关注该用户
         */
        public static final String FOLLOW = "service/follow.action";

        /**
         * 取消关注用户
         */
        public static final String DELETE_FOLLOW = "service/deleteFollow.action";

        /**
         * 判断token是否可用
         */
        public static final String CHECK_TOKEN = "service/checkToken.action";

        /**
         * 设置设备密码
         */
        public static final String SET_DEVICE_PASSWD = "service/setDevicePasswd.action";

        /**
         * 清除设备密码
         */
        public static final String CLEAR_DEVICE_PASSWD = "service/clearDevicePasswd.action";

        /**
         * 校验设备密码
         */
        public static final String CHECK_DEVICE_PASSWD = "service/checkDevicePasswd.action";

        /**
         * 获取视频OSD
         */
        public static final String GET_VIDEO_OSD = "service/getvideoosd.action";

        /**
         * 重命名设备
         */
        public static final String SET_DEVICE_NAME = "service/setDeviceName.action";

        /**
         * 设置视频清晰度
         */
        public static final String SET_DEVICE_RESOLUTION = "service/setDeviceResolution.action";

        /**
         * 获取人数
         */
        public static final String GET_PEOPLE_COUNT = "service/getPeopleCount.action";

        /**
         * 获取人数详情
         */
        public static final String GET_PEOPLE_COUNT_DETAIL = "service/getPeopleCountDetail.action";

        /**
         * 获取当前频道
         */
        public static final String GET_CURRENT_TOPIC = "service/getCurrentTopic.action";

        /**
         * 获取巡店信息
         */
        public static final String GET_CHECK_TASK_RECORD = "service/getCheckTaskRecord.action";

        /**
         * 获取巡店信息列表
         */
        public static final String GET_CHECK_TASK_RECORDS = "service/getCheckTaskRecords.action";

        /**
         * 获取预置位信息列表
         */
        public static final String GET_PRESETS = "service/getPresets.action";

        /**
         * 获取场景列表
         */
        public static final String GET_SCENES_BY_TASK_ID = "service/getScenesByTaskId.action";

        /**
         * 获取单个场景
         */
        public static final String GET_SINGLE_SCENE = "service/getSingleScene.action";

        /**
         * 获取单个门店的预置位列表
         */
        public static final String GET_PRESETS_BY_SINGLE_STORE = "service/getPresetsBySingleStore.action";

        /**
         * 上传文件
         */
        public static final String UPLOAD_PIC = "service/uploadPic.action";

        /**
         * 云台控制
         */
        public static final String PTZ_CTRL_ALL = "service/ptzCtrlAll.action";

        /**
         * 查询消息列表
         */
        public static final String QUERY_MESSAGES_LIST = "im/queryMessagesList";

        /**
         * 批量更新消息
         */
        public static final String UPDATE_MESSAGE_BATCH = "service/updateMessageBatch.action";

        /**
         * 获取用户考勤信息列表
         */
        public static final String GET_USER_ATTENDANCES = "service/getUserAttendances.action";

        /**
         * 获取用户考勤汇总状态
         */
        public static final String GET_TOTAL_USER_ATTENDANCES_STATUS = "service/getTotalUserAttendancesStatus.action";

        /**
         * 上传图片
         */
        public static final String UPLOAD_PICTURE = "service/uploadPicture.action";

        /**
         * 根据ID获取单个预置位
         */
        public static final String GET_SINGLE_PRESET = "service/getSinglePreset.action";

        /**
         * 标记照片
         */
        public static final String SAVE_MARK_PIC = "service/saveMarkPic.action";

        /**
         * 提交任务
         */
        public static final String SUBMIT_PRESET = "service/submitPreset.action";

        /**
         * 提交反馈
         */
        public static final String SUBMIT_FEEDBACK = "service/submitFeedBack.action";

        /**
         * 获取巡店任务结果
         */
        public static final String GET_CHECK_TASK_RESULT = "service/getCheckTaskResult.action";

        /**
         * 获取巡店结果统计
         */
        public static final String GET_CHECK_RESULT_STATISTICS = "service/getCheckResultTj.action";

        /**
         * 根据门店ID获取预置位信息
         */
        public static final String GET_PRESETS_BY_STORE = "service/getPresetsByStore.action";

        /**
         * 获取收藏门店列表
         */
        public static final String GET_FAVOR_SHOP_LIST = "service/getFavorShopList.action";

        /**
         * 取消收藏门店
         */
        public static final String DELETE_FAVOR_SHOP = "service/deleteFavorShop.action";

        /**
         * 收藏门店
         */
        public static final String ADD_FAVOR_SHOP = "service/addFavorShop.action";

        /**
         * 获取门店状态
         */
        public static final String GET_SHOP_STATUS = "service/getShopStatus.action";

        /**
         * 查询用户门店列表
         */
        public static final String GET_USER_SHOP_LIST = "service/getUserShopList.action";

		/**
		 * 查询门店列表
		 */
		public static final String  GET_SHOP_LIST          = "service/getShopList.action";



        /**
         * 配置门店
         */
        public static final String CONFIG_SHOP = "service/configShop.action";

        /**
         * 发送验证码
         */
        public static final String SEND_VALIDATE_CODE = "service/sendValidateCode.action";

        /**
         * 发送验证码
         */
        public static final String SEND_VAL_CODE = "service/sendValCode.action";

        /**
         * 校验验证码
         */
        public static final String VALIDATE_CODE = "service/ValidateCode.action";

        /**
         * 校验验证码
         */
        public static final String VALIDATE_VAL_CODE = "service/validateValCode.action";

        /**
         * 获取演示 token
         */
        public static final String GENERIC_DEMO_TOKEN = "service/genericDemoToken.action";

        /**
         * 获取标签内容
         */
        public static final String GET_TAG_CONTENTS = "service/getEnterpriseTags.action";

        /**
         * 设置拾音
         */
        public static final String SET_AUDIO_STATE = "service/setAudioState.action";


        /**
         * 初始化随机检查
         */
        public static final String INIT_RANDOM_CHECK = "service/initRandomCheck.action";

        /**
         * 随机检查
         */
        public static final String RANDOM_CHECK = "service/randomCheck.action";

        /**
         * 随机检查转为问题
         */
        public static final String RANDOM_CHECK_TO_PROBLEM = "service/randomCheckToProblem.action";

        /**
         * 获取问题列表
         */
        public static final String GET_PROBLEMS = "service/getProblems.action";

        /**
         * 获取问题列表（APP）
         */
        public static final String GET_PROBLEMS_APP = "service/getProblemsApp.action";

        /**
         * 抓拍
         */
        public static final String SNAPSHOT = "service/snapshot.action";

        /**
         * 获取设备图片列表
         */
        public static final String GET_DEVICE_PICTURE_LIST = "service/getDevicePictureList.action";

        /**
         * 获取单个问题
         */
        public static final String GET_SINGLE_PROBLEM = "service/getSingleProblem.action";

        /**
         * 提交反馈问题
         */
        public static final String SUBMIT_FEEDBACK_PROBLEM = "service/submitFeedBackProblem.action";

        /**
         * 转发或抄送
         */
        public static final String FORWARDING_OR_COPY = "service/forwardingOrCopy.action";

        /**
         * 评论
         */
        public static final String SUBMIT_COMMENT = "service/submitComment.action";

        /**
         * 客流统计获取门店列表
         */
        public static final String GET_PASSENGER_FLOW_SHOP_LIST = "service/getKeliuShopList.action";

        /**
         * 问题归类
         */
        public static final String GET_PROBLEM_CLASSIFY = "service/getProblemClassify.action";

        /**
         * 获取门店负责人信息
         */
        public static final String GET_SHOP_MANAGER = "service/getShopManager.action";

        /**
         * 获取处理人列表
         */
        public static final String GET_DEAL_USERS = "service/getDealUsers.action";

        /**
         * 获取图片信息
         */
        public static final String GET_PICTURE_INFO_DO = "service/getPictureInfoDo.action";

        /**
         * 将反馈结果保存到问题清单里
         */
        public static final String SAVE_TO_PROBLEM = "service/saveToProblem.action";

        /**
         * 获取未完成事项数量
         */
        public static final String GET_UNFINISH_NUM_FOR_WEB = "service/getUnfinishNumForWeb.action";

        /**
         * 获取未完成事项数量
         */
        public static final String GET_UNFINISH_NUM = "service/getUnfinishNum.action";

        /**
         * 上下班打卡
         */
        public static final String LOG_IN_OR_OUT = "service/logInOrOut.action";

        /**
         * 获取用户的行政区划数据
         */
        public static final String GET_DIVISION_DATA_BY_USER = "service/getXzqhDataByUser.action";

        /**
         * 获取设备月录像
         */
        public static final String GET_DEVICE_MONTH_REC = "service/getDeviceMonthRec.action";

        /**
         * 获取设备天录像情况
         */
        public static final String GET_DEVICE_DAY_REC = "service/getDeviceDayRec.action";

        /**
         * 设备录像回放
         */
        public static final String REPLAY_DEVICE_REC = "service/replayDeviceRec.action";

        /**
         * 开始录像回放请求
         */
        public static final String START_REC_REQ_PLAY = "ajax/startRecReqPlay.action";

        /**
         * 获取码率
         */
        public static final String GET_BITRATE = "service/getBitrate.action";

        /**
         * 控制方向
         */
        public static final String PTZ_DIRECTION_CONTROL = "service/ptzCtrlAll.action";

        /**
         * 将拍摄的问题保存到问题列表
         */
        public static final String SUBMIT_SCENE_TO_PROBLEM = "service/submitSceneToProblem.action";

        /**
         * 获取所有消息
         */
        public static final String GET_MY_MESSAGES = "service/getMyMessages.action";

        /**
         * 获取待办消息
         */
        public static final String GET_UNDONE_MESSAGES = "service/getUndoneMessages.action";

        /**
         * 获取未读消息个数
         */
        public static final String GET_UNREAD_MESSAGE = "service/getUnReadMessage.action";

        /**
         * 更新消息
         */
        public static final String UPDATE_MESSAGE = "service/updateMessage.action";

        /**
         * 删除消息
         */
        public static final String DELETE_MESSAGES = "service/deleteMessages.action";

        /**
         * 删除指定的一条消息
         */
        public static final String DELETE_SINGLE_MESSAGE = "service/delMessage.action";

        /**
         * 获取行政区划对应的层级树查询区域码/service/getFullXzqhDataByUser.action
         */
        public static final String GET_FULL_DIVISION_DATA_BY_USER = "service/getFullXzqhDataByUser.action";

        /**
         * 根据企业ID获取主事项列表
         */
        public static final String GET_MAIN_ITEMS_BY_ENTERPRISE_ID = "service/getMainItemsByEnterpriseId.action";

        /**
         * 根据主事项ID获取从事项列表
         */
        public static final String GET_SUB_ITEMS_BY_MAIN_ITEM_ID = "service/getSubItemsByMainItemId.action";

        /**
         * 获取细则列表
         */
        public static final String GET_DETAILED_RULES = "service/getDetailedRules.action";

        /**
         * 获取报警列表
         */
        public static final String GET_ALARMS = "service/getAlarms.action";

        /**
         * 获取报警类型
         */
        public static final String GET_ALARM_CATEGORY = "service/getAlarmCategory.action";

        /**
         * 处理报警
         */
        public static final String HANDLE_ALARM = "service/handleAlarm.action";

        /**
         * 获取设备信息
         */
        public static final String GET_DEVICE_INFO = "service/getDeviceInfo.action";

        /**
         * 一键配置
         */
        public static final String CONFIG_ALL_DEVICE = "service/configAllDevice.action";

        /**
         * 根据集团获取部门及当前设备状态
         */
        public static final String GET_ALL_DEP_AND_STATUS_BY_GROUP_ID = "service/getAllDepAndStatusByGroupId.action";

        /**
         * 根据部门获取当前设备状态
         */
        public static final String GET_ALL_DEVICE_STATUS_BY_DEP_ID = "service/getAllDeviceStatusByDepId.action";

        /**
         * 设置配置信息
         */
        public static final String SET_CONFIG_INFO = "service/setConfigInfo.action";
        /**
         * 开启或关闭门店
         */
        public static final String OPEN_OR_OFF_DEP = "service/openOrOffDep.action";
        /**
         * 开启或关闭单个设备
         */
        public static final String OPEN_OR_OFF_ONE_DEVICE = "service/openOrOffOneDevice.action";

        /**
         * 根据部门获取当前设备状态
         */
        public static final String GET_ALL_DEVICE_STATUS_BY_DEP_ID_NEW = "service/getAllDeviceStatusByDepIdNew.action";


        /**
         * 根据经纬度获取附近门店信息列表
         */
        public static final String GET_NEW_NEARBY_SHOPS = "service/getNewNearbyShops.action";

        /**
         * 集团视图获取门店列表
         */
        public static final String GET_PARENT_VIEW_SHOP_LIST = "service/getParentViewShopList.action";

        /**
         * 获取门店视图列表
         */
        public static final String GET_DB_VIEW_SHOP_LIST = "sysmanager/getDbViewShopList.action";

        /**
         * 创建实时巡店任务
         */
        public static final String CREATE_LIVE_CHECK_TASK = "service/createLiveCheckTask.action";

        /**
         * 获取用户集团视图门店列表
         */
        public static final String GET_USER_PARENT_VIEW_SHOP_LIST = "service/getUserParentViewShopList.action";

        /**
         * 保存用户集团视图门店列表
         */
        public static final String SAVE_USER_PARENT_VIEW_SHOP_LIST = "service/saveUserParentViewShopList.action";

        /**
         * 获取未完成的实时巡店任务
         */
        public static final String GET_UNDONE_LIVE_CHECK_TASK = "service/getUndoneLiveCheckTask.action";

        /**
         * 更新实时巡店任务
         */
        public static final String UPDATE_LIVE_CHECK_TASK = "service/updateLiveCheckTask.action";

        /**
         * 获取实时巡店打点结果
         */
        public static final String GET_LIVE_CHECK_POINTS = "service/getLiveCheckPoints.action";

        /**
         * 保存实时巡店打点结果
         */
        public static final String SAVE_LIVE_CHECK_POINTS = "service/saveLiveCheckPoints.action";

        /**
         * 门店打点备注图片保存到oss
         */
        public static final String SAVE_LIVE_CHECK_POINTS_PIC_ON_OSS = "service/saveLiveCheckPointsPicOnOss.action";

        /**
         * 提交实时巡店任务
         */
        public static final String COMMIT_LIVE_TASK = "service/commitLiveTask.action";

        /**
         * 保存总结
         */
        public static final String SAVE_SUMMARY = "/service/saveSummary.action";

        /**
         * 获取进行中的实时巡店任务
         */
        public static final String GET_LIVE_TASK_IN_PROGRESS = "service/getLiveTaskInProgress.action";

        /**
         * 获取企业配置
         */
        public static final String GET_ENTERPRISE_CONFIG = "service/getEnterpriseConfigg.action";

        /**
         * 根据上级获取实时巡店任务的门店
         */
        public static final String GET_LIVE_TASK_DB_VIEW_SHOP_BY_PARENT_ID = "service/getLiveTaskDbViewShopByParentId.action";

        /**
         * 创建实时巡店任务（新）
         */
        public static final String CREATE_LIVE_CHECK_TASK_NEW = "service/createLiveCheckTaskNew.action";


        /**
         * 更新实时巡店任务（新）
         */
        public static final String UPDATE_LIVE_CHECK_TASK_NEW = "service/updateLiveCheckTaskNew.action";


        /**
         * 根据任务ID获取巡店日志
         */
        public static final String GET_LIVE_CHECK_LOG_BY_TASK_ID = "service/getLiveCheckLogByTaskId.action";

        /**
         * 获取巡店日志
         */
        public static final String GET_LIVE_CHECK_LOG = "service/getLiveCheckLog.action";

        /**
         * 获取任务模板
         */
        public static final String GET_CHECK_TEMPLATES_APP = "service/getCheckTemplatesApp.action";

        /**
         * 模板下对应的门店
         */
        public static final String GET_PARENT_VIEW_SHOP_BY_TEMPLATE_ID = "service/getParentViewShopByTemplateId.action";

        /**
         * 门店提交得分逻辑处理
         */
        public static final String SAVE_LIVE_CHECK_POINTS_SCORE = "service/saveLiveCheckPointsScore.action";

        /**
         * 签到
         */
        public static final String SIGN_IN = "service/signIn.action";

        /**
         * 历史签到记录
         */
        public static final String GET_SIGNS = "service/getSigns.action";

        /**
         * 班次
         */
        public static final String GET_SHIFT_SIGN_SHOW = "service/getShiftSignShow.action";

        /**
         * 签到列表
         */
        public static final String SHOW_USER_SIGNS = "service/showUserSigns.action";

        /**
         * 获取用户班次时间
         */
        public static final String GET_USER_SHIFT_TIME = "service/getUserShiftTime.action";

        /**
         * 签到数量
         */
        public static final String GET_SIGN_NUM = "service/getSignNum.action";

        /**
         * 获取打卡配置
         */
        public static final String GET_CHECKIN_CONFIG = "service/getCheckinConfig.action";

        /**
         * 获取考勤工作时间
         */
        public static final String GET_WORKING_HOURS_OF_ENTERPRISE_BY_ID = "sysmanager/getWorkingHoursOfEnterpriseById.action";

        /**
         * 修改签到信息
         */
        public static final String UPDATE_SIGN_INFO = "service/updateSignInfo.action";


        /**
         * 获取 TLS 签名
         */
        public static final String GET_TLS_SIGNATURE = "service/getTlsSignature.action";

        /**
         * 保存培训
         */
        public static final String SAVE_TRAINING = "service/saveTraining.action";

        /**
         * 获取培训
         */
        public static final String GET_TRAINING = "service/getTraining.action";

        /**
         * 根据培训ID获取附件
         */
        public static final String GET_ATTACH_BY_TRAINING_ID = "service/getAttachByTrainingId.action";

        /**
         * 按类型分页获取培训
         */
        public static final String GET_TRAINING_BY_TYPE_AND_PAGE = "service/getTrainingByTypeAndPage.action";

        /**
         * 分页获取培训详情
         */
        public static final String GET_TRAINING_DETAIL_BY_PAGE = "service/getTrainingDetailByPage.action";

        /**
         * 获取首页培训
         */
        public static final String GET_HOME_TRAINING = "service/getHomeTraining.action";

        /**
         * 删除培训
         */
        public static final String DELETE_TRAINING = "service/deleteTraining.action";

        /**
         * 分页获取试卷
         */
        public static final String GET_PAPER_BY_TRAINING_ID_BY_PAGE = "training/mobileTrainingPaper/getPaperByTrainingIdByPage";

        /**
         * 获取新的 TLS 签名
         */
        public static final String GET_NEW_TLS_SIGNATURE = "service/getNewTlsSignature.action";

        /**
         * 更新培训状态
         */
        public static final String UPDATE_TRAINING_STATUS_BY_ID = "training/config/updateTrainingStatusById";

        /**
         * 获取文档阅读记录
         */
        public static final String GET_ATTACH_PROGRESS = "service/getAttachProgress.action";

        /**
         * 更新文档阅读记录
         */
        public static final String UPDATE_PROGRESS = "service/updateProgress.action";

        /**
         * 更新收藏
         */
        public static final String UPDATE_COLLECT = "/training/config/updateCollect";

        /**
         * 获取收藏
         */
        public static final String GET_COLLECT = "/training/config/getCollect";

        /**
         * 是否已收藏
         */
        public static final String GET_TRAINING_COLLECT_STATE = "/training/config/getTrainingCollectState";

        /**
         * 分页获取课件
         */
        public static final String GET_TRAINING_BY_NAV_ID_AND_PAGE = "/service/getTrainingByNavIdAndPage.action";

        /**
         * 获取推荐课件
         */
        public static final String GET_RECOMMEND = "/training/config/getRecommend";

        /**
         * 分页获取历史记录
         */
        public static final String GET_HISTORY_BY_PAGE = "/training/config/getHistoryByPage";

        /**
         * 获取视频总长度
         */
        public static final String GET_VIDEO_TOTAL_TIME = "/training/config/getVideoTotalTime";

        /**
         * 修改阅读记录
         */
        public static final String UPDATE_HISTORY = "/training/config/updateHistory";

        /**
         * 获取课件标签列表
         */
        public static final String GET_TRAINING_LABEL_BY_NAV_ID = "service/getTrainingLabelByNavId.action";

        /**
         * 获取课件列表
         */
        public static final String GET_TRAINING_BY_NAV_ID = "/training/config/getTrainingByNavId";

        /**
         * 获取课件标签内容列表
         */
        public static final String GET_TRAINING_BY_LABEL_ID = "service/getTrainingByLabelId.action";

        /**
         * 分页获取课件标签内容列表
         */
        public static final String GET_TRAINING_BY_LABEL_ID_BY_PAGE = "training/config/getTrainingByLabelIdByPage";

        /**
         * 根据企业id获取标签列表
         */
        public static final String GET_TRAINING_LABEL_BY_ENTERPRISE = "service/getTrainingLabelByEnp.action";

        /**
         * 获取章节目录
         */
        public static final String GET_TRAINING_CHAPTER = "training/config/getTrainingChapter";

        /**
         * training/config/updateUserTrainingChapter
         */
        public static final String UPDATE_USER_TRAINING_CHAPTER = "training/config/updateUserTrainingChapter";

        /**
         * 获取在线客服token /api.crm.system.getTicket
         */
        public static final String CRM_GET_TICKET = "api.crm.system.getTicket";

        /**
         * 获取用户权限 /api.crm.user.getUserPrivileges
         */
        public static final String CRM_GET_USER_PRIVILEGES = "api.crm.user.getUserPrivileges";

        /**
         * 获取销售详情 /api.crm.sales.getSalesDetail
         */
        public static final String CRM_GET_SALES_DETAIL = "api.crm.sales.getSalesDetail";

        /**
         * 获取项目区域 /api.crm.area.getAreas
         */
        public static final String CRM_GET_AREAS = "api.crm.area.getAreas";

        /**
         * 获取销售列表(高级筛选) /api.crm.sales.getSalesList
         */
        public static final String CRM_GET_SALES_LIST = "api.crm.sales.getSalesList";

        /**
         * 获取流金岁月的流金排行榜
         */
        public static final String GET_GOLD_RANKING = "gold/getGoldRanking";

        /**
         * 更新流金
         */
        public static final String UPDATE_GOLD = "gold/updateGold";

        /**
         * 登录时点亮流金岁月
         */
        public static final String UPDATE_LOGIN_GOLD = "gold/updateLoginGold";

        /**
         * 获取属于自己的文件，和群里的文件
         */
        public static final String FIND_GROUP_AND_PRIVATE_FILE = "fileOperation/findGroupAndPrivateFile";

        /**
         * 上传文件
         */
        public static final String UPLOAD_FILE = "fileOperation/uploadFile";

        /**
         * 点击文件夹，下钻文件
         */
        public static final String FIND_FOLDER = "fileOperation/findFolder";

        /**
         * 删除文件
         */
        public static final String DELETE_FILE = "fileOperation/deleteFile";

        /**
         * 文件重命名
         */
        public static final String CHANGE_FILE_NAME = "fileOperation/changeName";

        /**
         * 移动文件
         */
        public static final String MOVE_FILE = "fileOperation/moveFile";

        /**
         * 复制文件
         */
        public static final String COPY_FILE = "fileOperation/copyFile";

        /**
         * 获取回收站内已删除的文件
         */
        public static final String FIND_RECYCLE = "fileOperation/findRecycle";

        /**
         * 删除回收站内的文件，可以恢复和彻底删除文件
         */
        public static final String DELETE_RESTORE = "fileOperation/deleteRestore";

        /**
         * 下载文件
         */
        public static final String DOWNLOAD_FILE = "fileOperation/downloadFile";

        /**
         * 分享文件
         */
        public static final String SHARE_FILE = "fileOperation/shareFile";

        /**
         * 保存到我的文件夹
         */
        public static final String SAVE_TO_MINE = "fileOperation/saveToMine";

        /**
         * 获取用户电话号码/service/getUserPhone.action
         */
        public static final String GET_USER_PHONE = "service/getUserPhone.action";

        /**
         * 修改密码 /service/updatePswd.action
         */
        public static final String UPDATE_PASSWORD = "service/updatePswd.action";

        /**
         * 根据组织名称获取组织 /service/getOrgByOrgName.action
         */
        public static final String GET_ORG_BY_ORG_NAME = "service/getOrgByOrgName.action";

        /**
         * 获取客户反馈地址 /service/getCustomerFeedBackUrl.action
         */
        public static final String GET_CUSTOMER_FEEDBACK_URL = "service/getCustomerFeedBackUrl.action";

        /**
         * 获取用户手动抓拍任务 /service/getUserHandCaptureTask.action
         */
        public static final String GET_USER_HAND_CAPTURE_TASK = "service/getUserHandCaptureTask.action";

        /**
         * 获取邀请码 /service/getInvitationCode.action
         */
        public static final String GET_INVITATION_CODE = "service/getInvitationCode.action";

        /**
         * 获取企业认证信息 /service/getCertificates.action
         */
        public static final String GET_CERTIFICATES = "service/getCertificates.action";

        /**
         * 保存企业认证信息
         */
        public static final String SAVE_ENTERPRISE_CERS = "service/saveEnterpriseCers.action";

        /**
         * 获取提醒列表 /service/getReminderBos.action
         */
        public static final String GET_REMINDER_BOS = "service/getReminderBos.action";

        /**
         * 批量抓拍 /service/batchSnapshot.action
         */
        public static final String BATCH_SNAPSHOT = "service/batchSnapshot.action";

        /**
         * 删除企业认证信息
         */
        public static final String DELETE_CERTIFICATE_BY_ID = "sysmanager/deleteCertificateById.action";

        /**
         * 云台控制（APP） /service/ptzCtrlAllApp.action
         */
        public static final String PTZ_CTRL_ALL_APP = "service/ptzCtrlAllApp.action";

        /**
         * 保存或更新自定义标签组 /service/saveOrUpdateUserTags.action
         */
        public static final String SAVE_OR_UPDATE_USER_TAGS = "service/saveOrUpdateUserTags.action";

        /**
         * 删除自定义标签组 /service/deleteUserTags.action
         */
        public static final String DELETE_USER_TAGS = "service/deleteUserTags.action";

        /**
         * 查询自定义标签组/service/getUserTags.action
         */
        public static final String GET_USER_TAGS = "service/getUserTags.action";

        /**
         * 给自定义标签下对应的门店勾选多个标签 /service/saveUserTargetTags
         */
        public static final String SAVE_USER_TARGET_TAGS = "service/saveUserTargetTags.action";

        /**
         * 批量删除自定义标签下对应的标签 /service/removeTagsForUser.action
         */
        public static final String REMOVE_TAGS_FOR_USER = "service/removeTagsForUser.action";

        /**
         * 根据标签组id删除对应的门店/service/removeUsersForTag.action
         */
        public static final String REMOVE_USERS_FOR_TAG = "service/removeUsersForTag.action";

        /**
         * 查询标签所有门店/service/getUsersByTag.action
         */
        public static final String GET_USERS_BY_TAG = "service/getUsersByTag.action";

        /**
         * 获取最近联系人列表
         */
        public static final String GET_RECENT_CONTACTORS = "service/getRecentContactors.action";

        /**
         * 获取组织树 /service/getOrganizesTree.action
         */
        public static final String GET_ORGANIZES_TREE = "service/getOrganizesTree.action";

        /**
         * 分页获取组织下的用户 /service/getUserDosByOrganizeInPage.action
         */
        public static final String GET_USER_DOS_BY_ORGANIZE_IN_PAGE = "service/getUserDosByOrganizeInPage.action";

        /**
         * 获取组织内的用户 /service/getUsersInOrganize.action
         */
        public static final String GET_USERS_IN_ORGANIZE = "service/getUsersInOrganize.action";

        /**
         * 获取模块列表 /service/getModules.action
         */
        public static final String GET_MODULES = "service/getModules.action";

        /**
         * 保存选中的模块 /service/saveUserModules.action
         */
        public static final String SAVE_USER_MODULES = "service/saveUserModules.action";

        /**
         * 保存最近使用的模块/service/saveRecentModules.action
         */
        public static final String SAVE_RECENT_MODULES = "service/saveRecentModules.action";

        /**
         * 添加试卷考试人员/service/addTrainingUser.action
         */
        public static final String ADD_TRAINING_USER = "service/addTrainingUser.action";

        /**
         * 踢出试卷考试人员/service/kickTrainingUser.action
         */
        public static final String KICK_TRAINING_USER = "service/kickTrainingUser.action";

        /**
         * 查询广告/service/getAdvertisements.action
         */
        public static final String GET_ADVERTISEMENTS = "service/getAdvertisements.action";

        /**
         * 查询导航/service/getNavigation.action
         */
        public static final String GET_NAVIGATION = "service/getNavigation.action";

        /**
         * 获取未签到人员名单/service/getUncheckedSignUsers.action
         */
        public static final String GET_UNCHECKED_SIGN_USERS = "service/getUncheckedSignUsers.action";

        /**
         * 获取用户线下签到配置信息/service/getUserconfigs.action
         */
        public static final String GET_USER_CONFIGS = "service/getUserconfigs.action";

        /**
         * 保存用户线下签到配置信息/service/saveUserConfigs.action
         */
        public static final String SAVE_USER_CONFIGS = "service/saveUserConfigs.action";


        /**
         * 线下签到人员打卡/service/checkSignUsers.action
         */
        public static final String CHECK_SIGN_USERS = "service/checkSignUsers.action";

        /**
         * 获取当前用户的标签列表/service/getUserShopTags.action
         */
        public static final String GET_USER_SHOP_TAGS = "service/getUserShopTags.action";

        /**
         * 添加用户标签组/service/saveUserShopTags.action
         */
        public static final String SAVE_USER_SHOP_TAGS = "service/saveUserShopTags.action";

        /**
         * 查看自定义标签门店树/service/getTagShops.action
         */
        public static final String GET_TAG_SHOPS = "service/getTagShops.action";

        /**
         * 获取企业下的标签/service/getEnterpriseTags.action
         */
        public static final String GET_ENTERPRISE_TAGS = "service/getEnterpriseTags.action";

        /**
         * 企业保存标签组/service/saveEnterpriseTag.action
         */
        public static final String SAVE_ENTERPRISE_TAG = "service/saveEnterpriseTag.action";

        /**
         * 删除标签/service/deleteEnterpriseTag.action
         */
        public static final String DELETE_ENTERPRISE_TAG = "service/deleteEnterpriseTag.action";


        /**
         * 获取评论列表 /service/getTrainingComments.action
         */
        public static final String GET_TRAINING_COMMENTS = "service/getTrainingComments.action";

        /**
         * 进行评论和点赞操作 /service/saveTrainingComment.action
         */
        public static final String SAVE_TRAINING_COMMENT = "service/saveTrainingComment.action";

        /**
         * 删除培训附件 /service/deleteTrainingAttach.action
         */
        public static final String DELETE_TRAINING_ATTACH = "service/deleteTrainingAttach.action";

        /**
         * 发起音频通话 /service/startAudioCall.action
         */
        public static final String START_AUDIO_CALL = "service/startAudioCall.action";

        /**
         * 结束音频通话/service/stopAudioCall.action
         */
        public static final String STOP_AUDIO_CALL = "service/stopAudioCall.action";

        /**
         * 保存销售列表/service/saveSaleDetailData.action
         */
        public static final String SAVE_SALE_DETAIL_DATA = "service/saveSaleDetailData.action";

        /**
         * 获取销售列表/service/getSaleList.action
         */
        public static final String GET_SALE_LIST = "service/getSaleList.action";

        /**
         * 获取销售详情/service/getSaleDetails.action
         */
        public static final String GET_SALE_DETAILS = "service/getSaleDetails.action";

        /**
         * 删除销售详情/service/deleteSaleDetailData.action
         */
        public static final String DELETE_SALE_DETAIL_DATA = "service/deleteSaleDetailData.action";

        /**
         * 查询历史交接班信息/service/queryNewAllHandoverBooks.action
         */
        public static final String QUERY_NEW_ALL_HANDOVER_BOOKS = "service/queryNewAllHandoverBooks.action";

        /**
         * 历史交接班统计页面（APP）/handoverBook/HandoverBookStatistical/getReport
         */
        public static final String GET_HANDOVER_BOOK_REPORT = "handoverBook/HandoverBookStatistical/getReport";

        /**
         * 根据ID获取交接班数量 /handoverBook/HandoverBookStatistical/getHandoverBookNumById
         */
        public static final String GET_HANDOVER_BOOK_NUM_BY_ID = "handoverBook/HandoverBookStatistical/getHandoverBookNumById";

        /**
         * 交接班模块配置（APP）/service/getHandoverBookMoudleTypes.action
         */
        public static final String GET_HANDOVER_BOOK_MODULE_TYPES = "service/getHandoverBookMoudleTypes.action";

        /**
         * 保存交接班配置/service/saveHandoverBookConf.action
         */
        public static final String SAVE_HANDOVER_BOOK_CONF = "service/saveHandoverBookConf.action";

        /**
         * 通过交接班一键发布todoId获取是否已读/service/hasReadCertainBook.action
         */
        public static final String HAS_READ_CERTAIN_BOOK = "service/hasReadCertainBook.action";

        /**
         * 交接班组装交接班总的实体（APP）/service/constructNewHandoverBookBo.action
         */
        public static final String CONSTRUCT_NEW_HANDOVER_BOOK_BO = "service/constructNewHandoverBookBo.action";

        /**
         * 根据id删除交接班/service/deleteHandoverBookById.action
         */
        public static final String DELETE_HANDOVER_BOOK_BY_ID = "service/deleteHandoverBookById.action";

        /**
         * 查询未解决的交接班数量/service/getUnsolveCount.action
         */
        public static final String GET_UNSOLVE_COUNT = "service/getUnsolveCount.action";

        /**
         * 根据集团id查询交接班模块/service/getMoudlesByGroupId.action
         */
        public static final String GET_MODULES_BY_GROUP_ID = "service/getMoudlesByGroupId.action";

        /**
         * 新的交接班评论
         */
        public static final String SAVE_NEW_HANDOVER_BOOK_COMMENT = "service/saveNewHandoverBookComment.action?token=";

        /**
         * 线下新的交接班获取详情(包括subItemlist) /service/getNewHandoverBookBo.action
         */
        public static final String GET_NEW_HANDOVER_BOOK_BO = "service/getNewHandoverBookBo.action";

        /**
         * 根据模块ID组装子条目 /service/constructSubItemBosByMoudleId.action
         */
        public static final String CONSTRUCT_SUB_ITEM_BOS_BY_MODULE_ID = "service/constructSubItemBosByMoudleId.action";

        /**
         * 新的交接班提交/service/saveNewHandoverBookBo.action
         */
        public static final String SAVE_NEW_HANDOVER_BOOK_BO = "service/saveNewHandoverBookBo.action?token=";

        /**
         * 获取部门组 /service/getUserGroups.action
         */
        public static final String GET_USER_GROUPS = "service/getUserGroups.action";

        /**
         * 删除线下交接班附件接口 /service/deleteHandoverBookAttachById.action
         */
        public static final String DELETE_HANDOVER_BOOK_ATTACH_BY_ID = "service/deleteHandoverBookAttachById.action";

        /**
         * 聚光灯促销详情页 /service/getSpotLightPromoteDetails.action
         */
        public static final String GET_SPOTLIGHT_PROMOTE_DETAILS = "service/getSpotLightPromoteDetails.action";

        /**
         * 保存聚光灯数据 /service/saveNewSoptlightPromoteProcess.action
         */
        public static final String SAVE_NEW_SPOTLIGHT_PROMOTE_PROCESS = "service/saveNewSoptlightPromoteProcess.action?token=";

        /**
         * 保存个人操作历史 /service/addOperateLog.action
         */
        public static final String ADD_OPERATE_LOG = "service/addOperateLog.action";

        /**
         * 首页问题数 /service/getProblemNumInHomePage.action
         */
        public static final String GET_PROBLEM_NUM_IN_HOME_PAGE = "service/getProblemNumInHomePage.action";

        /**
         * 计数接口 /service/countLogs.action
         */
        public static final String COUNT_LOGS = "service/countLogs.action";

        /**
         * 上传原图 /service/uploadOriginImg.action
         */
        public static final String UPLOAD_ORIGIN_IMG = "service/uploadOriginImg.action";

        /**
         * 设备统计
         */
        public static final String GET_DEVICE_STATISTICS = "service/getDeviceStatistics.action";

        /**
         * 新增凭据分类接口
         */
        public static final String SAVE_IPOS_CATEGORY = "service/saveIposCategory.action";

        /**
         * 获取所有凭证分类
         */
        public static final String QUERY_ALL_IPOS_CATEGORY = "service/queryAllIposCategory.action";

        /**
         * 修改凭证分类
         */
        public static final String UPDATE_IPOS_CATEGORY = "service/updateIposCategory.action";

        /**
         * 批量修改凭证分类
         */
        public static final String UPDATE_IPOS_CATEGORY_BATCH = "service/updateIposCategoryBatch.action";

        /**
         * 点赞 /service/saveGrade.action
         */
        public static final String SAVE_GRADE = "service/saveGrade.action";

        /**
         * 取消点赞/service/cancelGrade.action
         */
        public static final String CANCEL_GRADE = "service/cancelGrade.action";

        /**
         * 是否有一个门店检索的权限 /service/hasOneStoreAuth.action
         */
        public static final String HAS_ONE_STORE_AUTH = "service/hasOneStoreAuth.action";

        /**
         * 通用附件上传并返回路径接口/service/uploadAttach.action
         */
        public static final String UPLOAD_ATTACH = "service/uploadAttach.action";

        /**
         * 保存凭证列表
         */
        public static final String SAVE_IPOS_TICKET = "service/saveIposTicket.action";

        /**
         * 更新凭证列表
         */
        public static final String UPDATE_IPOS_TICKET = "service/updateIposTicket.action";

        /**
         * 检索门店/service/getIposShopVo.action
         */
        public static final String GET_IPOS_SHOP_VO = "service/getIposShopVo.action";

        /**
         * 检索凭证列表
         */
        public static final String GET_TICKET_BY_PAGE = "service/getTicketByPage.action";

        /**
         * 删除交接班评论接口
         */
        public static final String DELETE_HANDOVER_BOOK_COMMENT_BY_ID = "service/deleteHandoverBookCommentById.action";

        /**
         * 按小时获取排行 /service/getTopRankHourly.action
         */
        public static final String GET_TOP_RANK_HOURLY = "service/getTopRankHourly.action";

        /**
         * 获取客流 /service/getPassengerTraffic.action
         */
        public static final String GET_PASSENGER_TRAFFIC = "service/getPassengerTraffic.action";


        /**
         * 获取企业标签（新） /service/getNewEnterpriseTags.action
         */
        public static final String GET_NEW_ENTERPRISE_TAGS = "service/getNewEnterpriseTags.action";

        /**
         * 客流面板顾客性别图表数据 /service/getVipGenderPieChart.action
         */
        public static final String GET_VIP_GENDER_PIE_CHART = "service/getVipGenderPieChart.action";

        /**
         * 客流面板顾客年龄图表数据 /service/getVipAgePieChart.action
         */
        public static final String GET_VIP_AGE_PIE_CHART = "service/getVipAgePieChart.action";

        /**
         * 客流面板新老顾客占比图表数据 /service/getAddVipXYStatisticalChart
         */
        public static final String GET_ADD_VIP_XY_STATISTICAL_CHART = "service/getAddVipXYStatisticalChart.action";

        /**
         * 新增vip识别 /service/registerVip.action
         */
        public static final String REGISTER_VIP = "service/registerVip.action";

        /**
         * 根据部门ID , 身份类型查询顾客照片库 /service/getCustomerByPage.action
         */
        public static final String GET_CUSTOMER_BY_PAGE = "service/getCustomerByPage.action";

        /**
         * 获取部门所有交接班 /service/querySpecificAllHandoverBooks.action
         */
        public static final String QUERY_SPECIFIC_ALL_HANDOVER_BOOKS = "service/querySpecificAllHandoverBooks.action";

        /**
         * 保存对特定交接班的详细 /service/saveSpecificHandoverBookBo.action
         */
        public static final String SAVE_SPECIFIC_HANDOVER_BOOK_BO = "service/saveSpecificHandoverBookBo.action?token=";

        /**
         * 根据部门id, 顾客识别id, 身份类型, 获取此顾客所在部门的大头照, 左侧, 右侧 /service/receptionCustomer.action
         */
        public static final String RECEPTION_CUSTOMER = "service/receptionCustomer.action";

        /**
         * 交接班评论 /service/saveSpecificHandoverBookComment.action
         */
        public static final String SAVE_SPECIFIC_HANDOVER_BOOK_COMMENT = "service/saveSpecificHandoverBookComment.action?token=";

        /**
         * 顾客半年图表数据 /service/getFaceCustomerHalfYearChart2.action
         */
        public static final String GET_FACE_CUSTOMER_HALF_YEAR_CHART_2 = "service/getFaceCustomerHalfYearChart2.action";


        /**
         * 顾客半年图表数据 /service/getFaceCustomerHalfYearChart.action
         */
        public static final String GET_FACE_CUSTOMER_HALF_YEAR_CHART = "service/getFaceCustomerHalfYearChart.action";


        /**
         * 根据部门ID, 顾客识别id, 身份类型, 获取细节 /service/getFaceCustomerByVipId.action
         */
        public static final String GET_FACE_CUSTOMER_BY_VIP_ID = "service/getFaceCustomerByVipId.action";

        /**
         * 根据部门ID, 顾客识别id, 身份类型, 获取细节 /service/getFaceCustomerByVipId2.action
         */
        public static final String GET_FACE_CUSTOMER_BY_VIP_ID_2 = "service/getFaceCustomerByVipId2.action";

        /**
         * 根据部门ID获取顾客/service/getCustomersByDepId.action
         */
        public static final String GET_CUSTOMERS_BY_DEP_ID = "service/getCustomersByDepId.action";

        /**
         * 获取客流面板数据 /service/getCustomerChartByDepId.action
         */
        public static final String GET_CUSTOMER_CHART_BY_DEP_ID = "service/getCustomerChartByDepId.action";

        /**
         * 获取某分组的预定义场景
         */
        public static final String GET_PRESET_NAME_BY_GROUP_ID = "service/getPresetNameByGroupId.action";

        /**
         * 获取部门APP远程巡店
         */
        public static final String GET_PHOTO_LIST_APP = "service/getPhotoListApp.action";

        /**
         * 删除门店抓拍图片以及数据 APP远程巡店
         */
        public static final String DELETE_PICTURES = "ajax/deletePictures.action";

        /**
         * 分页获取vip标签 /service/getVipTagsByPage.action
         */
        public static final String GET_VIP_TAGS_BY_PAGE = "service/getVipTagsByPage.action";

        /**
         * 分页查询接待顾客根据接待时间降序 /service/getReceptionCustomerByPage.action
         */
        public static final String GET_RECEPTION_CUSTOMER_BY_PAGE = "service/getReceptionCustomerByPage.action";

        /**
         * 保存vip标签 /service/saveVipTags.action
         */
        public static final String SAVE_VIP_TAGS = "service/saveVipTags.action";
        /**
         * 根据部门ID获取vip /service/getVipByDepId.action
         */
        public static final String GET_VIP_BY_DEP_ID = "service/getVipByDepId.action";

        /**
         * 客流面板数据 /service/getInShopChartByDepId.action
         */
        public static final String GET_IN_SHOP_CHART_BY_DEP_ID = "service/getInShopChartByDepId.action";

        /**
         * 老顾客开卡率 /service/getVipConvertChartByDepId.action
         */
        public static final String GET_VIP_CONVERT_CHART_BY_DEP_ID = "service/getVipConvertChartByDepId.action";

        /**
         * 显示详情 /sysmanager/showDetailes.action
         */
        public static final String SHOW_DETAILS = "sysmanager/showDetailes.action";

        /**
         * 获取员工详情 /service/getWorkerDetail.action
         */
        public static final String GET_WORKER_DETAIL = "service/getWorkerDetail.action";

        /**
         * 经过头像表的数据库id获取到vipbo /service/getVipBoById.action
         */
        public static final String GET_VIP_BO_BY_ID = "service/getVipBoById.action";

        /**
         * 获取相册列表
         */
        public static final String GET_ALBUMS = "service/getAlbums.action";

        /**
         * 编辑相册
         */
        public static final String EDIT_ALBUM = "service/editAlbum.action";

        /**
         * 删除相册
         */
        public static final String DELETE_ALBUM = "service/delAlbum.action";

        /**
         * 根据相册ID获取该相册下的所有图片
         */
        public static final String GET_PICTURES_BY_ALBUM_ID = "service/getPicturesByAlbumId.action";

        /**
         * 新增图片到相册
         */
        public static final String ADD_PICTURE_TO_ALBUM = "service/addPicture2Album.action";

        /**
         * 删除相册下的图片
         */
        public static final String DELETE_PICTURES_IN_ALBUM = "service/delPicturesInAlbum.action";

        /**
         * 获取最近访问模块
         */
        public static final String GET_RECENT_MODULES = "service/getRecentModules.action";

        /**
         * 获取模块显示的最后一条消息
         */
        public static final String GET_LAST_MESSAGE = "service/getLastMessage.action";

        /**
         * 销售统计集团首页 /salesCount/getHomePageForGroup
         */
        public static final String GET_HOME_PAGE_FOR_GROUP = "salesCount/getHomePageForGroup";

        /**
         * 销售统计区域首页 /salesCount/getHomePageForArea
         */
        public static final String GET_HOME_PAGE_FOR_AREA = "salesCount/getHomePageForArea";


        /**
         * 获取部门数据 /salesCount/getHomePageForDep
         */
        public static final String GET_HOME_PAGE_FOR_DEP = "salesCount/getHomePageForDep";

        /**
         * 注册设备信息 /registInfoDevice.action
         */
        public static final String REGISTER_INFO_DEVICE = "service/registInfoDevice.action";

        /**
         * 根据部门节点获取设备列表 /getMacsBydepId.action
         */
        public static final String GET_MACS_BY_DEP_ID = "service/getMacsBydepId.action";

        /**
         * 配置接口 /service/getServerMap.action
         */
        public static final String GET_SERVER_MAP = "service/getServerMap.action";

        /**
         * 更新消息状态/service/updateMessageStatus.action
         */
        public static final String UPDATE_MESSAGE_STATUS = "service/updateMessageStatus.action";

        /**
         * 根据组织获取部门/getDepartmentsByOrganize
         */
        public static final String GET_DEPARTMENTS_BY_ORGANIZE = "service/getDepartmentsByOrganize.action";


        /**
         * 智慧商圈-设备联网
         */
        public static final String EQUIPMENT_IN_NETWORK = "api.marketing.mobilescreen.equipmentInNetwork";

        /**
          * 获取报告分享信息
          */
        public static final String GET_REPORT_SHARE_INFO = "shareH5/getReportShareInfo.action";

        /**
         * 查询报告订阅列表
         */
        public static final String QUERY_SUBSCRIPTION_TASK_LIST = "service/querySubscriptionTaskList.action";

        /**
         * 保存或编辑报告订阅
         */
        public static final String SAVE_REPORT_SUBSCRIPTION_TASK = "service/saveReportSubscriptionTask.action";

        /**
         * 删除报告订阅
         */
        public static final String DELETE_REPORT_SUBSCRIPTION_TASK = "service/deleteReportSubscriptionTask.action";

        /**
         * 根据ID查询报告订阅
         */
        public static final String FIND_REPORT_SUBSCRIPTION_TASK_BY_ID = "service/findReportSubscriptionTaskById.action";

        /**
         * 任务统计（APP）
         */
        public static final String FIND_STATISTICS_OF_TASK_APP = "service/findStatisticsOfTaskApp.action";

        /**
         * 获取报告消息
         */
        public static final String GET_REPORT_MESSAGE = "service/getReportMessage.action";

        /**
         * 获取企业vip标签
         */
        public static final String GET_ENTERPRISE_VIP_TAGS = "service/getEnterpriseVipTags.action";

        /**
         * 更新员工详情
         */
        public static final String UPDATE_WORKER_DETAIL = "service/updateWorkerDetail.action";

        /**
         * 获取熟客详情
         */
        public static final String GET_REGULARS_DETAIL = "service/getRegularsDetail.action";

        /**
         * 根据vip标签ID获取vip
         */
        public static final String GET_VIP_BO_BY_VIP_TAGS_ID = "service/getVipBoByVipTagsId.action";

        /**
         * 交接班搜索
         */
        public static final String GET_HANDOVER_BOOK_SEARCHS = "service/getHandoverBookSearchs.action";

        /**
         * 人脸会员接口
         */
        public static final String FACE_SEARCH_VIP = "face/faceNewCustomer/searchVip";
        /**
         * Together with FACE_SEARCH_VIP above, this group mixes several prefixes, including
         * face/faceNewCustomer/, face/faceVip/, face/faceSetting/, face/faceVipReport/,
         * face/faceWorker/ and support/, plus one service/…action path. Check the prefix when
         * adding a path here, because the group is not uniform.
         */
        public static final String FACE_BINDING_VIP = "face/faceNewCustomer/bindingVip";
        /**
         * Face/faceVip/ path. The outer class's face member group uses the same prefix.
         */
        public static final String FACE_GET_FACE_TICKET_BY_PAGE = "face/faceVip/getFaceTicketByPage";
        /**
         * Holds the same string as the outer ApiEndpoints.FACE_GET_VIP_BO_BY_VIP_ID. The two are
         * separate constants, so an edit to one does not carry over to the other.
         */
        public static final String FACE_GET_VIP_BO_BY_VIP_ID = "face/faceVip/getVipBoByVipId";
        /**
         * Another face/faceVip/ path keyed in name to a member id. Its parameters are not part of
         * the literal.
         */
        public static final String FACE_GET_COST_STATISTICS_BY_VIP_ID = "face/faceVip/getCostStatisticsByVipId";
        /**
         * Under face/faceSetting/, like the push-config pair in the outer class. Together with the
         * two constants below, it forms the tag-setting set.
         */
        public static final String FACE_SETTING_VIP_TAGS = "face/faceSetting/settingVipTags";
        /**
         * Add path for the tag set. It differs from FACE_DELETE_VIP_TAGS only in the verb.
         */
        public static final String FACE_ADD_VIP_TAGS = "face/faceSetting/addVipTags";
        /**
         * Delete counterpart of FACE_ADD_VIP_TAGS under the same face/faceSetting/ prefix.
         */
        public static final String FACE_DELETE_VIP_TAGS = "face/faceSetting/deleteVipTags";
        /**
         * Unlike the face/ paths around it, this is a service/…action path.
         */
        public static final String GET_FACE_SERVER_URL = "service/getFaceServerUrl.action";
        /**
         * Face/faceSetting/ path. FACE_GET_IDENTITY below is its read-side name, but it starts
         * with a slash where this one does not.
         */
        public static final String FACE_SETTING_IDENTITY = "face/faceSetting/settingIdentity";
        /**
         * Another face/faceSetting/ read path without a leading slash.
         */
        public static final String FACE_GET_ENTERPRISE_VIP_LEVEL = "face/faceSetting/getEnterpriseVipLevel";
        /**
         * Shares face/faceVipReport/ with the report paths in the outer class, though it is
         * declared here.
         */
        public static final String FACE_GET_VIP_REPORT_BY_DATE = "face/faceVipReport/getVipReportByDate";
        /**
         * Starts with a slash, unlike FACE_SETTING_IDENTITY above. Concatenated onto a
         * slash-ending base, it produces a doubled separator.
         */
        public static final String FACE_GET_IDENTITY = "/face/faceSetting/getIdentity";
        /**
         * Uses the support/ prefix, unlike the face/ paths around it. It pairs with
         * SET_FACE_CONFIDENCE below.
         */
        public static final String GET_FACE_CONFIDENCE_BY_PAGE = "support/getFaceConfidenceByPage";
        /**
         * Write side of the support/ pair. It differs from GET_FACE_CONFIDENCE_BY_PAGE in both the
         * verb and the ByPage ending.
         */
        public static final String SET_FACE_CONFIDENCE = "support/setFaceConfidence";
        /**
         * Face/faceWorker/ path. The similarly named face/faceWorkerApp/ prefix appears only on
         * the outer FACE_MERGE_VIP_ID.
         */
        public static final String FACE_GET_FACE_WORKER_BY_FACE_CUSTOMER_ID = "face/faceWorker/getFaceWorkerByFaceCustomerId";
        /**
         * Update path under face/faceWorker/. The last segment ends with VeId, spelled as written.
         */
        public static final String FACE_UPDATE_FACE_WORKER_BY_VE_ID = "face/faceWorker/updateFaceWorkerByVeId";
        /**
         * Moves back to face/faceVip/ and mirrors the update-by-VeId naming of
         * FACE_UPDATE_FACE_WORKER_BY_VE_ID for members.
         */
        public static final String FACE_UPDATE_VIP_BY_VE_ID = "face/faceVip/updateVipByVeId";

        /**
         * 获取最近七天数据
         */
        public static final String GET_DATA_OF_LAST_SEVEN_DAYS = "service/getDataOfLastSevenDays.action";

        /**
         * 设备管理接口
         */
        public static final String GET_DEVICE_LIST = "service/getDeviceList.action";
        /**
         * Together with GET_DEVICE_LIST above, this device-management group uses only
         * service/…action paths. The registration constant below is spelled registDevice in its
         * literal.
         */
        public static final String SEARCH_NVR_DEV = "service/searchNvrDev.action";
        /**
         * Removal path whose literal begins with devs, in lower case. Keep the casing as written.
         */
        public static final String DEVS_REMOVE_RELATION = "service/devsRemoveRelation.action";
        /**
         * Add counterpart to SEARCH_NVR_DEV, ending in New within the literal.
         */
        public static final String ADD_NVR_DEV_NEW = "service/addNvrDevNew.action";
        /**
         * Device reset path. Like the rest, it carries no parameters in the string.
         */
        public static final String RESET_DEVICE = "service/resetDevice.action";
        /**
         * The literal's last segment is devOutLine, in camel case, while the constant name splits
         * it as OUT_LINE.
         */
        public static final String DEV_OUT_LINE = "service/devOutLine.action";
        /**
         * The literal is spelled registDevice, which differs from the constant name, so search by
         * literal when locating server-side counterparts. ServiceEndpoints also has
         * REGISTER_INFO_DEVICE, a different path.
         */
        public static final String REGISTER_DEVICE = "service/registDevice.action";
        /**
         * Device upgrade path in the same service/…action form.
         */
        public static final String DEVICE_UPGRADE = "service/deviceUpgrade.action";
        /**
         * Read side of the encode-parameter pair. It pairs with SET_ENCODE_PARAM below.
         */
        public static final String GET_ENCODE_PARAM = "service/getEncodeParam.action";
        /**
         * Write side of the encode-parameter pair. Only the get/set verb differs.
         */
        public static final String SET_ENCODE_PARAM = "service/setEncodeParam.action";
        /**
         * Audio variant of the encode-parameter read. No set counterpart is declared in this
         * group.
         */
        public static final String GET_AUDIO_ENC_PARAM = "service/getAudioEncParam.action";
        /**
         * Read path for scene configs. It pairs in name with SAVE_SCENE below.
         */
        public static final String GET_DEP_SCENE_CONFIGS = "service/getDepSceneConfigs.action";
        /**
         * Last device-management path. It is a bare service/…action literal like its neighbours.
         */
        public static final String SAVE_SCENE = "service/saveScene.action";

        /**
         * 门店报纸接口
         */
        public static final String SELECT_SHOP_PAPER_LIST = "/mobile/shopPaper/selectShopPaperList";
        /**
         * Like SELECT_SHOP_PAPER_LIST above, every path in this group begins with a slash.
         * Concatenated onto a slash-ending base such as defaultServerUrl, they produce a doubled
         * separator.
         */
        public static final String DELETE_SHOP_PAPER_BY_ID = "/mobile/shopPaper/deleteShopPaperById";
        /**
         * Collect path under /mobile/shopPaper/. Its undo counterpart is CANCEL_COLLECT_SHOP_PAPER
         * on the next line.
         */
        public static final String COLLECT_SHOP_PAPER = "/mobile/shopPaper/collectShopPaper";
        /**
         * Reverses COLLECT_SHOP_PAPER. The two literals differ only by the cancel prefix on the
         * last segment.
         */
        public static final String CANCEL_COLLECT_SHOP_PAPER = "/mobile/shopPaper/cancelCollectShopPaper";
        /**
         * Uses /shareH5/shopPaper/, not /mobile/shopPaper/, as does SHARE_SHOP_PAPER below.
         * GET_REPORT_SHARE_INFO also uses a shareH5/ prefix, without the leading slash.
         */
        public static final String SELECT_SHOP_PAPER_DETAILS = "/shareH5/shopPaper/selectShopPaperDetails";
        /**
         * Second /shareH5/ path. SHARE_SHOP_PAPER_APP below is a separate /mobile/ path despite
         * the similar name.
         */
        public static final String SHARE_SHOP_PAPER = "/shareH5/shopPaper/shareShopPaper";
        /**
         * The literal's last segment is saveOrShopPaper, which does not match the constant name
         * SAVE_SHOP_PAPER, so search by the literal when tracing it.
         */
        public static final String SAVE_SHOP_PAPER = "/mobile/shopPaper/saveOrShopPaper";
        /**
         * Mobile-side share path. It is distinct from SHARE_SHOP_PAPER, which uses the /shareH5/
         * prefix.
         */
        public static final String SHARE_SHOP_PAPER_APP = "/mobile/shopPaper/shareShopPaperApp";

        /**
         * Static nested class inside ServiceEndpoints, so it is reached as
         * ServiceEndpoints.TaskEndpoints with no instance. Every path in it starts with
         * task/taskModule/, without a leading slash.
         */
        public static class TaskEndpoints {
            /**
             * Delete path for a task. It shares the task/taskModule/ prefix with every entry in
             * this class.
             */
            public static final String DELETE_TASK = "task/taskModule/deleteTask";
            /**
             * Status change at the per-user level. ADD_TASK_COMMENT_OR_CHANGE_STATUS below is a
             * separate path that also changes status.
             */
            public static final String CHANGE_TASK_USER_STATUS = "task/taskModule/changeTaskUserStatus";
            /**
             * Create path. Its literal has no parameters, so the task body travels in the request.
             */
            public static final String CREATE_TASK = "task/taskModule/createTask";
            /**
             * Paged list of tasks sent to the caller. It is the counterpart of
             * GET_I_CREATED_TASKS_BY_PAGE, and only the middle of the last segment differs.
             */
            public static final String GET_SEND_TO_ME_TASKS_BY_PAGE = "task/taskModule/getSendToMeTasksByPage";
            /**
             * Statistics path in the same task/taskModule/ prefix.
             */
            public static final String GET_TASK_STATISTICS = "task/taskModule/getTaskStatistics";
            public static final String GET_I_CREATED_TASKS_BY_PAGE = "task/taskModule/getICreatedTasksByPage";
            /**
             * Detail path for one task. GET_TASK_USER_DETAIL below is a different, per-user
             * literal.
             */
            public static final String GET_TASK_DETAIL = "task/taskModule/getTaskDetail";
            /**
             * A single path that covers both adding a comment and changing a status. Its name and
             * literal both name the two actions.
             */
            public static final String ADD_TASK_COMMENT_OR_CHANGE_STATUS = "task/taskModule/addTaskCommentOrChangeStatus";
            /**
             * Per-user detail path. It differs from GET_TASK_DETAIL by the User segment in the
             * literal.
             */
            public static final String GET_TASK_USER_DETAIL = "task/taskModule/getTaskUserDetail";
            /**
             * Period query without the extra segment. GET_TASK_BY_PERIOD_V2 below keeps the same
             * final segment but inserts one more directory before it, so the two are distinct
             * server paths.
             */
            public static final String GET_TASK_BY_PERIOD = "task/taskModule/getTaskByPeriod";
            /**
             * Same last segment as GET_TASK_BY_PERIOD, with an extra directory between
             * task/taskModule/ and getTaskByPeriod. Switching between the two constants changes
             * which server path is hit.
             */
            public static final String GET_TASK_BY_PERIOD_V2 = "task/taskModule/v2.0/getTaskByPeriod";
            /**
             * Shares the extra directory segment with GET_TASK_BY_PERIOD_V2. It is the only path
             * in this class with that segment that has no plain counterpart.
             */
            public static final String PERIOD_MID_PAGE_V2 = "task/taskModule/v2.0/periodMidPage";


        }

        /**
         * 审批流
         */

        public static class ApprovalEndpoints {
            /**
             * 是否是处理人
             */
            public static final String GROUP_IS_APPLY = "service/groupIsApply.action";

            /**
             * 申请业务--加班
             */
            public static final String SAVE_APPLY_OVERTIME = "service/saveApplyOvotime.action";

            /**
             * 申请业务--补打卡
             */
            public static final String SAVE_APPLY_RETROACTIVE = "service/saveApplyRetroactive.action";

            /**
             * 申请业务--请假
             */
            public static final String SAVE_APPLY_LEAVE = "service/saveApplyleave.action";

            /**
             * 申请业务--外出
             */
            public static final String SAVE_APPLY_GO_OUT = "service/saveApplyGoout.action";


            /**
             * 申请业务--查看考勤
             */
            public static final String SHOW_USER_ATTENDANCE = "service/showUserAttendance.action";


            /**
             * 申请业务--外勤
             */
            public static final String SAVE_APPLY_OUTWORK = "service/saveApplyOutwork.action";

            /**
             * 申请业务--调休
             */
            public static final String SAVE_APPLY_OFF = "service/saveApplyOff.action";

            /**
             * 申请公告
             */
            public static final String APPLY_NOTICE = "service/applyNotice.action";

            /**
             * 撤销申请
             */
            public static final String REMOVE_APPLY = "service/removeApply.action";


            /**
             * 显示我的待批申请
             */
            public static final String NEED_AGREE_APPLY = "service/needAngreeApply.action";


            /**
             * 显示我的待批某个类型申请
             */
            public static final String NEED_AGREE_APPLY_TYPE = "service/needAngreeApplyType.action";

            /**
             * 显示用户的历史申请
             */
            public static final String SHOW_USER_APPLY = "service/showUserApply.action";

            /**
             * 显示用户类型的历史申请
             */
            public static final String SHOW_USER_APPLY_TYPE_BY_TYPE = "service/showUserApplyTypeByType.action";

            /**
             * 同意申请
             */
            public static final String AGREE_APPLY = "service/agreeApply.action";

            /**
             * 不同意申请
             */
            public static final String NO_AGREE_APPLY = "service/noAgreeApply.action";

            /**
             * 查看更多审批
             */
            public static final String SHOW_MORE_APPLY = "service/showMoreApply.action";

            /**
             * 获取加班列表
             */
            public static final String GET_ALL_OVERTIME = "service/getAllOvoTime.action";

            /**
             * 获取是否审批人
             */
            public static final String GROUP_IS_APPLY_LIST = "service/groupIsApplys.action";

            /**
             * 获取主节点下的审批人
             */
            public static final String GET_APPLY_USERS = "service/getApplyUsers.action";


            /**
             * 获取各节点下的审批人
             */
            public static final String GET_NODES_USERS = "service/getNodesUsers.action";


        }
    }


}
