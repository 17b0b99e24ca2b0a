package backend;

/** Stand-in backend routes of the supervision book W1-W10 (problems and their closed loop, reminders, supervisor questions). */
final class SupervisionApi {
    private SupervisionApi() {
    }

    static void register() {
    }
}
