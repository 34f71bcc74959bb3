/*
 * Red-envelope ranking payload: red holds the envelope's totals and what remains, and toplist
 * holds ranked entries.
 */
package la.shanggou.live.models;

import java.util.ArrayList;
import java.util.List;

public class EnvelopeRankData {
    public static class Info {
        public int id;
        public String title;
        public int roomId;
        public int uid;
        public int setSize;
        public int setMoney;
        public int remainMoney;
        public int remainSize;
        public int status;
    }

    /**
     * A ranking entry whose identity is its uid alone, so it can be looked up or de-duplicated in
     * collections by user.
     */
    public static class Item {
        public int uid;
        public String nickname;
        public int money;

        public Item(int uid) {
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            // nickname and money are ignored here. For example, Item(7) with money 10 and Item(7)
            // with money 50 are equal, so a HashSet keeps only one of them and
            // toplist.contains(new Item(7)) finds either one.
            return uid == item.uid;
        }

        @Override
        public int hashCode() {
            // The hash is the uid itself, which matches equals: equal uids always give equal
            // hashes.
            return uid;
        }
    }

    public Info red;
    public List<Item> toplist = new ArrayList<>();
}
