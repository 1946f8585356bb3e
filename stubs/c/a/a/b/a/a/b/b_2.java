// Stand-in for the JD union SDK's promotion link response (obfuscated c.a.a.b.a.a.b.b_2, as the code names it).
package c.a.a.b.a.a.b;

public class b_2 extends com.jd.b.a.a.c.a_2 {
    private String message;
    private PromotionCodeResp data;

    public String getMessage() {
        return message;
    }

    public PromotionCodeResp getData() {
        return data;
    }

    public static class PromotionCodeResp implements java.io.Serializable {
        private String shortURL;

        public String getShortURL() {
            return shortURL;
        }
    }
}
