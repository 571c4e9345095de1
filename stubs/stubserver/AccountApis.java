/* The stub server's system and account apis (see StubServer). */
package stubserver;

import com.daltetia.common.proto.MCommon;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.proto.MUserAccount;
import com.mdx.framework.commons.verify.Md5;

class AccountApis {

    static void register(StubServer server) {
        server.api("MSysParams", call -> MSystem.MSysParams.newBuilder()
                .setParam1(call.state.sysParams.getString("param1"))
                .setParam2(call.state.sysParams.getString("param2"))
                .setParam3(call.state.sysParams.getString("param3"))
                .setParam4(call.state.sysParams.getString("param4"))
                .setParam5(call.state.sysParams.getString("param5")).build());
        server.api("MCityMatch", call -> {
            State.City city = call.state.cityByName(call.get("name"));
            return city == null ? MCommon.MRet.newBuilder().setCode(1).setMsg("未开通城市").build()
                    : MCommon.MRet.newBuilder().setCode(0).setMsg(city.code).build();
        });
        server.api("MLogin", AccountApis::login);
        server.api("MGetUserInfo", call -> me(call.user()));
        server.api("MLogout", call -> {
            call.user();
            call.state.logout(call.get("verify"));
            return MCommon.MRet.newBuilder().setCode(0).setMsg("已退出").build();
        });
        server.api("MFeedback", call -> {
            if (call.get("content").trim().isEmpty()) {
                throw new StubServer.Fail(1, "请输入反馈内容");
            }
            State.Account user = call.state.byVerify(call.get("verify"));
            call.state.feedback.add((user == null ? "" : user.id) + ":" + call.get("content"));
            return MCommon.MRet.newBuilder().setCode(0).setMsg("提交成功").build();
        });
        server.api("MFastLogin", call -> {
            State.Account account = new State.Account();
            account.id = call.state.newId();
            account.name = "用户" + account.id;
            account.credit = "0";
            account.recommendCode = "ZM" + account.id;
            call.state.accounts.add(account);
            return account(account, call.state.login(account));
        });
    }

    static MUserAccount.MAccount login(StubServer.Call call) throws StubServer.Fail {
        State.Account account = call.state.byPhoneOrName(call.get("account"));
        if (account == null || account.passwordMd5 == null
                || !account.passwordMd5.equals(call.get("password"))) {
            throw new StubServer.Fail(1, "账号或密码错误");
        }
        return account(account, call.state.login(account));
    }

    static MUserAccount.MMe me(State.Account a) {
        return MUserAccount.MMe.newBuilder().setId(a.id).setPhone(a.phone == null ? "" : a.phone)
                .setHeadImg(a.headImg == null ? "" : a.headImg).setName(a.name == null ? "" : a.name)
                .setCredit(a.credit).setRecommendCode(a.recommendCode).setSex(a.sex)
                .setCityCode(a.cityCode == null ? "" : a.cityCode).setAgeGroup(a.ageGroup == null ? "" : a.ageGroup)
                .setGoodsCnt(a.privileges.size()).setTicketCnt(a.tickets.size())
                .setCity(a.city == null ? "" : a.city).build();
    }

    static MUserAccount.MAccount account(State.Account account, String verify) {
        return MUserAccount.MAccount.newBuilder().setId(account.id).setVerify(verify).build();
    }

    static String md5(String text) {
        try {
            return Md5.md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
