/*
 * Generic message carrying a type, a header and a typed data payload.
 */
package protocol;

import annotations.FieldLabel;

/**
 * 通用泛型消息模板
 * @param <T> 泛型对象类型
 */
public class Envelope<T> {
    @FieldLabel("")
    public String type;
    @FieldLabel("")
    public String header;
    @FieldLabel("")
    public T data;
}
