/*
 * Constants for usage statistics: action types, module ids, action names and codes, and the
 * storage names StatisticManager uses. Action codes are hierarchical strings. A two-digit module
 * code comes first, four-digit list codes extend it, and six-digit detail codes extend a list
 * code.
 */
package com.lorletia.bussiness.statistic;

/**
 * 统计标准
 */
public interface StatisticConstants {


    // ===========================功能类型============================

    interface ActionTypes {
        /**
         * 进入
         */
        int typeStart = 0;

        /**
         * 离开
         */
        int typeEnd = 1;

        /**
         * 重置状态
         */
        int typeReset = 2;
    }

    // ===========================模块ID============================

    /**
     * 模块ID
     */
    interface ModuleIds {

        /* 首页*/
        int homeModule = 27;

        /* 列表 */
        int listModule = 28;

        /* 搜索 */
        int searchModule = 14;

        /* 详情 */
        int detailModule = 29;

        /* 编辑 */
        int editModule = 30;

        /* 报告 */
        int reportModule = 31;

        /* 图表 */
        int chartModule = 32;

        /* 设置 */
        int settingsModule = 33;

        /* 登录 */
        int loginModule = 4;

        /* 退出 */
        int logoutModule = 34;

    }

    // ===========================行为名称============================

    /**
     * 行为名称
     */
    interface ActionNames {

        /**
         * Action names are plain strings, and show and click are the only two.
         */
        String showAction = "show";

        String clickAction = "click";

    }

    // ===========================行为代码============================

    /**
     * 行为代码
     * 格式：(列表范围：01-99，详情范围：0101-0199，更多详情范围：010101-010199)
     */
    interface ActionCodes {

        /**
         * 菜单
         */
        interface MenuCodes {

            /**
             * Top-level menu code that every MenuCodes sub code starts with, so 020101 is 0201
             * followed by 01 and 020201 extends 0202.
             */
            String code = "02";

            /**
             * 列表行为
             */
            String subCodeOne = "0201";

            /**
             * 详情行为
             */
            String subCodeTwo = "0202";

            /**
             * 更多栏目行为
             */
            String subCodeThree = "020101";

            /**
             * 更多子栏目行为
             */
            String subCodeFour = "020102";

            /**
             * 查询弹框
             */
            String subCodeFive = "020201";

            /**
             * 图表
             */
            String subCodeSix = "020202";

            /* 管理排版 */
            String subCodeSeven = "020203";
        }

        /**
         * 报警
         */
        interface AlarmCodes {

            /**
             * Alarms have a module code only, with no sub codes.
             */
            String code = "03";

        }

        /**
         * 录像
         */
        interface VideoCodes {

            /**
             * In the video codes, 0401 to 0403 are list level and 040101 sits under 0401.
             */
            String code = "04";

            /* 摄像机列表 */
            String subCodeOne = "0401";

            /* 摄像机直播 */
            String subCodeTwo = "0402";

            /* 摄像机录像回放 */
            String subCodeThree = "0403";

            /* 视频导出 */
            String subCodeFour = "040101";

        }

        /**
         * 消息
         */
        interface MessageCodes {

            String code = "05";

        }

        /**
         * 报修
         */
        interface FaultCodes {

            String code = "06";

            /**
             * Detail-level code under the 0601 list level.
             */
            String subCodeOne = "060101";
        }

        /**
         * 设备
         */
        interface DeviceCodes {

            String code = "07";

            /* 设备巡检 */
            String subCodeOne = "0701";
        }

        /**
         * 报表
         */
        interface ReportCodes {

            String code = "08";

            /* 数据报表 */
            String subCodeOne = "0801";

            /* 图表查看 */
            String subCodeTwo = "080101";
        }

        /**
         * 榜样，店务
         */
        interface StoreCodes {

            String code = "09";

            /**
             * Both store detail codes sit under the 0901 list level.
             */
            String subCodeOne = "090101";

            String subCodeTwo = "090102";

        }

        /**
         * 巡店
         */
        interface ProductCodes {

            String code = "10";

            /**
             * Both detail codes sit under the 1001 list level.
             */
            String subCodeOne = "100101";

            String subCodeTwo = "100102";

        }


        /**
         * 登录
         */
        interface LoginCodes {

            String code = "11";

            /**
             * Six-digit detail code under the 1101 list level.
             */
            String subCode = "110101";
        }
    }

    // ===========================其他常量============================

    /**
     * 存储键
     */
    interface StorageKeys {

        /**
         * 统计内容
         */
        String contentKey = "StatisticContent";

        /**
         * 临时统计内容
         */
        String tempContentKey = "StatisticContentTemp";

        /**
         * 当前使用的名称
         */
        String currentNameKey = "CurrentSaveJosnStrName";

    }

    /**
     * Error Code
     */
    interface ErrorCodes {
        /**
         * Statistics error number, kept as an int unlike the string action codes.
         */
        int errorCode = 7001;
    }

    /**
     * Preference store that holds the action lists under the StorageKeys slot names and the active
     * slot's name under currentNameKey.
     */
    String spName = "StatisticSp";

    /**
     * Separate preference store for the start times of open actions, keyed by name and type;
     * StatisticManager clears it in setup.
     */
    String startTimeSpName = "StatisticStartTime";

}
