package backend;

/** Stand-in backend routes of the infection-control home C1-C8 (QC-centre tree, treatment units, searches, personnel, roles, questionnaires). */
final class HomeApi {
    private HomeApi() {
    }

    static void register() {
    }
}
