package http;

/**
 * Models an HTTP Response.  This contains the status code and the
 * body of the response.
 */
public final class HttpResponse {

    // ============================================================================
    // === Fields
    // ============================================================================
    public final int statusCode;
    /**
     * Null when the connection gave no input stream. Otherwise it holds the full text, decoded as
     * UTF-8.
     */
    public final String body;

    // ============================================================================
    // === Constructors
    // ============================================================================
    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
