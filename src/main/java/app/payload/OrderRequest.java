/*
 * A request envelope describing one order by id, package, product and currency; the constructor
 * creates its empty body.
 */
package app.payload;

import protocol.Envelope;

public class OrderRequest extends Envelope<OrderRequest.OrderBody> {
    public static class OrderBody {
        public String orderId;
        public String packageName;
        public String productName;
        public String currency;
    }

    public OrderRequest() {
        data = new OrderBody();
    }
}
