// Stand-in for the ads SDK's ad request and its builder (renamed), which are not served here.
package j1;

public final class f_2 {

    public static final class a_2 {

        public f_2 c() {
            return new f_2();
        }
    }
}
