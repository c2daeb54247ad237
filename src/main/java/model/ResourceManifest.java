package model;

import annotations.FieldLabel;

import protocol.Envelope;

public class ResourceManifest extends Envelope<ResourceManifest.ResourceDetail>{


    public static class ResourceDetail {

        @FieldLabel("")
        public int retryCount;
        @FieldLabel("")
        public int progress;
        @FieldLabel("")
        public String localPath;
        @FieldLabel("")
        public int startOffset;
        @FieldLabel("")
        public int endOffset;
        @FieldLabel("")
        public String sessionId;
        @FieldLabel("")
        public boolean active;
        @FieldLabel("")
        public int attempts;
        @FieldLabel("")
        public int maxAttempts;
        @FieldLabel("")
        public int flags;
        @FieldLabel("")
        public String channel;
        @FieldLabel("")
        public String region;
        @FieldLabel("")
        public String locale;
        @FieldLabel("")
        public ResourceMeta meta;
        @FieldLabel("")
        public Object payloadA;
        @FieldLabel("")
        public Object payloadB;
        @FieldLabel("")
        public Object payloadC;
        @FieldLabel("")
        public String channelName;
        @FieldLabel("")
        public ResourceFile stats;
        @FieldLabel("")
        public String scope;
        @FieldLabel("")
        public String origin;
        @FieldLabel("")
        public String tag;
        @FieldLabel("")
        public ProductInfo.ProductConfig detail;
        @FieldLabel("")
        public String uid;
        @FieldLabel("")
        public Inventory.InventoryState holder = null;


    }
    public static class ResourceFile{
        @FieldLabel("")
        public boolean compressed;
        @FieldLabel("")
        public String hashType;
        @FieldLabel("")
        public boolean required;
        @FieldLabel("")
        public String apkPath;
        @FieldLabel("")
        public boolean background;

        @FieldLabel("")
        public String md5;
        @FieldLabel("")
        public String dataPath;
        @FieldLabel("")
        public String url;
    }
    public static class ResourceMeta{
        @FieldLabel("")
        public int version;
        @FieldLabel("")
        public int sizeBytes;

        @FieldLabel("")
        public String label;
        @FieldLabel("")
        public String cacheKey;
    }

}
