/*
 * Data holder for one noble tier's price: level, weight and title, plus two nested beans holding
 * the amounts for a first purchase (buy) and for an extension (extend). Each bean carries coin,
 * exp, giveback and money values, and only the purchase bean also has a share coin amount and a
 * share percent. getBuy and getExtend return whatever was set, so either may be null if it was
 * never assigned.
 */
package com.cydezo.module.awesome.model;

public class NoblePriceModel {
    private int level, weight;
    private String title;
    private NobleBuyBean buy;
    private NobleExtendBean extend;

    public NobleBuyBean getBuy() {
        return buy;
    }

    public void setBuy(NobleBuyBean buy) {
        this.buy = buy;
    }

    public NobleExtendBean getExtend() {
        return extend;
    }

    public void setExtend(NobleExtendBean extend) {
        this.extend = extend;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Null-safe read: an unset title comes back as an empty string, so callers can use it without
     * a null check; none of the other getters has such a guard.
     */
    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Amounts for buying the tier; the share fields keep their snake_case names in both the
     * getters and the setters.
     */
    public static class NobleBuyBean {
        private int coin;
        private int exp;
        private int giveback;
        private int money;
        private int share_coin;
        private double share_percent;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getGiveback() {
            return giveback;
        }

        public void setGiveback(int giveback) {
            this.giveback = giveback;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getShare_coin() {
            return share_coin;
        }

        public void setShare_coin(int share_coin) {
            this.share_coin = share_coin;
        }

        public double getShare_percent() {
            return share_percent;
        }

        public void setShare_percent(double share_percent) {
            this.share_percent = share_percent;
        }

    }

    /**
     * Amounts for extending the tier; the same four fields as the purchase bean, without the share
     * fields.
     */
    public static class NobleExtendBean {
        private int coin;
        private int exp;
        private int giveback;
        private int money;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getGiveback() {
            return giveback;
        }

        public void setGiveback(int giveback) {
            this.giveback = giveback;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

    }
}
