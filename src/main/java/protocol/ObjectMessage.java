/*
 * Envelope with Object data plus an extra string payload field.
 */
package protocol;

public class ObjectMessage extends Envelope<Object> {
    public String payload;
}
