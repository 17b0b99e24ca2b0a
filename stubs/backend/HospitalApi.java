package backend;

/** Stand-in backend routes of hospital and organisation H1-H8 (hospitals, departments, units, wards, campuses, classifications). */
final class HospitalApi {
    private HospitalApi() {
    }

    static void register() {
    }
}
