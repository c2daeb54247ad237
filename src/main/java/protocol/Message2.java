/*
 * Untyped message pairing a type string with a string payload.
 */
package protocol;

public class Message2 {
    public String type;
    public String payload;
}
