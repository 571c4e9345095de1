/* The stub server's account-centre apis (see StubServer): profile, phone, password, cash-out, logs, messages, coupons, privileges, uploads. */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zm.proto.MAppGoods;
import com.daltetia.zm.proto.MAppTicket;
import com.daltetia.zm.proto.MUserInfo;
import com.daltetia.zm.proto.MUserNotify;
import com.google.protobuf.InvalidProtocolBufferException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class CentreApis {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        server.api("MUpdateUser", CentreApis::updateUser);
        server.api("MUploadFile", call -> {
            MCommon.MFileList files;
            try {
                files = MCommon.MFileList.parseFrom(call.body);
            } catch (InvalidProtocolBufferException e) {
                throw new StubServer.Fail(1, "文件格式错误");
            }
            if (files.getFileCount() == 0) {
                throw new StubServer.Fail(1, "没有文件");
            }
            StringBuilder ids = new StringBuilder();
            for (MCommon.MFile file : files.getFileList()) {
                String id = call.state.newId();
                call.state.uploads.put(id, file.getFile().toByteArray());
                ids.append(ids.length() > 0 ? "," : "").append(id);
            }
            // Its callers read an upload's success as code 1, with the new ids in msg.
            return MCommon.MRet.newBuilder().setCode(1).setMsg(ids.toString()).build();
        });
        server.api("MGetMobileMsg", call -> {
            String code = String.format("%04d", 1000 + RANDOM.nextInt(9000));
            call.state.smsCodes.put(call.get("phone"), code);
            // No text message is sent: the code only goes to the server's log, where a tester
            // reads it, unlike a real SMS gateway, which delivers it to the phone.
            StubServer.LOG.info("SMS gateway: to " + call.get("phone") + " code " + code);
            return MCommon.MRet.newBuilder().setCode(0).setMsg("验证码已发送").build();
        });
        server.api("MCheckMobileMsg", call -> {
            checkCode(call);
            return MCommon.MRet.newBuilder().setCode(0).setMsg("验证通过").build();
        });
        server.api("MBindPhone", call -> {
            State.Account user = call.user();
            checkCode(call);
            State.Account owner = call.state.byPhoneOrName(call.get("phone"));
            if (owner != null && owner != user) {
                throw new StubServer.Fail(2, "该手机号已绑定");
            }
            user.phone = call.get("phone");
            user.passwordMd5 = call.get("password");
            call.state.smsCodes.remove(call.get("phone"));
            return MCommon.MRet.newBuilder().setCode(0).setMsg("绑定成功").build();
        });
        server.api("MChangePassword", call -> {
            State.Account user = call.user();
            if (!call.get("oldPwd").equals(user.passwordMd5)) {
                throw new StubServer.Fail(1, "原密码不正确");
            }
            user.passwordMd5 = call.get("newPwd");
            return MCommon.MRet.newBuilder().setCode(0).setMsg("密码修改成功").build();
        });
        server.api("MCreditExchange", call -> {
            State.Account user = call.user();
            BigDecimal total = Money.of(call.get("total"));
            if (total.compareTo(BigDecimal.TEN) < 0 || total.remainder(BigDecimal.TEN).signum() != 0) {
                throw new StubServer.Fail(1, "提现金额应为10的整数倍");
            }
            if (total.compareTo(Money.of(user.credit)) > 0) {
                throw new StubServer.Fail(1, "余额不足");
            }
            // No money moves anywhere: the cash-out only lowers the in-memory balance and adds a
            // log entry, while the account named in the request is only written into that entry's
            // title.
            user.credit = Money.subtract(user.credit, call.get("total"));
            String[] ways = {"", "财付通", "支付宝", "QQ"};
            int type = Integer.parseInt(call.get("type").isEmpty() ? "2" : call.get("type"));
            user.logs.add(State.log(call.state.newId(), "提现到" + ways[Math.max(0, Math.min(3, type))]
                    + "：" + call.get("account"), total.toPlainString(), 2, 0));
            return MCommon.MRet.newBuilder().setCode(0).setMsg("提交成功").build();
        });
        server.api("MCreditLogList", call -> {
            State.Account user = call.user();
            List<JSONObject> logs = new ArrayList<JSONObject>();
            for (int i = user.logs.size() - 1; i >= 0; i--) {
                JSONObject log = user.logs.get(i);
                if (call.get("type").isEmpty() || call.get("type").equals(log.getString("type"))) {
                    logs.add(log);
                }
            }
            MUserInfo.MCreditLogList.Builder list = MUserInfo.MCreditLogList.newBuilder();
            for (JSONObject log : call.page(logs)) {
                list.addLog(MUserInfo.MCreditLog.newBuilder().setId(log.getString("id"))
                        .setTitle(log.getString("title")).setValue(log.getString("value"))
                        .setTime(log.getString("time")).setType(log.getIntValue("type"))
                        .setState(log.getIntValue("state")));
            }
            return list.build();
        });
        server.api("MNotifyList", call -> {
            State.Account user = call.user();
            MUserNotify.MNotifyList.Builder list = MUserNotify.MNotifyList.newBuilder();
            for (JSONObject n : call.page(notifications(call, user))) {
                list.addNotify(MUserNotify.MNotify.newBuilder().setId(n.getString("id"))
                        .setTitle(n.getString("title")).setContent(n.getString("content"))
                        .setCreateTime(n.getString("createTime")).setIsRead(n.getIntValue("isRead")));
            }
            return list.build();
        });
        server.api("MReadNotify", call -> {
            notification(call).put("isRead", 1);
            return MCommon.MRet.newBuilder().setCode(0).build();
        });
        server.api("MDelNotify", call -> {
            call.state.seed.getJSONArray("notifications").remove(notification(call));
            return MCommon.MRet.newBuilder().setCode(0).build();
        });
        server.api("MTicketList", call -> {
            State.Account user = call.user();
            String today = State.today();
            MAppTicket.MTicketList.Builder list = MAppTicket.MTicketList.newBuilder();
            List<JSONObject> tickets = new ArrayList<JSONObject>();
            for (JSONObject t : user.tickets) {
                boolean past = t.getString("endTime").compareTo(today) < 0;
                if (call.get("type").equals("1") || (call.get("type").equals("2") ? past
                        : !past && t.getIntValue("state") == 0)) {
                    tickets.add(t);
                }
            }
            for (JSONObject t : call.page(tickets)) {
                list.addList(MAppTicket.MTicket.newBuilder().setId(t.getString("id"))
                        .setTitle(t.getString("title")).setValue(t.getString("value"))
                        .setCode(t.getString("code")).setStoreName(t.getString("storeName"))
                        .setBeginTime(t.getString("beginTime")).setEndTime(t.getString("endTime"))
                        .setState(t.getIntValue("state")));
            }
            return list.build();
        });
        server.api("MGoodsList", call -> {
            State.Account user = call.user();
            List<JSONObject> goods = new ArrayList<JSONObject>();
            for (String id : user.privileges) {
                goods.add(call.state.find("goods", id));
            }
            MAppGoods.MGoodsList.Builder list = MAppGoods.MGoodsList.newBuilder();
            for (JSONObject g : call.page(goods)) {
                list.addGoods(ShopApis.goods(g));
            }
            return list.build();
        });
    }

    /** The code must be the one last sent to the phone (a leading zero may be lost on the way). */
    static void checkCode(StubServer.Call call) throws StubServer.Fail {
        String sent = call.state.smsCodes.get(call.get("phone"));
        if (sent == null || !String.valueOf(Integer.parseInt(sent)).equals(
                call.get("code").isEmpty() ? "" : String.valueOf(Integer.parseInt(call.get("code"))))) {
            throw new StubServer.Fail(1, "验证码错误");
        }
    }

    /** The profile fields sent; an empty one, or sex 2, leaves the field as it is. */
    static com.daltetia.zm.proto.MUserAccount.MMe updateUser(StubServer.Call call) throws StubServer.Fail {
        State.Account user = call.user();
        if (!call.get("name").isEmpty()) {
            user.name = call.get("name");
        }
        if (!call.get("headImg").isEmpty()) {
            user.headImg = "/upload/" + call.get("headImg");
        }
        if (call.get("sex").equals("0") || call.get("sex").equals("1")) {
            user.sex = Integer.parseInt(call.get("sex"));
        }
        if (!call.get("ageGroup").isEmpty()) {
            user.ageGroup = call.get("ageGroup");
        }
        State.City city = call.state.cityByCode(call.get("areaCode"));
        if (city != null) {
            user.cityCode = city.code;
            user.city = city.name;
        }
        return AccountApis.me(user);
    }

    static List<JSONObject> notifications(StubServer.Call call, State.Account user) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject n : call.state.list("notifications")) {
            if (user.id.equals(n.getString("owner"))) {
                mine.add(n);
            }
        }
        return mine;
    }

    static JSONObject notification(StubServer.Call call) throws StubServer.Fail {
        for (JSONObject n : notifications(call, call.user())) {
            if (n.getString("id").equals(call.get("id"))) {
                return n;
            }
        }
        throw new StubServer.Fail(1, "消息不存在");
    }

}
