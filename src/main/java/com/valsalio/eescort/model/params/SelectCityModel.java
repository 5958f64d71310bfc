/*
 * Three-level tree: the top list holds CitylistEntity items, each has a list of CEntity items, and
 * each of those has a list of strings. Both entity levels carry an isSelect flag that starts false
 * and changes only through setSelect.
 */
package com.valsalio.eescort.model.params;

import java.util.List;

/**
 * Provinces, cities and areas parsed from the asset city.text.
 */
public class SelectCityModel {
    private List<CitylistEntity> citylist;

    public List<CitylistEntity> getCitylist() {
        return citylist;
    }

    public static class CitylistEntity {
        private String p;
        private List<CEntity> c;
        private boolean isSelect;

        public String getP() {
            return p;
        }

        public List<CEntity> getC() {
            return c;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Flags on the two levels are independent; setting this one does not touch the flags of
         * the nested CEntity items.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public static class CEntity {
            private String n;
            private List<String> a;
            private String p;
            private boolean isSelect;

            public String getN() {
                return n;
            }

            public List<String> getA() {
                return a;
            }

            public String getP() {
                return p;
            }

            /**
             * p is the only data field here with a setter, so it can be replaced after parsing.
             */
            public void setP(String p) {
                this.p = p;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
