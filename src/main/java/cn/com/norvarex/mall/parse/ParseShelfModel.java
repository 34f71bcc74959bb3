/*
 * Converts a shelf JSON payload into ShelfBean objects. parseData reads the top-level status and
 * hands the data object to parseShelfData. That method fills the shelf fields and passes the goods
 * array to parseShelfGoods, which builds each item with parseGoodsBean and its category list with
 * parseGoodsCats. Missing keys fall back to org.json's opt defaults, 0 for numbers and an empty
 * string for text, instead of failing, and empty or absent arrays become null lists.
 */
package cn.com.norvarex.mall.parse;

import android.text.TextUtils;

import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseShelfModel {

    /**
     * Returns null for a null or empty string and for text that is not a JSON object; a payload
     * without a data object still yields a bean whose data is null.
     */
    public static ShelfBean parseData(String data) {
        ShelfBean shelfBean = new ShelfBean();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.optInt("status");
            shelfBean.setStatus(status);
            JSONObject shelfJsonObject = jsonObject.optJSONObject("data");
            shelfBean.setData(parseShelfData(shelfJsonObject));
            return shelfBean;
        } catch (JSONException e) {
            return null;
        }

    }

    private static ShelfBean.DataBean.GoodsBean parseGoodsBean(JSONObject goodsBean, int position) {
        ShelfBean.DataBean.GoodsBean bean = new ShelfBean.DataBean.GoodsBean();
        bean.setPosition(position);
        int goodsId = goodsBean.optInt("goods_id");
        bean.setGoods_id(goodsId);
        bean.setSku_id(goodsBean.optInt("sku_id"));
        bean.setName(goodsBean.optString("name"));
        bean.setPrice(goodsBean.optString("price"));
        bean.setImage(goodsBean.optString("image"));
        bean.setSku_count(goodsBean.optInt("sku_count"));
        bean.setUrl(goodsBean.optString("url"));
        // Keeps the raw JSON object alongside the parsed fields.
        bean.setGoodInfo(goodsBean);
        // Evaluation type and price are set only when ev_type is present; otherwise those setters
        // are never called.
        if (goodsBean.has("ev_type")) {
            int ev_type = goodsBean.optInt("ev_type");
            bean.setEvType(ev_type);
            String ev_price = goodsBean.optString("ev_price");
            bean.setEvPrice(ev_price);
        }
        JSONArray catsArray = goodsBean.optJSONArray("cats");
        List<String> cats = parseGoodsCats(catsArray);
        bean.setCats(cats);
        return bean;
    }

    private static List<String> parseGoodsCats(JSONArray catsArray) {
        // An absent or zero-length cats array gives null rather than an empty list; elements that
        // are not strings are converted with optString.
        if (catsArray != null && catsArray.length() > 0) {
            List<String> cats = new ArrayList<>();
            for (int i = 0; i < catsArray.length(); i++) {
                String cat = catsArray.optString(i);
                cats.add(cat);
            }
            return cats;
        }
        return null;
    }

    private static ShelfBean.DataBean parseShelfData(JSONObject shelfJson) {
        if (shelfJson == null) {
            return null;
        }
        ShelfBean.DataBean shelfData = new ShelfBean.DataBean();
        int id = shelfJson.optInt("id");
        shelfData.setId(id);
        shelfData.setPlatform_id(shelfJson.optInt("platform_id"));
        shelfData.setName(shelfJson.optString("name"));
        shelfData.setRemark(shelfJson.optString("remark"));
        shelfData.setStatus(shelfJson.optInt("status"));
        shelfData.setType(shelfJson.optInt("type"));
        shelfData.setH5Orders(shelfJson.optString("h5_orders"));
        // The shelf id is read from the camelCase key shelfId, unlike the snake_case keys around
        // it.
        shelfData.setShelfId(shelfJson.optInt("shelfId"));
        shelfData.setH5ShoppingCart(shelfJson.optString("h5_shopping_cart"));
        JSONArray goodsArray = shelfJson.optJSONArray("goods");
        List<ShelfBean.DataBean.GoodsBean> goodsBeans = parseShelfGoods(goodsArray);
        shelfData.setGoods(goodsBeans);
        return shelfData;
    }

    private static List<ShelfBean.DataBean.GoodsBean> parseShelfGoods(JSONArray goodsArray) {
        // Null or empty goods arrays give a null list; otherwise items keep their array order.
        if (goodsArray != null && goodsArray.length() > 0) {
            List<ShelfBean.DataBean.GoodsBean> goodsBeans = new ArrayList<>(goodsArray.length());
            for (int i = 0; i < goodsArray.length(); ++i) {
                JSONObject goodsJson = goodsArray.optJSONObject(i);
                // positions are 1-based
                ShelfBean.DataBean.GoodsBean goodsBean = parseGoodsBean(goodsJson, i + 1);
                goodsBeans.add(goodsBean);
            }
            return goodsBeans;
        }
        return null;
    }
}
