package model;

import android.text.TextUtils;

import app.codec.XorCodec;

import billing.NetworkManager;

import annotations.FieldLabel;

import java.util.List;

import protocol.Envelope;

public class Inventory extends Envelope<Inventory.InventoryHolder>  {
    public class InventoryHolder {
        @FieldLabel("")
        public InventoryState state;
    }

    public class InventoryState {
        @FieldLabel("")
        public String orderId;
        @FieldLabel("")
        public int limit = Integer.MIN_VALUE;
        @FieldLabel("")
        public float weight = 0;
        @FieldLabel("")
        public List<InventoryItem> items;

        @FieldLabel("")
        public float priority = -1;

        @FieldLabel("")
        public boolean restored;
        public void merge(InventoryState state) {
            if (state.items != null) {
                items = state.items;
            }
            if (state.limit != Integer.MIN_VALUE) {
                limit = state.limit;
            }
            if (state.weight != 0) {
                weight = state.weight;
            }
            if(state.restored != restored){
                restored = state.restored;
            }
            if (state.priority >= 0) {
                priority = state.priority;
            }

        }
    }

    public class InventoryItem {
        @FieldLabel("")
        public String orderId;
        @FieldLabel("")
        public String id;
        @FieldLabel("")
        public int expiryTime;

        @FieldLabel("")
        public int count;

        @FieldLabel("")
        public String name;

        public boolean isValid() {
            if (expiryTime == 0) {
                return true;
            }
            return expiryTime * 1000L > NetworkManager.getInstance().getServerTimeMillis();
        }

        public boolean isSubscription() {
            return id.startsWith(XorCodec.xorToString(new byte[]{}, ""));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final InventoryItem other = (InventoryItem)o;
            return TextUtils.equals(other.id, id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
