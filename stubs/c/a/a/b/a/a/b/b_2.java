// Stand-in for the JD union open SDK's promotion link response: a message and the short URL.
package c.a.a.b.a.a.b;

public class b_2 extends com.jd.b.a.a.c.a_2 {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements java.io.Serializable {
        private String shortURL;

        public String getShortURL() {
            return shortURL;
        }
    }
}
