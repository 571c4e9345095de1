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
        String id, phone, password, name, ageGroup, credit, city, cityCode, headImg, recommendCode;
        int sex = 2;
    }

    static class City {
        String name, code;
        int hot;
    }

    final JSONObject sysParams;
    final List<Account> accounts = new ArrayList<Account>();
    final List<City> cities = new ArrayList<City>();
    private final Map<String, Account> verifies = new HashMap<String, Account>();
    private int nextId = 1000;

    State(JSONObject seed) {
        sysParams = seed.getJSONObject("sysParams");
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            Account account = new Account();
            account.id = a.getString("id");
            account.phone = a.getString("phone");
            account.password = a.getString("password");
            account.name = a.getString("name");
            account.sex = a.getIntValue("sex");
            account.ageGroup = a.getString("ageGroup");
            account.credit = a.getString("credit");
            account.city = a.getString("city");
            account.cityCode = a.getString("cityCode");
            account.headImg = a.getString("headImg");
            account.recommendCode = a.getString("recommendCode");
            accounts.add(account);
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

    City cityByName(String name) {
        for (City c : cities) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }
}
