// Stand-in for the China Telecom one-click login SDK's auth page config (obfuscated name a_2, its
// builder a_3): the layout and the ids of its views.
package c.a.a.a.b;

public class a_2 {
    public final int layoutId;
    public final int[] viewIds;

    a_2(int layoutId, int[] viewIds) {
        this.layoutId = layoutId;
        this.viewIds = viewIds;
    }

    public static class a_3 {
        private int layoutId;
        private int[] viewIds = new int[0];

        public a_3 a(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** back, number, brand, login button, loading, login text, other login, checkbox, privacy text */
        public a_3 a(int back, int number, int brand, int loginButton, int loading, int loginText, int otherLogin, int checkBox, int privacyText) {
            this.viewIds = new int[]{back, number, brand, loginButton, loading, loginText, otherLogin, checkBox, privacyText};
            return this;
        }

        public a_2 a() {
            return new a_2(layoutId, viewIds);
        }
    }
}
