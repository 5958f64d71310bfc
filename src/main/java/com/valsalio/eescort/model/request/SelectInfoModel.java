/*
 * Holds a flat list of choices, each an info string plus an isSelect flag that starts false.
 */
package com.valsalio.eescort.model.request;

import java.util.List;

/**
 * Local list of choices parsed from the JSON in SelectInfoActivity.
 */
public class SelectInfoModel {
    private List<InfolistEntity> infoList;

    public List<InfolistEntity> getInfoList() {
        return infoList;
    }

    public static class InfolistEntity {
        private String info;
        private boolean isSelect;

        public String getInfo() {
            return info;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The only setter; the info text stays fixed once parsed.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
