package com.alteren.entity;

import java.util.List;

/**
 * The filter parameters of one equipment class, each with the values it can take; read from
 * returnData like FirstLevelEntity.
 */
public class SecondLevelEntity {

    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private String paramCode;
        private String paramName;
        private List<String> valueList;

        public String getParamCode() {
            return paramCode;
        }

        public String getParamName() {
            return paramName;
        }

        /**
         * The values this parameter can take, as text; a chosen one pairs with paramCode as a
         * filter value.
         */
        public List<String> getValueList() {
            return valueList;
        }
    }
}
