package com.alteren.entity;

import java.util.List;

/**
 * The first-level equipment classes (the Hire tab's tabs). ApiService takes this answer as it is,
 * not as a BaseEntity, so the list is read from its returnData here.
 */
public class FirstLevelEntity {

    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        /**
         * An int, unlike the text ids of the other entities, so convert it wherever text is
         * expected.
         */
        private int id;
        private String className;

        public int getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }
    }
}
