package stubserver;

/** What the running stub server now holds, for tests to check. */
public class Peek {

    public static String credit(StubServer server, String userId) {
        return account(server, userId).credit;
    }

    public static int tickets(StubServer server, String userId) {
        return account(server, userId).tickets.size();
    }

    public static String sms(StubServer server, String phone) {
        return server.state.smsCodes.get(phone);
    }

    public static String[] profile(StubServer server, String userId) {
        State.Account a = account(server, userId);
        return new String[] {a.name, a.phone, a.city, a.headImg, a.passwordMd5};
    }

    public static int unreadNotices(StubServer server, String userId) {
        int unread = 0;
        for (com.alibaba.fastjson.JSONObject n : server.state.list("notifications")) {
            if (userId.equals(n.getString("owner")) && n.getIntValue("isRead") == 0) {
                unread++;
            }
        }
        return unread;
    }

    public static int notices(StubServer server) {
        return server.state.list("notifications").size();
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
