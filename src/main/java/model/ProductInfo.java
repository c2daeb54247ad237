package model;

import annotations.FieldLabel;

import java.util.List;

import protocol.Envelope;

public class ProductInfo extends Envelope<ProductInfo.ProductPayload> {

    public class ProductConfig {
        @FieldLabel("")
        public ProductLists productLists;

        @FieldLabel("")
        public Amount promotion;
    }
    public class Amount{
        @FieldLabel("")
        public float discount;
    }
    public static class ProductLists{
        @FieldLabel("")
        public List<ProductItem> inAppProducts;
        @FieldLabel("")
        public List<ProductItem> subscriptionProducts;
    }
    public static class ProductItem{
        @FieldLabel("")
        public String name;
        @FieldLabel("")
        public String product_id;
    }

    public static class ProductPayload{
        @FieldLabel("")
        public ProductConfig config = null;
        @FieldLabel("")
        public String token = null;
    }
}
