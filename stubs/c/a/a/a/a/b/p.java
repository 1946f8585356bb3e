// Stand-in for the JD union open SDK's goods query response: the goods as the app's own beans.
package c.a.a.a.a.b;

public class p extends app.product.ProductSearchResponse {
}
