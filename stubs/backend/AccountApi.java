package backend;

/** Stand-in backend routes of account jobs A2-A8 (SMS check, register, code login, lost password, third-party sign-in, account security, reviews, cities). */
final class AccountApi {
    private AccountApi() {
    }

    static void register() {
    }
}
