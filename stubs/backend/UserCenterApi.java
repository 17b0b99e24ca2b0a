package backend;

/** Stand-in backend routes of the "my" tab U1-U10 (profile, units, versions, share points, school, feedback, hospitals, points). */
final class UserCenterApi {
    private UserCenterApi() {
    }

    static void register() {
    }
}
