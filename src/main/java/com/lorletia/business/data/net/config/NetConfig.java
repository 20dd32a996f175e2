/*
 * Central network configuration: a lazily created singleton holds the active base URL, which
 * starts as the main site address and can be swapped at runtime. Alongside it sit mutable static
 * alternate bases, a fixed API address and a support phone number. Callers read the base through
 * getBaseUrl, or the sysmanager variant derived from it, and pair it with one of the many relative
 * path constants grouped in nested classes. The path constants are compile-time strings with no
 * behaviour, so all runtime state lives in the singleton's base URL and in the non-final static
 * fields. Instance members are reachable only after getInstance has been called.
 */
package com.lorletia.business.data.net.config;

/**
 * 网络配置类
 */
public class NetConfig {

    /**
     * Declared volatile so that, under the double-checked locking in getInstance, a thread that
     * reads a non-null reference outside the lock also sees the constructor's writes, such as
     * currentBaseUrl, fully completed. Without it the Java memory model would allow a partially
     * initialised object to be observed by a second thread.
     */
    private volatile static NetConfig instance;

    /**
     * Non-final and static, so it is shared by every caller, and any assignment anywhere replaces
     * the number for all later readers. It is not tied to the singleton and can be read without
     * calling getInstance.
     */
    public static String servicePhone = "400-000-0000";

    //============================================================//
    //============================================================//
    //            项目地址，默认指向 mainSiteUrl
    //============================================================//
    //============================================================//

    public static String mainSiteUrl = "http://www.shopapp.example/";
    /**
     * This and the following static bases are plain mutable strings that nothing in this class
     * reads. The active base changes only when one of them, or any other string, is passed to
     * setBaseUrl, and reassigning a field here afterwards does not move the base already stored in
     * the singleton.
     */
    public static String ipServerUrl = "http://203.0.113.10/";
    public static String testServerUrl = "http://10.81.0.23:8080/";
    public static String altIpServerUrl = "http://203.0.113.20/";
    public static String vendorSiteUrl = "http://www.cloudvendor.example/";
    public static String altSiteUrl = "http://www.storefront.example/";
    /**
     * Unlike the static bases above, this and shopwebTestUrl are instance fields, reachable only
     * through getInstance(). Each is a complete base with its own extra path segment, and
     * getBaseUrl, setBaseUrl and getSysManagerUrl never read or change them.
     */
    public String shopwebUrl = "http://10.81.0.87/shopweb/";
    public String shopwebTestUrl = "http://10.81.0.38:8080/shopweb/";

    /**
     * Copied from mainSiteUrl once, when the singleton is constructed; static fields are
     * initialised when the class loads, before any instance exists. Reassigning mainSiteUrl before
     * the first getInstance call therefore changes the starting base, while reassigning it
     * afterwards has no effect here.
     */
    private String currentBaseUrl = mainSiteUrl;


    /**
     * Being static final with a constant initializer, this is a compile-time constant that the
     * Java compiler inlines into every class referencing it. A changed value reaches those classes
     * only when they are recompiled, and the same holds for every path constant in this file,
     * nested classes included.
     */
    public static final String apiUrl = "http://api.cloudvendor.example/m.api";
    /**
     * Stored separately from mainSiteUrl rather than parsed out of it, so changing the main site
     * address leaves this host untouched unless it is updated as well. Being non-final, it can
     * also be reassigned at runtime by any code.
     */
    public static String mainSiteHost = "www.shopapp.example";

    /**
     * Private so that getInstance is the only way to obtain an instance, which keeps every caller
     * reading and writing the same currentBaseUrl.
     */
    private NetConfig() {}

    /**
     * Lazily creates the shared instance with double-checked locking: the unsynchronised null
     * check keeps every call after the first lock-free, and the second check inside the lock stops
     * a duplicate. Example: threads A and B both see null at first; A takes the class lock and
     * constructs, B then enters, finds the reference already set and skips construction, so both
     * return the same object.
     */
    public static NetConfig getInstance() {
        if (instance == null) {
            synchronized (NetConfig.class) {
                // Re-checked under the lock because another thread may have created the instance
                // between the outer check and this thread acquiring the monitor on
                // NetConfig.class.
                if (instance == null) {
                    // Runs at most once, because of the two checks. The constructor has no body,
                    // so the only state it sets up is the field initialisers, chiefly the copy of
                    // mainSiteUrl into currentBaseUrl.
                    instance = new NetConfig();
                }
            }
        }
        // Reached without taking the lock whenever the instance already exists, which is every
        // call after the first.
        return instance;
    }

    /**
     * Returns the last value given to setBaseUrl, or otherwise the copy of mainSiteUrl taken at
     * construction. No trailing slash or scheme is added. The path constants, which are mostly
     * written without a leading slash, line up with a base that already ends in one, as the
     * default does.
     */
    public String getBaseUrl() {
        return currentBaseUrl;
    }

    /**
     * Accepts any string without validation, including null, and affects only this singleton's
     * base; the static URL fields stay as they were. Once null is stored, getBaseUrl returns null
     * and getSysManagerUrl throws NullPointerException when it calls replace on it.
     */
    public void setBaseUrl(String baseUrl) {
        this.currentBaseUrl = baseUrl;
    }

    /**
     * Derived afresh on every call from the current base, so it follows setBaseUrl immediately.
     * String.replace swaps every literal occurrence of service, not only a path segment. A base
     * ending in /service/ becomes one ending in /sysmanager/, while the default main site base
     * contains no such text and is returned unchanged. Any occurrence inside the host part would
     * be rewritten as well.
     */
    public String getSysManagerUrl() {
        return getBaseUrl().replace("service", "sysmanager");
    }

    /**
     * Holds relative request paths as constants, with no methods. The nested ApprovalEndpoints and
     * TaskEndpoints sit inside this class, so they are referenced as
     * NetConfig.ServiceEndpoints.ApprovalEndpoints and NetConfig.ServiceEndpoints.TaskEndpoints,
     * unlike DialogEndpoints and DeviceStatusEndpoints, which hang directly off NetConfig. Most
     * values follow the form service/name.action; entries that break that form are noted where
     * they occur.
     */
    public static class ServiceEndpoints {

        /**
         * Typical entry: no leading slash and a .action suffix, so appending it to a base that
         * ends in a slash yields a single separator between base and path.
         */
        public static final String addCommentPath = "service/addComment.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String deleteCommentPath = "service/deleteComment.action";

        public static final String publicDevicesPath = "service/getPublicDevices.action";

        public static final String favorListPath = "service/getFavorList.action";

        public static final String userSharedDevicesPath = "service/getUserSharedDevices.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String categoryListPath = "service/getCategoryList.action";

        public static final String shareDevicePath = "service/shareDevice.action";

        public static final String unshareDevicePath = "service/unshareDevice.action";

        public static final String deleteFavorPath = "service/deleteFavor.action";

        public static final String addFavorPath = "service/addFavor.action";

        public static final String shareStatusPath = "service/getShareStatus.action";

        public static final String setUserThumbnailPath = "service/setUserThumbnail.action";

        public static final String setDeviceThumbnailPath = "service/setDeviceThumbnail.action";

        public static final String setUserInfoPath = "service/setUserInfo.action";

        public static final String setPasswdPath = "service/setPasswd.action";

        public static final String resetPasswdPath = "service/resetPasswd.action";

        public static final String nearbyDevicesPath = "service/getNearbyDevices.action";

        public static final String setDeviceLocationPath = "service/setDeviceLocation.action";

        public static final String devicePresetPath = "service/getDevicePreset.action";

        public static final String userFolloweesPath = "service/getUserFollowees.action";

        public static final String userFollowersPath = "service/getUserFollowers.action";

        public static final String devicePromotesPath = "service/getDevicePromotes.action";

        public static final String addPromotePath = "service/addPromote.action";

        public static final String deletePromotePath = "service/deletePromote.action";

        public static final String followPath = "service/follow.action";

        public static final String deleteFollowPath = "service/deleteFollow.action";

        /**
         * Uses a brand/ prefix and no .action suffix, a different form from the service entries
         * around it. brandsByPagePath and brandProblemsPicByPagePath follow the same brand/ form.
         */
        public static final String brandProblemByPagePath = "brand/queryBrandProblemByPage";

        public static final String submitFeedBackPath = "service/submitFeedBack.action";

        public static final String checkTaskResultPath = "service/getCheckTaskResult.action";

        public static final String checkResultTjPath = "service/getCheckResultTj.action";

        public static final String presetsByStorePath = "service/getPresetsByStore.action";

        public static final String favorShopListPath = "service/getFavorShopList.action";

        public static final String deleteFavorShopPath = "service/deleteFavorShop.action";

        public static final String addFavorShopPath = "service/addFavorShop.action";

        public static final String shopStatusPath = "service/getShopStatus.action";

        public static final String userShopListPath = "service/getUserShopList.action";

        public static final String shopListPath = "service/getShopList.action";

        public static final String configShopPath = "service/configShop.action";

        /**
         * sendValidateCodePath and sendValCodePath, like validateCodePath and validateValCodePath
         * below, hold different strings. Each constant therefore names its own endpoint, and one
         * cannot be substituted for the other.
         */
        public static final String sendValidateCodePath = "service/sendValidateCode.action";

        public static final String sendValCodePath = "service/sendValCode.action";

        public static final String validateCodePath = "service/ValidateCode.action";

        public static final String validateValCodePath = "service/validateValCode.action";

        public static final String genericDemoTokenPath = "service/genericDemoToken.action";

        /**
         * Holds the same string as enterpriseTagsAltPath further down, so both names reach one
         * endpoint until one of them is edited alone. newEnterpriseTagsPath is a different string.
         */
        public static final String enterpriseTagsPath = "service/getEnterpriseTags.action";

        public static final String setAudioStatePath = "service/setAudioState.action";

        public static final String initRandomCheckPath = "service/initRandomCheck.action";

        public static final String randomCheckPath = "service/randomCheck.action";

        public static final String randomCheckToProblemPath = "service/randomCheckToProblem.action";

        public static final String problemsPath = "service/getProblems.action";

        public static final String problemsAppPath = "service/getProblemsApp.action";

        public static final String snapshotPath = "service/snapshot.action";

        public static final String devicePictureListPath = "service/getDevicePictureList.action";

        public static final String singleProblemPath = "service/getSingleProblem.action";

        public static final String checkTokenPath = "service/checkToken.action";

        public static final String setDevicePasswdPath = "service/setDevicePasswd.action";

        public static final String clearDevicePasswdPath = "service/clearDevicePasswd.action";

        public static final String checkDevicePasswdPath = "service/checkDevicePasswd.action";

        public static final String videoOsdPath = "service/getvideoosd.action";

        public static final String setDeviceNamePath = "service/setDeviceName.action";

        public static final String setDeviceResolutionPath = "service/setDeviceResolution.action";

        public static final String peopleCountPath = "service/getPeopleCount.action";

        public static final String peopleCountDetailPath = "service/getPeopleCountDetail.action";

        public static final String currentTopicPath = "service/getCurrentTopic.action";

        public static final String checkTaskRecordPath = "service/getCheckTaskRecord.action";

        public static final String checkTaskRecordsPath = "service/getCheckTaskRecords.action";

        public static final String presetsPath = "service/getPresets.action";

        public static final String scenesByTaskIdPath = "service/getScenesByTaskId.action";

        public static final String singleScenePath = "service/getSingleScene.action";

        public static final String presetsBySingleStorePath = "service/getPresetsBySingleStore.action";

        public static final String uploadPicPath = "service/uploadPic.action";

        /**
         * Holds exactly the same string as ptzCtrlAllAltPath further down, so both constants
         * resolve to one endpoint; editing only one would make them point at different endpoints.
         * ptzCtrlAllAppPath is a different string.
         */
        public static final String ptzCtrlAllPath = "service/ptzCtrlAll.action";

        /**
         * Uses an im/ prefix with no .action suffix, so it does not follow the service/name.action
         * form of its neighbours.
         */
        public static final String queryMessagesListPath = "im/queryMessagesList";

        public static final String updateMessageBatchPath = "service/updateMessageBatch.action";

        public static final String userAttendancesPath = "service/getUserAttendances.action";

        public static final String totalUserAttendancesStatusPath = "service/getTotalUserAttendancesStatus.action";

        public static final String uploadPicturePath = "service/uploadPicture.action";

        public static final String singlePresetPath = "service/getSinglePreset.action";

        public static final String saveMarkPicPath = "service/saveMarkPic.action";

        public static final String submitPresetPath = "service/submitPreset.action";

        public static final String brandsByPagePath = "brand/queryBrandsByPage";

        public static final String fullXzqhDataByUserPath = "service/getFullXzqhDataByUser.action";

        public static final String mainItemsByEnterpriseIdPath = "service/getMainItemsByEnterpriseId.action";

        public static final String subItemsByMainItemIdPath = "service/getSubItemsByMainItemId.action";

        public static final String detailedRulesPath = "service/getDetailedRules.action";

        public static final String alarmsPath = "service/getAlarms.action";

        public static final String alarmCategoryPath = "service/getAlarmCategory.action";

        public static final String handleAlarmPath = "service/handleAlarm.action";

        public static final String deviceInfoPath = "service/getDeviceInfo.action";

        public static final String configAllDevicePath = "service/configAllDevice.action";

        public static final String allDepAndStatusByGroupIdPath = "service/getAllDepAndStatusByGroupId.action";

        public static final String allDeviceStatusByDepIdPath = "service/getAllDeviceStatusByDepId.action";

        public static final String setConfigInfoPath = "service/setConfigInfo.action";

        public static final String openOrOffDepPath = "service/openOrOffDep.action";

        public static final String openOrOffOneDevicePath = "service/openOrOffOneDevice.action";

        public static final String allDeviceStatusByDepIdNewPath = "service/getAllDeviceStatusByDepIdNew.action";

        public static final String newNearbyShopsPath = "service/getNewNearbyShops.action";

        public static final String parentViewShopListPath = "service/getParentViewShopList.action";

        /**
         * Carries the sysmanager/ prefix in the path itself, unlike the service/ entries.
         * workingHoursOfEnterpriseByIdPath, deleteCertificateByIdPath and showDetailesPath do the
         * same, so the segment comes from the path rather than from getSysManagerUrl rewriting the
         * base.
         */
        public static final String dbViewShopListPath = "sysmanager/getDbViewShopList.action";

        public static final String createLiveCheckTaskPath = "service/createLiveCheckTask.action";

        public static final String userParentViewShopListPath = "service/getUserParentViewShopList.action";

        public static final String saveUserParentViewShopListPath = "service/saveUserParentViewShopList.action";

        public static final String undoneLiveCheckTaskPath = "service/getUndoneLiveCheckTask.action";

        public static final String updateLiveCheckTaskPath = "service/updateLiveCheckTask.action";

        public static final String liveCheckPointsPath = "service/getLiveCheckPoints.action";

        public static final String saveLiveCheckPointsPath = "service/saveLiveCheckPoints.action";

        public static final String saveLiveCheckPointsPicOnOssPath = "service/saveLiveCheckPointsPicOnOss.action";

        public static final String submitFeedBackProblemPath = "service/submitFeedBackProblem.action";

        public static final String forwardingOrCopyPath = "service/forwardingOrCopy.action";

        public static final String submitCommentPath = "service/submitComment.action";

        public static final String keliuShopListPath = "service/getKeliuShopList.action";

        public static final String problemClassifyPath = "service/getProblemClassify.action";

        public static final String shopManagerPath = "service/getShopManager.action";

        public static final String dealUsersPath = "service/getDealUsers.action";

        public static final String pictureInfoDoPath = "service/getPictureInfoDo.action";

        public static final String saveToProblemPath = "service/saveToProblem.action";

        public static final String unfinishNumForWebPath = "service/getUnfinishNumForWeb.action";

        public static final String unfinishNumPath = "service/getUnfinishNum.action";

        public static final String logInOrOutPath = "service/logInOrOut.action";

        public static final String xzqhDataByUserPath = "service/getXzqhDataByUser.action";

        public static final String deviceMonthRecPath = "service/getDeviceMonthRec.action";

        public static final String deviceDayRecPath = "service/getDeviceDayRec.action";

        public static final String replayDeviceRecPath = "service/replayDeviceRec.action";

        /**
         * Prefixed with ajax/ rather than service/, while keeping the .action suffix;
         * deletePicturesPath further down uses the same prefix.
         */
        public static final String startRecReqPlayPath = "ajax/startRecReqPlay.action";

        public static final String bitratePath = "service/getBitrate.action";

        /**
         * A second name for the value in ptzCtrlAllPath. References through either name compile to
         * the same inlined string.
         */
        public static final String ptzCtrlAllAltPath = "service/ptzCtrlAll.action";

        public static final String submitSceneToProblemPath = "service/submitSceneToProblem.action";

        public static final String myMessagesPath = "service/getMyMessages.action";

        public static final String undoneMessagesPath = "service/getUndoneMessages.action";

        public static final String unReadMessagePath = "service/getUnReadMessage.action";

        public static final String updateMessagePath = "service/updateMessage.action";

        public static final String deleteMessagesPath = "service/deleteMessages.action";

        public static final String delMessagePath = "service/delMessage.action";

        public static final String brandProblemsPicByPagePath = "brand/queryBrandProblemsPicByPage";

        public static final String trainingDetailByPagePath = "service/getTrainingDetailByPage.action";

        public static final String homeTrainingPath = "service/getHomeTraining.action";

        public static final String deleteTrainingPath = "service/deleteTraining.action";

        /**
         * Part of the training/ family, which mixes forms: some entries under training/ have no
         * leading slash, others from updateCollectPath onwards begin with /training/, and several
         * training entries still use service/name.action.
         */
        public static final String paperByTrainingIdByPagePath = "training/mobileTrainingPaper/getPaperByTrainingIdByPage";

        public static final String newTlsSignaturePath = "service/getNewTlsSignature.action";

        public static final String updateTrainingStatusByIdPath = "training/config/updateTrainingStatusById";

        public static final String attachProgressPath = "service/getAttachProgress.action";

        public static final String updateProgressPath = "service/updateProgress.action";

        /**
         * This and several following paths start with a slash, unlike most entries. Appended by
         * plain concatenation to a base that ends in a slash, such as the default, they produce
         * two consecutive slashes, so adding or removing the leading slash changes the request URL
         * that results.
         */
        public static final String updateCollectPath = "/training/config/updateCollect";

        public static final String collectPath = "/training/config/getCollect";

        public static final String trainingCollectStatePath = "/training/config/getTrainingCollectState";

        /**
         * Keeps the service/ prefix and .action suffix but adds a leading slash, so under
         * concatenation it behaves like the slash-prefixed training entries rather than the other
         * service paths. saveSummaryPath has the same shape.
         */
        public static final String trainingByNavIdAndPagePath = "/service/getTrainingByNavIdAndPage.action";

        public static final String recommendPath = "/training/config/getRecommend";

        public static final String historyByPagePath = "/training/config/getHistoryByPage";

        public static final String videoTotalTimePath = "/training/config/getVideoTotalTime";

        public static final String updateHistoryPath = "/training/config/updateHistory";

        public static final String trainingLabelByNavIdPath = "service/getTrainingLabelByNavId.action";

        public static final String trainingByNavIdPath = "/training/config/getTrainingByNavId";

        public static final String trainingByLabelIdPath = "service/getTrainingByLabelId.action";

        public static final String trainingByLabelIdByPagePath = "training/config/getTrainingByLabelIdByPage";

        public static final String trainingLabelByEnpPath = "service/getTrainingLabelByEnp.action";

        /**
         * This and the following crm entries are dotted names with no slash and no .action suffix,
         * a different form from the slash paths in this class. equipmentInNetworkPath and the
         * marketing names declared on NetConfig share this dotted form.
         */
        public static final String crmTicketPath = "api.crm.system.getTicket";

        public static final String crmUserPrivilegesPath = "api.crm.user.getUserPrivileges";

        public static final String crmSalesDetailPath = "api.crm.sales.getSalesDetail";

        public static final String crmAreasPath = "api.crm.area.getAreas";

        public static final String crmSalesListPath = "api.crm.sales.getSalesList";

        public static final String commitLiveTaskPath = "service/commitLiveTask.action";

        public static final String saveSummaryPath = "/service/saveSummary.action";

        public static final String liveTaskInProgressPath = "service/getLiveTaskInProgress.action";

        public static final String enterpriseConfigPath = "service/getEnterpriseConfigg.action";

        public static final String liveTaskDbViewShopByParentIdPath = "service/getLiveTaskDbViewShopByParentId.action";

        public static final String createLiveCheckTaskNewPath = "service/createLiveCheckTaskNew.action";

        public static final String updateLiveCheckTaskNewPath = "service/updateLiveCheckTaskNew.action";

        public static final String liveCheckLogByTaskIdPath = "service/getLiveCheckLogByTaskId.action";

        public static final String liveCheckLogPath = "service/getLiveCheckLog.action";

        public static final String checkTemplatesAppPath = "service/getCheckTemplatesApp.action";

        public static final String parentViewShopByTemplateIdPath = "service/getParentViewShopByTemplateId.action";

        public static final String saveLiveCheckPointsScorePath = "service/saveLiveCheckPointsScore.action";

        public static final String signInPath = "service/signIn.action";

        public static final String signsPath = "service/getSigns.action";

        public static final String shiftSignShowPath = "service/getShiftSignShow.action";

        public static final String showUserSignsPath = "service/showUserSigns.action";

        public static final String userShiftTimePath = "service/getUserShiftTime.action";

        public static final String signNumPath = "service/getSignNum.action";

        public static final String checkinConfigPath = "service/getCheckinConfig.action";

        public static final String workingHoursOfEnterpriseByIdPath = "sysmanager/getWorkingHoursOfEnterpriseById.action";

        public static final String updateSignInfoPath = "service/updateSignInfo.action";

        public static final String tlsSignaturePath = "service/getTlsSignature.action";

        public static final String saveTrainingPath = "service/saveTraining.action";

        public static final String trainingPath = "service/getTraining.action";

        public static final String attachByTrainingIdPath = "service/getAttachByTrainingId.action";

        public static final String trainingByTypeAndPagePath = "service/getTrainingByTypeAndPage.action";

        public static final String userInfoPath = "service/getUserInfo.action";

        public static final String kickTrainingUserPath = "service/kickTrainingUser.action";

        public static final String advertisementsPath = "service/getAdvertisements.action";

        public static final String navigationPath = "service/getNavigation.action";

        public static final String uncheckedSignUsersPath = "service/getUncheckedSignUsers.action";

        public static final String userconfigsPath = "service/getUserconfigs.action";

        public static final String saveUserConfigsPath = "service/saveUserConfigs.action";

        public static final String checkSignUsersPath = "service/checkSignUsers.action";

        public static final String userShopTagsPath = "service/getUserShopTags.action";

        public static final String saveUserShopTagsPath = "service/saveUserShopTags.action";

        public static final String tagShopsPath = "service/getTagShops.action";

        /**
         * Same string as enterpriseTagsPath; the two constants are interchangeable only while both
         * keep this value.
         */
        public static final String enterpriseTagsAltPath = "service/getEnterpriseTags.action";

        public static final String saveEnterpriseTagPath = "service/saveEnterpriseTag.action";

        public static final String deleteEnterpriseTagPath = "service/deleteEnterpriseTag.action";

        public static final String trainingCommentsPath = "service/getTrainingComments.action";

        public static final String saveTrainingCommentPath = "service/saveTrainingComment.action";

        public static final String deleteTrainingAttachPath = "service/deleteTrainingAttach.action";

        public static final String startAudioCallPath = "service/startAudioCall.action";

        public static final String stopAudioCallPath = "service/stopAudioCall.action";

        public static final String saveSaleDetailDataPath = "service/saveSaleDetailData.action";

        public static final String saleListPath = "service/getSaleList.action";

        public static final String saleDetailsPath = "service/getSaleDetails.action";

        public static final String deleteSaleDetailDataPath = "service/deleteSaleDetailData.action";

        public static final String queryNewAllHandoverBooksPath = "service/queryNewAllHandoverBooks.action";

        /**
         * These handoverBook/ entries use a multi-segment path without .action, while the other
         * handover book operations nearby stay under service/.
         */
        public static final String handoverBookReportPath = "handoverBook/HandoverBookStatistical/getReport";

        public static final String handoverBookNumByIdPath = "handoverBook/HandoverBookStatistical/getHandoverBookNumById";

        public static final String saveHandoverBookConfPath = "service/saveHandoverBookConf.action";

        public static final String userPhonePath = "service/getUserPhone.action";

        public static final String updatePswdPath = "service/updatePswd.action";

        public static final String orgByOrgNamePath = "service/getOrgByOrgName.action";

        public static final String customerFeedBackUrlPath = "service/getCustomerFeedBackUrl.action";

        public static final String userHandCaptureTaskPath = "service/getUserHandCaptureTask.action";

        public static final String invitationCodePath = "service/getInvitationCode.action";

        public static final String certificatesPath = "service/getCertificates.action";

        public static final String saveEnterpriseCersPath = "service/saveEnterpriseCers.action";

        public static final String reminderBosPath = "service/getReminderBos.action";

        public static final String batchSnapshotPath = "service/batchSnapshot.action";

        public static final String deleteCertificateByIdPath = "sysmanager/deleteCertificateById.action";

        public static final String ptzCtrlAllAppPath = "service/ptzCtrlAllApp.action";

        public static final String saveOrUpdateUserTagsPath = "service/saveOrUpdateUserTags.action";

        public static final String deleteUserTagsPath = "service/deleteUserTags.action";

        public static final String userTagsPath = "service/getUserTags.action";

        public static final String saveUserTargetTagsPath = "service/saveUserTargetTags.action";

        public static final String removeTagsForUserPath = "service/removeTagsForUser.action";

        public static final String removeUsersForTagPath = "service/removeUsersForTag.action";

        public static final String usersByTagPath = "service/getUsersByTag.action";

        public static final String recentContactorsPath = "service/getRecentContactors.action";

        public static final String organizesTreePath = "service/getOrganizesTree.action";

        public static final String userDosByOrganizeInPagePath = "service/getUserDosByOrganizeInPage.action";

        public static final String usersInOrganizePath = "service/getUsersInOrganize.action";

        public static final String modulesPath = "service/getModules.action";

        public static final String saveUserModulesPath = "service/saveUserModules.action";

        public static final String addTrainingUserPath = "service/addTrainingUser.action";

        /**
         * Same string as myInfoAltPath in the login group further down.
         */
        public static final String myInfoPath = "service/getMyInfo.action";

        public static final String saveIposTicketPath = "service/saveIposTicket.action";

        public static final String updateIposTicketPath = "service/updateIposTicket.action";

        public static final String iposShopVoPath = "service/getIposShopVo.action";

        public static final String ticketByPagePath = "service/getTicketByPage.action";

        public static final String deleteHandoverBookCommentByIdPath = "service/deleteHandoverBookCommentById.action";


        public static final String topRankHourlyPath = "service/getTopRankHourly.action";

        public static final String passengerTrafficPath = "service/getPassengerTraffic.action";

        public static final String newEnterpriseTagsPath = "service/getNewEnterpriseTags.action";

        public static final String vipGenderPieChartPath = "service/getVipGenderPieChart.action";

        public static final String vipAgePieChartPath = "service/getVipAgePieChart.action";

        public static final String addVipXYStatisticalChartPath = "service/getAddVipXYStatisticalChart.action";

        /**
         * Not the same endpoint as the top-level registerVipPath, which uses the
         * face/vipAttribute/ form; the two names refer to separate paths.
         */
        public static final String registerVipServicePath = "service/registerVip.action";

        public static final String customerByPagePath = "service/getCustomerByPage.action";

        public static final String specificAllHandoverBooksPath = "service/querySpecificAllHandoverBooks.action";

        /**
         * Ends in ?token= with an empty value, so the caller has to append the token directly
         * after this string; a token abc gives
         * service/saveSpecificHandoverBookBo.action?token=abc. Any further query parameter then
         * needs an ampersand, not another question mark. saveSpecificHandoverBookCommentPath,
         * saveNewHandoverBookCommentPath, saveNewHandoverBookBoPath and
         * saveNewSoptlightPromoteProcessPath share this ending.
         */
        public static final String saveSpecificHandoverBookBoPath = "service/saveSpecificHandoverBookBo.action?token=";

        public static final String receptionCustomerPath = "service/receptionCustomer.action";

        public static final String saveSpecificHandoverBookCommentPath = "service/saveSpecificHandoverBookComment.action?token=";

        public static final String faceCustomerHalfYearChart2Path = "service/getFaceCustomerHalfYearChart2.action";

        public static final String faceCustomerHalfYearChartPath = "service/getFaceCustomerHalfYearChart.action";

        public static final String faceCustomerByVipIdPath = "service/getFaceCustomerByVipId.action";

        public static final String faceCustomerByVipId2Path = "service/getFaceCustomerByVipId2.action";

        public static final String customersByDepIdPath = "service/getCustomersByDepId.action";

        public static final String customerChartByDepIdPath = "service/getCustomerChartByDepId.action";

        public static final String presetNameByGroupIdPath = "service/getPresetNameByGroupId.action";

        public static final String photoListAppPath = "service/getPhotoListApp.action";

        public static final String deletePicturesPath = "ajax/deletePictures.action";

        public static final String hasReadCertainBookPath = "service/hasReadCertainBook.action";

        public static final String constructNewHandoverBookBoPath = "service/constructNewHandoverBookBo.action";

        public static final String deleteHandoverBookByIdPath = "service/deleteHandoverBookById.action";

        public static final String unsolveCountPath = "service/getUnsolveCount.action";

        public static final String moudlesByGroupIdPath = "service/getMoudlesByGroupId.action";

        public static final String saveNewHandoverBookCommentPath = "service/saveNewHandoverBookComment.action?token=";

        public static final String newHandoverBookBoPath = "service/getNewHandoverBookBo.action";

        public static final String constructSubItemBosByMoudleIdPath = "service/constructSubItemBosByMoudleId.action";

        public static final String saveNewHandoverBookBoPath = "service/saveNewHandoverBookBo.action?token=";

        public static final String userGroupsPath = "service/getUserGroups.action";

        public static final String deleteHandoverBookAttachByIdPath = "service/deleteHandoverBookAttachById.action";

        public static final String spotLightPromoteDetailsPath = "service/getSpotLightPromoteDetails.action";

        public static final String saveNewSoptlightPromoteProcessPath = "service/saveNewSoptlightPromoteProcess.action?token=";

        public static final String addOperateLogPath = "service/addOperateLog.action";

        public static final String problemNumInHomePagePath = "service/getProblemNumInHomePage.action";

        public static final String countLogsPath = "service/countLogs.action";

        public static final String uploadOriginImgPath = "service/uploadOriginImg.action";

        /**
         * Same string as DeviceStatusEndpoints.deviceStatisticsPath, so either name reaches one
         * endpoint while both keep this value.
         */
        public static final String deviceStatisticsAltPath = "service/getDeviceStatistics.action";

        public static final String saveIposCategoryPath = "service/saveIposCategory.action";

        public static final String queryAllIposCategoryPath = "service/queryAllIposCategory.action";

        public static final String updateIposCategoryPath = "service/updateIposCategory.action";

        public static final String updateIposCategoryBatchPath = "service/updateIposCategoryBatch.action";

        public static final String saveGradePath = "service/saveGrade.action";

        public static final String cancelGradePath = "service/cancelGrade.action";

        public static final String hasOneStoreAuthPath = "service/hasOneStoreAuth.action";

        public static final String uploadAttachPath = "service/uploadAttach.action";

        public static final String userInfoByIdPath = "service/getUserInfoById.action";

        public static final String deleteReportSubscriptionTaskPath = "service/deleteReportSubscriptionTask.action";

        public static final String findReportSubscriptionTaskByIdPath = "service/findReportSubscriptionTaskById.action";

        public static final String findStatisticsOfTaskAppPath = "service/findStatisticsOfTaskApp.action";

        public static final String reportMessagePath = "service/getReportMessage.action";

        public static final String enterpriseVipTagsPath = "service/getEnterpriseVipTags.action";

        public static final String updateWorkerDetailPath = "service/updateWorkerDetail.action";


        public static final String regularsDetailPath = "service/getRegularsDetail.action";

        public static final String vipBoByVipTagsIdPath = "service/getVipBoByVipTagsId.action";

        public static final String handoverBookSearchsPath = "service/getHandoverBookSearchs.action";

        /**
         * Start of the face/ group, whose paths have module and controller segments and no .action
         * suffix. Some entries interleaved here, such as faceServerUrlPath, still use service/.
         */
        public static final String searchVipPath = "face/faceNewCustomer/searchVip";

        public static final String bindingVipPath = "face/faceNewCustomer/bindingVip";

        public static final String faceTicketByPagePath = "face/faceVip/getFaceTicketByPage";

        public static final String vipBoByFaceCustomerIdPath = "face/faceVip/getVipBoByFaceCustomerId";

        public static final String costStatisticsPath = "face/faceVip/getCostStatistics";

        public static final String settingVipTagsPath = "face/faceSetting/settingVipTags";

        public static final String faceServerUrlPath = "service/getFaceServerUrl.action";

        public static final String settingIdentityPath = "face/faceSetting/settingIdentity";

        public static final String enterpriseVipLevelPath = "face/faceSetting/getEnterpriseVipLevel";

        public static final String vipReportByDatePath = "face/faceVipReport/getVipReportByDate";

        /**
         * The only face path in this class with a leading slash. Concatenated onto a base that
         * ends in a slash, it yields a doubled slash where its face/ neighbours do not.
         */
        public static final String identityPath = "/face/faceSetting/getIdentity";

        /**
         * Uses a support/ prefix, another form without the .action suffix; setFaceConfidencePath
         * below shares it.
         */
        public static final String faceConfidenceByPagePath = "support/getFaceConfidenceByPage";

        public static final String setFaceConfidencePath = "support/setFaceConfidence";

        public static final String faceWorkerByFaceCustomerIdPath = "face/faceWorker/getFaceWorkerByFaceCustomerId";

        public static final String updateFaceWorkerByVeIdPath = "face/faceWorker/updateFaceWorkerByVeId";

        public static final String updateVipByVeIdPath = "face/faceVip/updateVipByVeId";

        public static final String dataOfLastSevenDaysPath = "service/getDataOfLastSevenDays.action";

        public static final String vipTagsByPagePath = "service/getVipTagsByPage.action";

        public static final String receptionCustomerByPagePath = "service/getReceptionCustomerByPage.action";

        public static final String saveVipTagsPath = "service/saveVipTags.action";

        public static final String vipByDepIdPath = "service/getVipByDepId.action";

        public static final String inShopChartByDepIdPath = "service/getInShopChartByDepId.action";

        public static final String vipConvertChartByDepIdPath = "service/getVipConvertChartByDepId.action";

        public static final String showDetailesPath = "sysmanager/showDetailes.action";

        public static final String workerDetailPath = "service/getWorkerDetail.action";

        public static final String vipBoByIdPath = "service/getVipBoById.action";

        public static final String albumsPath = "service/getAlbums.action";

        public static final String editAlbumPath = "service/editAlbum.action";

        public static final String delAlbumPath = "service/delAlbum.action";

        public static final String picturesByAlbumIdPath = "service/getPicturesByAlbumId.action";

        public static final String addPicture2AlbumPath = "service/addPicture2Album.action";

        public static final String delPicturesInAlbumPath = "service/delPicturesInAlbum.action";

        public static final String recentModulesPath = "service/getRecentModules.action";

        public static final String lastMessagePath = "service/getLastMessage.action";

        public static final String registInfoDevicePath = "service/registInfoDevice.action";

        public static final String macsBydepIdPath = "service/getMacsBydepId.action";

        public static final String serverMapPath = "service/getServerMap.action";

        public static final String updateMessageStatusPath = "service/updateMessageStatus.action";

        public static final String departmentsByOrganizePath = "service/getDepartmentsByOrganize.action";

        /**
         * Another dotted name like the crm entries, placed among slash paths, so it does not
         * follow the surrounding path form.
         */
        public static final String equipmentInNetworkPath = "api.marketing.mobilescreen.equipmentInNetwork";

        /**
         * The shareH5/ prefix here keeps the .action suffix, while the shareH5 shop paper entries
         * further down drop it and begin with a slash.
         */
        public static final String reportShareInfoPath = "shareH5/getReportShareInfo.action";

        public static final String querySubscriptionTaskListPath = "service/querySubscriptionTaskList.action";

        public static final String saveReportSubscriptionTaskPath = "service/saveReportSubscriptionTask.action";

        public static final String addDevicePath = "service/addDevice.action";

        public static final String deviceListAltPath = "service/getDeviceList.action";

        public static final String searchNvrDevPath = "service/searchNvrDev.action";

        public static final String devsRemoveRelationPath = "service/devsRemoveRelation.action";

        public static final String addNvrDevNewPath = "service/addNvrDevNew.action";

        public static final String resetDevicePath = "service/resetDevice.action";

        public static final String devOutLinePath = "service/devOutLine.action";

        public static final String registDevicePath = "service/registDevice.action";

        public static final String deviceUpgradePath = "service/deviceUpgrade.action";

        public static final String encodeParamPath = "service/getEncodeParam.action";

        public static final String setEncodeParamPath = "service/setEncodeParam.action";

        public static final String audioEncParamPath = "service/getAudioEncParam.action";

        public static final String depSceneConfigsPath = "service/getDepSceneConfigs.action";

        public static final String saveScenePath = "service/saveScene.action";

        /**
         * This shop paper group starts with a slash and uses mobile/ or shareH5/ as its first
         * segment, with no .action suffix, so it joins to a base differently from the service
         * entries.
         */
        public static final String selectShopPaperListPath = "/mobile/shopPaper/selectShopPaperList";

        public static final String deleteShopPaperByIdPath = "/mobile/shopPaper/deleteShopPaperById";

        public static final String collectShopPaperPath = "/mobile/shopPaper/collectShopPaper";

        public static final String cancelCollectShopPaperPath = "/mobile/shopPaper/cancelCollectShopPaper";

        public static final String selectShopPaperDetailsPath = "/shareH5/shopPaper/selectShopPaperDetails";

        public static final String shareShopPaperPath = "/shareH5/shopPaper/shareShopPaper";

        public static final String saveOrShopPaperPath = "/mobile/shopPaper/saveOrShopPaper";

        public static final String shareShopPaperAppPath = "/mobile/shopPaper/shareShopPaperApp";


        public static final String deleteDevicePath = "service/deleteDevice.action";

        public static final String registerPushInfoPath = "service/registerPushInfo.action";

        public static final String unregisterPushInfoPath = "service/unregisterPushInfo.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String emailRegisterPath = "service/emailRegister.action";

        public static final String mobileRegisterPath = "service/mobileRegister.action";

        public static final String phoneRegisterPath = "service/phoneRegister.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String checkEmailPath = "service/checkEmail.action";

        public static final String lastVersionPath = "service/getLastVersion.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String devicesPath = "service/getDevices.action";

        public static final String userDevicesPath = "service/getUserDevices.action";

        /**
         * 此接口已废弃
         */
        @Deprecated
        public static final String emailLoginPath = "service/emailLogin.action";

        public static final String mobileLoginPath = "service/mobileLogin.action";

        /**
         * Same value as myInfoPath; both names reach one endpoint.
         */
        public static final String myInfoAltPath = "service/getMyInfo.action";

        public static final String sendQuickLoginCodePath = "service/sendQuickLoginCode.action";

        public static final String quickLoginPath = "service/quickLogin.action";

        public static final String sendMessagePath = "service/sendMessage.action";

        public static final String saveMyInfoPath = "service/saveMyInfo.action";

        public static final String photoListPath = "service/getPhotoList.action";

        public static final String commentsPath = "service/getComments.action";


        /**
         * Nested inside ServiceEndpoints, so callers must qualify it through that class. All of
         * its values keep the service/name.action form.
         */
        public static class ApprovalEndpoints {

            public static final String groupIsApplyPath = "service/groupIsApply.action";

            public static final String saveApplyOvotimePath = "service/saveApplyOvotime.action";

            public static final String saveApplyRetroactivePath = "service/saveApplyRetroactive.action";

            public static final String saveApplyleavePath = "service/saveApplyleave.action";

            public static final String saveApplyGooutPath = "service/saveApplyGoout.action";

            public static final String saveApplyOutworkPath = "service/saveApplyOutwork.action";

            public static final String saveApplyOffPath = "service/saveApplyOff.action";

            public static final String applyNoticePath = "service/applyNotice.action";

            public static final String removeApplyPath = "service/removeApply.action";

            public static final String needAngreeApplyPath = "service/needAngreeApply.action";

            public static final String needAngreeApplyTypePath = "service/needAngreeApplyType.action";

            public static final String showUserApplyPath = "service/showUserApply.action";

            public static final String showUserApplyTypeByTypePath = "service/showUserApplyTypeByType.action";

            public static final String agreeApplyPath = "service/agreeApply.action";

            public static final String noAgreeApplyPath = "service/noAgreeApply.action";

            public static final String showMoreApplyPath = "service/showMoreApply.action";

            public static final String allOvoTimePath = "service/getAllOvoTime.action";

            public static final String groupIsApplysPath = "service/groupIsApplys.action";

            public static final String showUserAttendancePath = "service/showUserAttendance.action";

            public static final String applyUsersPath = "service/getApplyUsers.action";

            public static final String nodesUsersPath = "service/getNodesUsers.action";
        }

        /**
         * Task paths share the task/taskModule/ prefix with no .action suffix. The v2.0 entries
         * insert a version segment, so taskByPeriodPath and taskByPeriodV2Path differ only by that
         * segment and name separate endpoints.
         */
        public static class TaskEndpoints {

            public static final String deleteTaskPath = "task/taskModule/deleteTask";

            public static final String changeTaskUserStatusPath = "task/taskModule/changeTaskUserStatus";

            public static final String createTaskPath = "task/taskModule/createTask";

            public static final String sendToMeTasksByPagePath = "task/taskModule/getSendToMeTasksByPage";

            public static final String taskStatisticsPath = "task/taskModule/getTaskStatistics";

            public static final String iCreatedTasksByPagePath = "task/taskModule/getICreatedTasksByPage";

            public static final String taskDetailPath = "task/taskModule/getTaskDetail";

            public static final String addTaskCommentOrChangeStatusPath = "task/taskModule/addTaskCommentOrChangeStatus";

            public static final String taskUserDetailPath = "task/taskModule/getTaskUserDetail";

            public static final String taskByPeriodPath = "task/taskModule/getTaskByPeriod";

            /**
             * Example of the version segment: removing v2.0/ from this value gives exactly the
             * value of taskByPeriodPath, so the two must not be merged.
             */
            public static final String taskByPeriodV2Path = "task/taskModule/v2.0/getTaskByPeriod";

            public static final String periodMidPageV2Path = "task/taskModule/v2.0/periodMidPage";
        }
    }

    /**
     * Declared directly on NetConfig, not inside ServiceEndpoints, so it is referenced as
     * NetConfig.DialogEndpoints. Every value here uses the service/name.action form.
     */
    public static class DialogEndpoints {

        public static final String saveGroupDialogPath = "service/saveGroupDialog.action";

        public static final String updateGroupDialogPath = "service/updateGroupDialog.action";

        public static final String deleteGroupDialogPath = "service/deleteGroupDialog.action";

        public static final String quitDialogPath = "service/quitDialog.action";

        public static final String kickSomebodyPath = "service/kickSomebody.action";

        public static final String inviteSomebodyPath = "service/inviteSomebody.action";

        public static final String userDialogsPath = "service/getUserDialogs.action";

        public static final String dialogUsersPath = "service/getDialogUsers.action";

        public static final String dialogDetailsPath = "service/getDialogDetails.action";

        public static final String addOrUpdateMeetingsPath = "service/addOrUpdateMeetings.action";

        public static final String meetingsByUserIdByPagePath = "service/queryMeetingsByUserIdByPage.action";

        public static final String meetingByMeetingIdPath = "service/queryMeetingByMeetingId.action";

        public static final String pushMessagePath = "service/pushMessage.action";

        public static final String dialogMessagesPath = "service/getDialogMessages.action";

        public static final String deleteDialogMessagesPath = "service/deleteDialogMessages.action";
    }

    /**
     * Also a direct member of NetConfig. deviceStatisticsPath here repeats a string from
     * ServiceEndpoints, and departmentDeviceTablePath combines a multi-segment device/ prefix with
     * the .action suffix.
     */
    public static class DeviceStatusEndpoints {

        public static final String deviceStatusListPath = "service/getDeviceStatusListForApp.action";

        public static final String deviceStatisticsPath = "service/getDeviceStatistics.action";

        public static final String deviceStatusTrendPath = "service/getDeviceStatusTrend.action";

        public static final String departmentDeviceTablePath = "device/deviceStatus/app/getDepartmentDeviceTable.action";

        public static final String notifyAllShopownerPath = "service/notifyAllShopowner.action";

        public static final String notifyOneShopownerPath = "service/notifyOneShopowner.action";

        public static final String countDetailLogsPath = "service/countDetailLogs.action";
    }


    /**
     * Constants declared straight on NetConfig, outside any nested class, are referenced as
     * NetConfig.name. They mix face/, service/ and dotted forms, with no grouping by prefix.
     */
    public static final String vipAttributePath = "face/vipAttribute/getVipAttribute";
    public static final String updateAttributePath = "face/vipAttribute/updateAttribute";
    public static final String pattingPath = "service/patting.action";

    public static final String shopFlowTagsPath = "service/getShopFlowTags.action";

    /**
     * Dotted names like the crm entries, with no slash and no .action suffix.
     */
    public static final String activitiesByPagePath = "api.marketing.base.getActivitiesByPage";
    public static final String marketingReportDataPath = "api.marketing.report.getMarketingReportData";

    public static final String attributeInRegisterPath = "face/vipAttribute/getAttributeInRegister";

    /**
     * Differs from ServiceEndpoints.deviceListAltPath, which is service/getDeviceList.action. The
     * face/faceCommon form here names a separate endpoint despite the similar constant name.
     */
    public static final String deviceListPath = "face/faceCommon/getDeviceList";

    public static final String userPushConfigPath = "face/faceSetting/getUserPushConfig";
    public static final String setUserPushConfigPath = "face/faceSetting/setUserPushConfig";

    public static final String depConversionPath = "face/faceVipReport/getDepConversion";

    public static final String customerTypeReportPath = "face/faceVipReport/getCustomerTypeReport";

    public static final String customerGenderReportPath = "face/faceVipReport/getCustomerGenderReport";

    public static final String customerAgeDistributeReportPath = "face/faceVipReport/getCustomerAgeDistributeReport";

    public static final String depVipNumReportPath = "face/faceVipReport/getDepVipNumReport";

    public static final String customerTimeReportPath = "face/faceVipReport/getCustomerTimeReport";

    public static final String iposInfoListPath = "service/getIposInfoList.action";

    public static final String singleInfoPath = "service/getSingleInfo.action";

    public static final String listNumberGoodsPath = "service/getListNumberGoods.action";

    public static final String listNumberPath = "service/getListNumber.action";

    public static final String iposListPath = "service/getIposList.action";

    public static final String traceConfigsPath = "service/getTraceConfigs.action";

    public static final String departmentsPath = "service/getDepartments.action";

    public static final String saveDepartmentInfoPath = "service/saveDepartmentInfo.action";

    public static final String searchShopListPath = "service/searchShopList.action";

    public static final String deleteShopPath = "service/deleteShop.action";

    /**
     * Uses the face/vipAttribute/ form shared by vipAttributePath, updateAttributePath and
     * attributeInRegisterPath, and differs from ServiceEndpoints.registerVipServicePath.
     */
    public static final String registerVipPath = "face/vipAttribute/registerVip";

    /**
     * Sits in the same face/vipAttribute/ family as attributeInRegisterPath; the two differ only
     * in their last segment and name separate endpoints.
     */
    public static final String attributeInUpdatePath = "face/vipAttribute/getAttributeInUpdate";
}
