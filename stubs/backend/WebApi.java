package backend;

/** Stand-in backend routes of web pages and shared screens X1-X4. */
final class WebApi {
    private WebApi() {
    }

    static void register() {
    }
}
