/*
 * Plain data holder for an income summary with no logic of its own. It has a seed section with one
 * total, a starlight section with a total plus gift, noble, bounty and luckGift amounts, and from
 * and to strings. Each value is only stored and returned through its getter and setter. The nested
 * beans stay null until they are set, and their int fields default to 0.
 */
package com.cydezo.module.setting.model;

public class HostIncomeBean {


    /**
     * total : int
     */

    private SeedBean seed;
    /**
     * total : int
     * gift : int
     * noble : int
     * bounty : int
     * luckGift : int
     */

    private StarlightBean starlight;
    /**
     * from : String
     * to : String
     */

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    /**
     * Returns null when setSeed was never called, so callers must check before reading the total.
     */
    public SeedBean getSeed() {
        return seed;
    }

    public StarlightBean getStarlight() {
        return starlight;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSeed(SeedBean seed) {
        this.seed = seed;
    }

    public void setStarlight(StarlightBean starlight) {
        this.starlight = starlight;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Carries a single int total; nothing here limits its range or sign.
     */
    public static class SeedBean {
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Holds five independent int amounts; the class never checks that total equals gift plus noble
     * plus bounty plus luckGift, so callers should not rely on that sum.
     */
    public static class StarlightBean {
        private int total;
        private int gift;
        private int noble;
        private int bounty;
        private int luckGift;

        public int getBounty() {
            return bounty;
        }

        public int getGift() {
            return gift;
        }

        public int getLuckGift() {
            return luckGift;
        }

        public int getNoble() {
            return noble;
        }

        public int getTotal() {
            return total;
        }

        public void setBounty(int bounty) {
            this.bounty = bounty;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

        public void setLuckGift(int luckGift) {
            this.luckGift = luckGift;
        }

        public void setNoble(int noble) {
            this.noble = noble;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
