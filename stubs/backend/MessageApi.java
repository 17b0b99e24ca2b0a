package backend;

/** Stand-in backend routes of messages M1-M4 (lists and their actions, task reminders, push devices). */
final class MessageApi {
    private MessageApi() {
    }

    static void register() {
    }
}
