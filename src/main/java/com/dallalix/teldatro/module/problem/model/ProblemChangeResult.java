/*
 * Holds one response of a problem list: a result string and a data block. DataBean carries the
 * problems with a total and four more counters: reviewCount, modifyCount, complete and all. Each
 * ProblemBean is one problem row with its department, creator, time, flags, source type, picture
 * url and id. Its classify name sits one level deeper in ProblemClassifyBean. The nested classes
 * are static, so each can be created on its own, without an outer instance.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class ProblemChangeResult {
    /**
     * The result is kept as a raw string; this class does not interpret it.
     */
    private String result;
    /**
     * null until set, so reading counts or problems through getData needs a null check first.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The int counters default to 0 when not set.
         */
        private int total;
        /**
         * The problems of this response; null when none was set, not an empty list.
         */
        private List<ProblemBean> problem;
        private int reviewCount;
        private int modifyCount;
        private int complete;
        private int all;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ProblemBean> getProblem() {
            return problem;
        }

        public void setProblem(List<ProblemBean> problem) {
            this.problem = problem;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public int getModifyCount() {
            return modifyCount;
        }

        public void setModifyCount(int modifyCount) {
            this.modifyCount = modifyCount;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public static class ProblemBean {
            private String deptName;
            /**
             * Nested object that can be null, so reaching the classify name takes a null check on
             * getProblemClassify first.
             */
            private ProblemClassifyBean problemClassify;
            private String createUserName;
            /**
             * The creation time is kept as the string received; nothing here parses it.
             */
            private String createTime;
            /**
             * isOperate is an int, not a boolean; its values are not interpreted in this class.
             */
            private int isOperate;
            /**
             * status and sourceType are raw ints; this class defines no constants for them.
             */
            private int status;
            private int sourceType;
            private String pictureUrl;
            /**
             * The id is a string here, unlike the int ids in ProblemFilterData.
             */
            private String id;

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public ProblemClassifyBean getProblemClassify() {
                return problemClassify;
            }

            public void setProblemClassify(ProblemClassifyBean problemClassify) {
                this.problemClassify = problemClassify;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getIsOperate() {
                return isOperate;
            }

            public void setIsOperate(int isOperate) {
                this.isOperate = isOperate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Static nested holder with only the classify's name, null until set.
             */
            public static class ProblemClassifyBean {
                private String problemClassifyName;

                public String getProblemClassifyName() {
                    return problemClassifyName;
                }

                public void setProblemClassifyName(String problemClassifyName) {
                    this.problemClassifyName = problemClassifyName;
                }
            }
        }
    }
}
