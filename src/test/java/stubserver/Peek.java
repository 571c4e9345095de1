package stubserver;

/** What the running stub server now holds, for tests to check. */
public class Peek {

    public static String credit(StubServer server, String userId) {
        return account(server, userId).credit;
    }

    public static int tickets(StubServer server, String userId) {
        return account(server, userId).tickets.size();
    }

    public static java.util.List<String> feedback(StubServer server) {
        return server.state.feedback;
    }

    private static State.Account account(StubServer server, String userId) {
        for (State.Account a : server.state.accounts) {
            if (a.id.equals(userId)) {
                return a;
            }
        }
        throw new AssertionError("no account " + userId);
    }
}
