/*
 * A request envelope carrying one key and value; the constructor gives it an empty body to fill.
 */
package app.payload;

import protocol.Envelope;

public class CredentialRequest extends Envelope<CredentialRequest.CredentialBody> {
    public static class CredentialBody {
        public String key;
        public String value;
    }

    public CredentialRequest() {
        data = new CredentialBody();
    }
}
