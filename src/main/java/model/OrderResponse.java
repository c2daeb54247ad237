package model;

import annotations.FieldLabel;

import protocol.Envelope;

public class OrderResponse extends Envelope<OrderResponse.OrderBody> {
    public static class OrderBody{
        @FieldLabel("")
        public Inventory.InventoryItem item;
        @FieldLabel("")
        public int status;
    }
}
