/* The stub server's state (see StubServer): seeded from seed.json, kept in memory. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class State {
    static class Account {
        String id, phone, passwordMd5, name, ageGroup, credit, city, cityCode, headImg, recommendCode;
        int sex = 2;
        /** The goods this user holds a purchase right to. */
        final List<String> privileges = new ArrayList<String>();
        /** The coupons won: id, title, value, code, storeName, beginTime, endTime, state. */
        final List<JSONObject> tickets = new ArrayList<JSONObject>();
        /** Cart rows {id, goodsId, num} and delivery addresses {id, name, phone, area, address, zipCode, isDefault}. */
        final List<JSONObject> cart = new ArrayList<JSONObject>();
        final List<JSONObject> addresses = new ArrayList<JSONObject>();
        /** Income (type 1) and spending (type 2): id, title, value, time, type, state. */
        final List<JSONObject> logs = new ArrayList<JSONObject>();
    }

    static class City {
        String name, code;
        int hot;
    }

    final JSONObject seed;
    final JSONObject sysParams;
    final List<Account> accounts = new ArrayList<Account>();
    final List<City> cities = new ArrayList<City>();
    private final Map<String, Account> verifies = new HashMap<String, Account>();
    private int nextId = 1000;

    /** When each user last got each ad's reward: "userId/adId" to the time in ms. */
    final Map<String, Long> rewards = new HashMap<String, Long>();
    /** Every order: id, code, owner, storeId, time, state, address, expressId, couponId, payType, info, items, and the cashId MToPay chose. */
    final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** Redemption codes of paid virtual goods, by order goods id. */
    final Map<String, List<String>> goodsCodes = new HashMap<String, List<String>>();
    /** The SMS codes sent, by phone; the gateway writes each to the log. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by id. */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** The feedback sent: who ("" when not logged in) and what. */
    final List<String> feedback = new ArrayList<String>();
    /** The city each user chose. */
    final Map<String, String> chosenCity = new HashMap<String, String>();

    State(JSONObject seed) {
        this.seed = seed;
        sysParams = seed.getJSONObject("sysParams");
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            Account account = new Account();
            account.id = a.getString("id");
            account.phone = a.getString("phone");
            account.passwordMd5 = AccountApis.md5(a.getString("password"));
            account.name = a.getString("name");
            account.sex = a.getIntValue("sex");
            account.ageGroup = a.getString("ageGroup");
            account.credit = a.getString("credit");
            account.city = a.getString("city");
            account.cityCode = a.getString("cityCode");
            account.headImg = a.getString("headImg");
            account.recommendCode = a.getString("recommendCode");
            for (String key : new String[] {"logs", "tickets"}) {
                for (Object o2 : a.getJSONArray(key)) {
                    (key.equals("logs") ? account.logs : account.tickets).add((JSONObject) o2);
                }
            }
            for (Object goods : a.getJSONArray("privileges")) {
                account.privileges.add((String) goods);
            }
            accounts.add(account);
        }
        for (JSONObject n : list("notifications")) {
            n.put("isRead", 0);
        }
        for (Object o : seed.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            City city = new City();
            city.name = c.getString("name");
            city.code = c.getString("code");
            city.hot = c.getIntValue("hot");
            cities.add(city);
        }
    }

    List<JSONObject> list(String name) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : seed.getJSONArray(name)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    JSONObject find(String name, String id) {
        for (JSONObject o : list(name)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Whether the user got the ad's reward in the last seven days. */
    boolean rewarded(Account user, String adId, long now) {
        Long at = user == null ? null : rewards.get(user.id + "/" + adId);
        return at != null && now - at < 7L * 24 * 3600 * 1000;
    }

    static JSONObject log(String id, String title, String value, int type, int state) {
        JSONObject log = new JSONObject();
        log.put("id", id);
        log.put("title", title);
        log.put("value", value);
        log.put("time", day(System.currentTimeMillis()));
        log.put("type", type);
        log.put("state", state);
        return log;
    }

    static String today() {
        return day(System.currentTimeMillis());
    }

    static String day(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(ms));
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** A new verify token for the account; the older ones stay valid until logout. */
    String login(Account account) {
        String verify = UUID.randomUUID().toString();
        verifies.put(verify, account);
        return verify;
    }

    void logout(String verify) {
        verifies.remove(verify);
    }

    Account byVerify(String verify) {
        return verifies.get(verify);
    }

    Account byPhoneOrName(String account) {
        for (Account a : accounts) {
            if (account.equals(a.phone) || account.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    City cityByCode(String code) {
        for (City c : cities) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    City cityByName(String name) {
        for (City c : cities) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }
}
