package backend;

/** Stand-in backend routes of hand hygiene HH1-HH4 (reports, indicators, tasks and their upload). */
final class HandHygieneApi {
    private HandHygieneApi() {
    }

    static void register() {
    }
}
