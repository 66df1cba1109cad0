package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * The shop (TYG) home page's data; its banners open a screen by type (video, fuli, topic..., a link).
 * Status 200 carries data (page 1 every section, later pages more of alllist), else a reason.
 */
public class TygResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageAll;
        private String paihao, pingjia;
        private List<Banner> banner;
        private GoodsList hotlist, newlist;
        private List<Category> categorylist;
        private List<Video> videolist;
        private List<AllGoods> alllist;

        public int getPageAll() {
            return pageAll;
        }

        /** "new" when the queue has news. */
        public String getPaihao() {
            return paihao;
        }

        /** "new" when there are new reviews. */
        public String getPingjia() {
            return pingjia;
        }

        public List<Banner> getBanner() {
            return banner;
        }

        public GoodsList getHotlist() {
            return hotlist;
        }

        public GoodsList getNewlist() {
            return newlist;
        }

        public List<Category> getCategorylist() {
            return categorylist;
        }

        public List<Video> getVideolist() {
            return videolist;
        }

        public List<AllGoods> getAlllist() {
            return alllist;
        }
    }

    /** A named goods section (hot, new) and the category its "more" opens. */
    public static class GoodsList {
        private int catid;
        private String name;
        private List<Good> goods;

        public int getCatid() {
            return catid;
        }

        public String getName() {
            return name;
        }

        public List<Good> getGoods() {
            return goods;
        }
    }

    /** One goods tile; tmall 0 is Taobao, type "1" pays a reward (profile). */
    public static class Good {
        private int tmall;
        private String goodsid, thumb, title, price, priceKucun, coupon_money, type, profile;

        public int getTmall() {
            return tmall;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceKucun() {
            return priceKucun;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getType() {
            return type;
        }

        public String getProfile() {
            return profile;
        }
    }

    /** A tile of the all-goods grid, shaped as a Good. */
    public static class AllGoods extends Good {
    }

    /** A hot category. */
    public static class Category {
        private int catid;
        private String catname, icon;

        public int getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** A goods video; typep "1" shows the Taobao (tmall "0") or Tmall ("1") price. */
    public static class Video {
        private int videoid;
        private String thumb, title, typep, tmall, price;

        public int getVideoid() {
            return videoid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getTypep() {
            return typep;
        }

        public String getTmall() {
            return tmall;
        }

        public String getPrice() {
            return price;
        }
    }

    /** A banner: its picture, the id or link of what it opens, its title and what a share of it carries. */
    public static class Banner {
        private int id;
        private String type, thumb, title, linkurl, shareTitle, shareText, shareThumb, shareLinkurl;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShareThumb() {
            return shareThumb;
        }

        public String getShareLinkurl() {
            return shareLinkurl;
        }
    }
}
