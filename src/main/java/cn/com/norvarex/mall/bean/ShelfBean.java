/*
 * Plain data model for a shelf response. The outer object carries a status code and a DataBean,
 * which describes the shelf (ids, name, remark, cart and order page strings, status, type) and
 * holds a list of GoodsBean items. Each GoodsBean carries one product's display and identity
 * fields, an event type and price, and an optional raw JSONObject. The classes hold only fields
 * with getters and setters plus two derived checks, hasGoods and isPanicPrice, and no parsing
 * happens here.
 */
package cn.com.norvarex.mall.bean;

import java.util.List;

import org.json.JSONObject;

public class ShelfBean {

    private DataBean data;
    /**
     * Outer status, kept apart from the DataBean status field of the same name.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String remark;
        private String h5ShoppingCart;
        private String h5Orders;
        private int status;
        private int type;
        private int platform_id;
        private int shelfId;

        /**
         * Stays null until setGoods is called, so test hasGoods before iterating.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getH5Orders() {
            return h5Orders;
        }

        public String getH5ShoppingCart() {
            return h5ShoppingCart;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPlatform_id() {
            return platform_id;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns the int id as text through string concatenation, so shelfId 42 gives "42" and an
         * unset field gives "0".
         */
        public String getShelfId() {
            return "" + shelfId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        /**
         * False for both a null list and an empty list, and true once at least one item is
         * present.
         */
        public boolean hasGoods() {
            return goods != null && goods.size() > 0;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setH5Orders(String h5Orders) {
            this.h5Orders = h5Orders;
        }

        public void setH5ShoppingCart(String h5ShoppingCart) {
            this.h5ShoppingCart = h5ShoppingCart;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatform_id(int platform_id) {
            this.platform_id = platform_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShelfId(int shelfId) {
            this.shelfId = shelfId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class GoodsBean {

            private String name;
            private int position;
            private int sku_id;
            private String price;
            private int sku_count;
            private String url;
            private String image;
            private int goods_id;
            private List<String> cats;
            /**
             * Written by setGoodInfo and read back by getJson; the method names differ, but both
             * use this field.
             */
            private JSONObject jsonObject;

            /**
             * Defaults to -1, which isPanicPrice treats as not a panic price, because only an
             * event type of 0 counts as one.
             */
            private int evType = -1;

            public List<String> getCats() {
                return cats;
            }

            /**
             * Starts as an empty string rather than null, so getEvPrice returns a non-null value
             * until setEvPrice(null) is called.
             */
            private String evPrice = "";

            public String getEvPrice() {
                return evPrice;
            }

            public int getEvType() {
                return evType;
            }

            /**
             * Getters use camel-case names, while the matching setters, such as setGoods_id and
             * setSku_count, keep the underscored field names.
             */
            public int getGoodsId() {
                return goods_id;
            }

            public String getImage() {
                return image;
            }

            public JSONObject getJson() {
                return jsonObject;
            }

            public String getName() {
                return name;
            }

            public int getPosition() {
                return position;
            }

            public String getPrice() {
                return price;
            }

            public int getSkuCount() {
                return sku_count;
            }

            public int getSkuId() {
                return sku_id;
            }

            public String getUrl() {
                return url;
            }

            /**
             * For example, setEvType(0) makes this true, and setEvType(1) or the default -1 makes
             * it false.
             */
            public boolean isPanicPrice() {
                return evType == 0;
            }

            public void setCats(List<String> cats) {
                this.cats = cats;
            }

            public void setEvPrice(String evPrice) {
                this.evPrice = evPrice;
            }

            public void setEvType(int evType) {
                this.evType = evType;
            }

            public void setGoodInfo(JSONObject jsonObject) {
                this.jsonObject = jsonObject;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSku_count(int sku_count) {
                this.sku_count = sku_count;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}
