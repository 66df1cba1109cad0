/*
 * Plain data holder for a sort page: a list of categories, each with a name, a selection flag and
 * a list of child entries that carry a name and a thumbnail, all passed through getters and
 * setters with no logic.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.List;

public class SortSonBean {
    private List<CategorysBean> categorys;

    public List<CategorysBean> getCategorys() { return categorys; }
    public void setCategorys(List<CategorysBean> categorys) { this.categorys = categorys; }

    public static class CategorysBean {
        private String name;
        /**
         * Selection state of the category, false until set; nothing in this class keeps it to one
         * selected category.
         */
        private boolean selector;
        private List<ListBean> list;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isSelector() { return selector; }
        public void setSelector(boolean selector) { this.selector = selector; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String name;
            private String thumb;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getThumb() { return thumb; }
            public void setThumb(String thumb) { this.thumb = thumb; }
        }
    }
}
