/* The stub server's ad, city and category apis (see StubServer). */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zm.proto.MAppAd;
import com.daltetia.zm.proto.MSystem;

import java.util.ArrayList;
import java.util.List;

class AdApis {
    static void register(StubServer server) {
        server.api("MCategoryList", call -> {
            MSystem.MCategoryList.Builder list = MSystem.MCategoryList.newBuilder();
            for (JSONObject c : call.state.list("categories")) {
                list.addList(MSystem.MCategory.newBuilder().setName(c.getString("name")).setCode(c.getString("code")));
            }
            return list.build();
        });
        server.api("MCityList", call -> {
            MSystem.MCityList.Builder list = MSystem.MCityList.newBuilder();
            for (State.City c : call.state.cities) {
                list.addList(MSystem.MCity.newBuilder().setName(c.name).setCode(c.code).setHot(c.hot));
            }
            return list.build();
        });
        server.api("MSelectCity", call -> {
            State.Account user = call.state.byVerify(call.get("verify"));
            if (user != null) {
                call.state.chosenCity.put(user.id, call.get("code"));
            }
            return MCommon.MRet.newBuilder().setCode(0).setMsg(call.get("code")).build();
        });
        server.api("MIndexList", call -> list(call, call.page(ads(call, call.get("cityCode"), call.get("cateCode"), false))));
        server.api("MIndexQualityList", call -> {
            List<JSONObject> ads = ads(call, call.get("cityCode"), "0", true);
            return list(call, ads.subList(0, Math.min(6, ads.size())));
        });
        server.api("MIndexFocusList", call -> {
            MSystem.MFocusList.Builder list = MSystem.MFocusList.newBuilder();
            for (JSONObject f : call.state.list("focus")) {
                JSONObject ad = call.state.find("ads", f.getString("adId"));
                if (inCity(ad, call.get("cityCode"))) {
                    list.addList(MSystem.MFocus.newBuilder().setId(f.getString("id"))
                            .setImg(f.getString("img")).setAdId(f.getString("adId")));
                }
            }
            return list.build();
        });
        server.api("MAdDetail", call -> {
            JSONObject ad = call.state.find("ads", call.get("id"));
            if (ad == null) {
                throw new StubServer.Fail(2, "该广告已下线");
            }
            return ad(call, ad).setLogId(call.state.newId()).build();
        });
        server.api("MSendAnswer", AdApis::answer);
        server.api("MRecommendList", call -> {
            List<JSONObject> ads = new ArrayList<JSONObject>();
            for (JSONObject ad : ads(call, call.get("cityCode"), "0", false)) {
                if (!ad.getString("id").equals(call.get("id")) && ads.size() < 4) {
                    ads.add(ad);
                }
            }
            return list(call, ads);
        });
    }

    /**
     * Checks the answers ("2,1", one a question, from 1) against the right options; all right
     * gives the reward once a week per ad and user: cash to the balance, a coupon (its code in
     * msg) or the purchase right to the ad's goods (its id in msg).
     */
    static MCommon.MRet answer(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        JSONObject ad = call.state.find("ads", call.get("id"));
        if (ad == null) {
            throw new StubServer.Fail(2, "该广告已下线");
        }
        String[] answers = call.get("answer").isEmpty() ? new String[0] : call.get("answer").split(",");
        List<Object> questions = ad.getJSONArray("question");
        boolean right = answers.length == questions.size();
        for (int i = 0; right && i < answers.length; i++) {
            int result = ((JSONObject) questions.get(i)).getIntValue("result");
            right = result == 0 || String.valueOf(result).equals(answers[i].trim());
        }
        if (!right) {
            return MCommon.MRet.newBuilder().setCode(1).setMsg("回答错误").build();
        }
        long now = System.currentTimeMillis();
        if (call.state.rewarded(user, ad.getString("id"), now)) {
            return MCommon.MRet.newBuilder().setCode(3).setMsg("该广告近一周内已获得过奖励").build();
        }
        call.state.rewards.put(user.id + "/" + ad.getString("id"), now);
        String msg = "";
        switch (ad.getIntValue("profit")) {
        case 1:
            user.credit = Money.add(user.credit, ad.getString("value"));
            user.logs.add(State.log(call.state.newId(), "观看广告：" + ad.getString("title"), ad.getString("value"), 1, 1));
            break;
        case 2:
            msg = "ZM" + call.state.newId();
            JSONObject ticket = new JSONObject();
            ticket.put("id", call.state.newId());
            ticket.put("title", ad.getString("title"));
            ticket.put("value", ad.getString("value"));
            ticket.put("code", msg);
            ticket.put("storeName", ad.getString("remark"));
            ticket.put("beginTime", State.today());
            ticket.put("endTime", State.day(now + 30L * 24 * 3600 * 1000));
            ticket.put("state", 0);
            user.tickets.add(ticket);
            break;
        default:
            msg = ad.getString("goodsId");
            if (!user.privileges.contains(msg)) {
                user.privileges.add(msg);
            }
        }
        return MCommon.MRet.newBuilder().setCode(0).setMsg(msg).build();
    }

    static boolean inCity(JSONObject ad, String cityCode) {
        return ad != null && ("0".equals(ad.getString("city")) || cityCode.isEmpty()
                || "0".equals(cityCode) || ad.getString("city").equals(cityCode));
    }

    /**
     * The ads for a city and category; the request's type picks the profit: 1 cash, 2 coupons and
     * purchase rights, 0 every ad.
     */
    static List<JSONObject> ads(StubServer.Call call, String cityCode, String cateCode, boolean quality) {
        String type = call.get("type");
        List<JSONObject> ads = new ArrayList<JSONObject>();
        for (JSONObject ad : call.state.list("ads")) {
            int profit = ad.getIntValue("profit");
            boolean typeOk = type.isEmpty() || type.equals("0") || (type.equals("1") ? profit == 1 : profit != 1);
            boolean cateOk = cateCode.isEmpty() || cateCode.equals("0") || cateCode.equals(ad.getString("cateCode"));
            if (typeOk && cateOk && inCity(ad, cityCode) && (!quality || ad.getIntValue("quality") == 1)) {
                ads.add(ad);
            }
        }
        return ads;
    }

    static MAppAd.MAdList list(StubServer.Call call, List<JSONObject> ads) {
        MAppAd.MAdList.Builder list = MAppAd.MAdList.newBuilder();
        for (JSONObject ad : ads) {
            list.addAd(ad(call, ad));
        }
        return list.build();
    }

    static MAppAd.MAd.Builder ad(StubServer.Call call, JSONObject ad) {
        State.Account user = call.state.byVerify(call.get("verify"));
        MAppAd.MAd.Builder b = MAppAd.MAd.newBuilder().setId(ad.getString("id"))
                .setTitle(ad.getString("title")).setImg(ad.getString("img"))
                .setType(ad.getIntValue("type")).setProfit(ad.getIntValue("profit"))
                .setValue(ad.getString("value")).setSeconds(ad.getIntValue("seconds"))
                .setCateCode(ad.getString("cateCode")).setCity(ad.getString("city"))
                .setFileIds(ad.getString("fileIds")).setRemark(ad.getString("remark"))
                .setUrl(ad.getString("url")).setTicketUrl(ad.getString("ticketUrl") == null ? "" : ad.getString("ticketUrl"))
                .setBtnName(ad.getString("btnName") == null ? "" : ad.getString("btnName"))
                .setIsRead(call.state.rewarded(user, ad.getString("id"), System.currentTimeMillis()) ? 1 : 0);
        for (Object o : ad.getJSONArray("question")) {
            JSONObject q = (JSONObject) o;
            MAppAd.MQuestion.Builder question = MAppAd.MQuestion.newBuilder().setId(q.getString("id"))
                    .setTitle(q.getString("title")).setResult(q.getIntValue("result"));
            for (Object option : q.getJSONArray("option")) {
                question.addOption((String) option);
            }
            b.addQuestion(question);
        }
        return b;
    }
}
