/*
 * Reads and changes the stub server's in-memory state directly, without going through its
 * requests, so tests can check results and set up cases. Per-user lookups go through account(),
 * which throws AssertionError for an unknown id. Order and notice queries filter the server's
 * shared lists by their owner field.
 */
package stubserver;

/** What the running stub server now holds, for tests to check. */
public class Peek {

    public static String credit(StubServer server, String userId) {
        return account(server, userId).credit;
    }

    /** The user's balance becomes this, as a top-up would make it. */
    public static void setCredit(StubServer server, String userId, String credit) {
        // Replaces the stored string directly; no order or coupon is touched.
        account(server, userId).credit = credit;
    }

    public static int tickets(StubServer server, String userId) {
        return account(server, userId).tickets.size();
    }

    public static String sms(StubServer server, String phone) {
        return server.state.smsCodes.get(phone);
    }

    public static String[] profile(StubServer server, String userId) {
        State.Account a = account(server, userId);
        // The fields come in a fixed order: name, phone, city, head image, password MD5.
        return new String[] {a.name, a.phone, a.city, a.headImg, a.passwordMd5};
    }

    public static int unreadNotices(StubServer server, String userId) {
        int unread = 0;
        for (com.alibaba.fastjson.JSONObject n : server.state.list("notifications")) {
            // A notice counts only when it is the user's own and has isRead 0.
            if (userId.equals(n.getString("owner")) && n.getIntValue("isRead") == 0) {
                unread++;
            }
        }
        return unread;
    }

    public static int notices(StubServer server) {
        return server.state.list("notifications").size();
    }

    /** The user's cart as "goodsId x num" rows. */
    public static java.util.List<String> cart(StubServer server, String userId) {
        java.util.List<String> rows = new java.util.ArrayList<String>();
        for (com.alibaba.fastjson.JSONObject row : account(server, userId).cart) {
            // For example, goodsId g4 with num 2 gives "g4 x2".
            rows.add(row.getString("goodsId") + " x" + row.getIntValue("num"));
        }
        return rows;
    }

    public static String cartIds(StubServer server, String userId) {
        StringBuilder ids = new StringBuilder();
        for (com.alibaba.fastjson.JSONObject row : account(server, userId).cart) {
            // Row ids are comma-joined in cart order; an empty cart gives an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(row.getString("id"));
        }
        return ids.toString();
    }

    /** The user's orders, oldest first. */
    public static java.util.List<com.alibaba.fastjson.JSONObject> orders(StubServer server, String userId) {
        java.util.List<com.alibaba.fastjson.JSONObject> mine = new java.util.ArrayList<com.alibaba.fastjson.JSONObject>();
        // The list is new, but it holds the server's own order records, so later server changes
        // show through them.
        for (com.alibaba.fastjson.JSONObject o : server.state.orders) {
            if (userId.equals(o.getString("owner"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The order moves on as the shop would move it, e.g. shipped (3). */
    public static void setState(StubServer server, String orderId, int state) {
        // Every order with that id is changed; an unknown id changes nothing and raises no error.
        for (com.alibaba.fastjson.JSONObject o : server.state.orders) {
            if (o.getString("id").equals(orderId)) {
                o.put("state", state);
            }
        }
    }

    public static java.util.List<com.alibaba.fastjson.JSONObject> addresses(StubServer server, String userId) {
        // Returns the account's own list, so changes to it change the stub's state; the same holds
        // for feedback below.
        return account(server, userId).addresses;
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
