/*
 * A request envelope carrying a single label, with its empty body created up front.
 */
package app.payload;

import protocol.Envelope;

public class QueryRequest extends Envelope<QueryRequest.QueryBody> {
    public static class QueryBody {
        public String label;
    }

    public QueryRequest() {
        data = new QueryBody();
    }
}
