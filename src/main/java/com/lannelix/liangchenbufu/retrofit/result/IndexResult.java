package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * The home page's data; its banners open a screen by type (video, dapian, fuli, topic..., a link).
 * Status 200 carries data (page 1 the header, every page its featured sections), else a reason.
 */
public class IndexResult {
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
        private String buyType, taobaoSDKOpen, auth, autoHb, hb, parentuser, huodongType, tipsType, tips;
        private List<String> notilist;
        private List<Thumb> buttonslist, thumblist;
        private List<Banner> bannerlist;
        private Banner huodong;
        private Siren siren;
        private Noti noti;
        private Weinin weinin;
        private List<categorySon> categorySonlist;
        private List<Category> categorylist;
        private List<JingXuan> jingxuanlist;
        private List<JDbean> jdlist;
        private List<TaobaoGood> taobaoGoods;

        public int getPageAll() {
            return pageAll;
        }

        public String getBuyType() {
            return buyType;
        }

        public String getTaobaoSDKOpen() {
            return taobaoSDKOpen;
        }

        public String getAuth() {
            return auth;
        }

        public String getAutoHb() {
            return autoHb;
        }

        public String getHb() {
            return hb;
        }

        public String getParentuser() {
            return parentuser;
        }

        public String getHuodongType() {
            return huodongType;
        }

        public String getTipsType() {
            return tipsType;
        }

        public String getTips() {
            return tips;
        }

        public List<String> getNotilist() {
            return notilist;
        }

        public List<Thumb> getButtonslist() {
            return buttonslist;
        }

        public List<Thumb> getThumblist() {
            return thumblist;
        }

        public List<Banner> getBannerlist() {
            return bannerlist;
        }

        /** The activity popup: its image, and type "2" or a link with its title. */
        public Banner getHuodong() {
            return huodong;
        }

        public Siren getSiren() {
            return siren;
        }

        public Noti getNoti() {
            return noti;
        }

        public Weinin getWeinin() {
            return weinin;
        }

        public List<categorySon> getCategorySonlist() {
            return categorySonlist;
        }

        public List<Category> getCategorylist() {
            return categorylist;
        }

        public List<JingXuan> getJingxuanlist() {
            return jingxuanlist;
        }

        public List<JDbean> getJdlist() {
            return jdlist;
        }

        public List<TaobaoGood> getTaobaoGoods() {
            return taobaoGoods;
        }
    }

    /** A picture with the link it opens (the platform buttons, the thumbs beside the menu). */
    public static class Thumb {
        private String thumb, url;

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The shop card strip: show 1 shows its image. */
    public static class Siren {
        private int show;
        private String thumb;

        public int getShow() {
            return show;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /** Unread notifications. */
    public static class Noti {
        private int notification;

        public int getNotification() {
            return notification;
        }
    }

    /** Recommended goods opened as Mogujie pages. */
    public static class Weinin {
        private List<LGood> goodslist;

        public List<LGood> getGoodslist() {
            return goodslist;
        }
    }

    /** A hot category picture. */
    public static class categorySon {
        private int catid;
        private String catname, thumb;

        public int getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /** A menu category (the menu draws five fixed entries). */
    public static class Category {
    }

    /** A featured section: type "1" own goods, "2" JD, "3" Mogujie; its goods end with a "more" cell. */
    public static class JingXuan {
        private int id;
        private String icon, title, type;
        private List<Goods> goodslist;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<Goods> getGoodslist() {
            return goodslist;
        }
    }

    /** A goods cell of a section; shoufa "more" is the section's "more" cell. */
    public static class Goods {
        private int goodsid;
        private String thumb, price, profile, profileMoney, shoufa, url;

        public int getGoodsid() {
            return goodsid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getProfile() {
            return profile;
        }

        public String getProfileMoney() {
            return profileMoney;
        }

        public String getShoufa() {
            return shoufa;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A JD goods cell. */
    public static class JDbean {
        private String thumb, price, profile, linkurl;

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getProfile() {
            return profile;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }

    /** A Mogujie goods cell. */
    public static class LGood {
        private String thumb, price, profile, url;

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getProfile() {
            return profile;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A Taobao goods row of the new home page. */
    public static class TaobaoGood {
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
