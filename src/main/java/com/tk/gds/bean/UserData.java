/*
 * Keeps a user profile as 31 String fields, each mirrored into the app's key-value store through
 * SpHelper using the application context. Every setter writes the field and then the store. Every
 * getter prefers the stored value and falls back to the field only when the store holds nothing.
 * getAllAttributes runs every getter so null fields pick up stored values, and setAttributes runs
 * every setter to write all current field values back. Because the getters read the shared store
 * on each call, separate UserData instances see each other's writes.
 */
package com.tk.gds.bean;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.common.SpHelper;

public class UserData {
    /**
     * Each field is only an in-memory copy of one store entry. The store key equals the field name
     * except for commission_rate, and uid is written by setId rather than a setUid.
     */
    private String uid;
    private String auth_code;
    private String token;
    private String avatar;
    private String group_id;
    private String is_bind_pdd;
    private String nickname;
    private String truename;
    /**
     * Stored under the key "rate", not "commission_rate", by both setCommission_rate and
     * getCommission_rate, so any code reading the store directly must use "rate".
     */
    private String commission_rate;
    private String is_share_vip;
    private String group_name;
    private String phone;
    private String username;
    private String alipay_account;
    private String email;
    private String balance;
    private String point;
    private String is_bind_tb;
    private String exp;
    private String sex;
    private String city;
    private String county;
    private String detail_address;
    private String weixin;
    private String birthday;
    private String province;
    private String exp_full;
    private String is_complete_info;
    private String is_bind_up;
    private String is_notice;
    private String referrer_phone;

    /**
     * Calls all 31 getters and discards the results. The useful side effect is that any field
     * still null takes its stored value when that value is non-empty. A field that already holds a
     * value is left unchanged even when the store differs, and a field whose stored entry is
     * missing or empty stays null.
     */
    public void getAllAttributes() {
        getUid();
        getToken();
        getAvatar();
        getGroup_id();

        getNickname();
        getTruename();
        getIs_bind_pdd();
        getAlipay_account();

        getCommission_rate();
        getIs_share_vip();
        getGroup_name();
        getPhone();

        getEmail();
        getBalance();
        getPoint();
        getExp();

        getExp_full();
        getAuth_code();
        getIs_bind_tb();
        getSex();

        getCity();
        getCounty();
        getDetail_address();
        getWeixin();

        getUsername();
        getProvince();
        getBirthday();
        getIs_complete_info();
        getIs_bind_up();
        getIs_notice();
        getReferrer_phone();
    }

    /**
     * Passes each field to its own setter, which reassigns the same value and pushes it to the
     * store, so this persists the whole in-memory profile in one pass. A null field is handed to
     * SpHelper.put as null. Calling getAllAttributes first fills null fields from the store, so
     * those stored values are written back instead of nulls.
     */
    public void setAttributes() {
        // uid goes through setId, the only setter not named after its field, but it still stores
        // under the key "uid".
        setId(uid);
        setToken(token);
        setAvatar(avatar);
        setGroup_id(group_id);

        setNickname(nickname);
        setTruename(truename);
        setIs_bind_pdd(is_bind_pdd);
        setAlipay_account(alipay_account);

        setCommission_rate(commission_rate);
        setIs_share_vip(is_share_vip);
        setGroup_name(group_name);
        setPhone(phone);

        setEmail(email);
        setBalance(balance);
        setPoint(point);
        setExp(exp);

        setExp_full(exp_full);
        setAuth_code(auth_code);
        setIs_bind_tb(is_bind_tb);
        setSex(sex);

        setCity(city);
        setCounty(county);
        setDetail_address(detail_address);
        setWeixin(weixin);

        setUsername(username);
        setProvince(province);
        setBirthday(birthday);
        setIs_complete_info(is_complete_info);
        setIs_bind_up(is_bind_up);
        setIs_notice(is_notice);
        setReferrer_phone(referrer_phone);
    }

    /**
     * 获取某个属性 (reads the persisted value, "" when absent)
     */
    public String getAttribute(String key) {
        // The "" default is what every getter tests with length() <= 0, so a missing key and a
        // stored empty string are treated alike as absent.
        return SpHelper.get(CaiNiaoApplication.getAppContext(), key, "");
    }

    public void setId(String uid) {
        // Both copies end up equal. Afterwards getUid returns the stored value, unless it is
        // empty: setId("") stores "" and getUid then falls back to the field, which is also "".
        this.uid = uid;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "uid", this.uid);
    }

    // The persisted value wins over the in-memory field when it is non-empty
    public String getUid() {
        // Example: field null and store "42" makes the field "42" and returns "42". Field "7" and
        // store "42" returns "42" while the field stays "7". Store "" returns the field, possibly
        // null.
        if (getAttribute("uid") == null || getAttribute("uid").length() <= 0) {
            return this.uid;
        } else {
            // The field is only seeded when it is null, so a non-null field that differs from the
            // store is never corrected here; only setId replaces it.
            if (this.uid == null) {
                this.uid = getAttribute("uid");

            }
            // Returns a fresh store read rather than this.uid, so while the store is non-empty the
            // field never affects the result.
            return getAttribute("uid");
        }
    }

    public void setToken(String token) {
        this.token = token;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "token", this.token);
    }

    /**
     * Since the store is read on every call, a setToken on another UserData instance changes what
     * this instance returns, even though this.token may still hold the older value.
     */
    public String getToken() {
        if (getAttribute("token") == null || getAttribute("token").length() <= 0) {
            return this.token;
        } else {
            if (this.token == null) {
                this.token = getAttribute("token");

            }
            return getAttribute("token");
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "avatar", this.avatar);
    }

    /**
     * Null comes back only when the store has no non-empty avatar and this instance never received
     * one through setAvatar or an earlier seeding read.
     */
    public String getAvatar() {
        if (getAttribute("avatar") == null || getAttribute("avatar").length() <= 0) {
            return this.avatar;
        } else {
            if (this.avatar == null) {
                this.avatar = getAttribute("avatar");

            }
            return getAttribute("avatar");
        }
    }

    /**
     * Passing null sets the field to null and hands null to SpHelper.put. getGroup_id then returns
     * whatever non-empty value the store reports for the key, or else null.
     */
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "group_id", this.group_id);
    }

    public String getGroup_id() {
        if (getAttribute("group_id") == null || getAttribute("group_id").length() <= 0) {
            return this.group_id;
        } else {
            if (this.group_id == null) {
                this.group_id = getAttribute("group_id");

            }
            return getAttribute("group_id");
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "nickname", this.nickname);
    }

    /**
     * When a value is stored, this reads the store up to four times: twice in the emptiness test,
     * once to seed a null field, and once for the returned value.
     */
    public String getNickname() {
        if (getAttribute("nickname") == null || getAttribute("nickname").length() <= 0) {
            return this.nickname;
        } else {
            if (this.nickname == null) {
                this.nickname = getAttribute("nickname");

            }
            return getAttribute("nickname");
        }
    }

    public void setTruename(String truename) {
        this.truename = truename;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "truename", this.truename);
    }

    public String getTruename() {
        if (getAttribute("truename") == null || getAttribute("truename").length() <= 0) {
            return this.truename;
        } else {
            if (this.truename == null) {
                this.truename = getAttribute("truename");

            }
            return getAttribute("truename");
        }
    }

    public void setIs_bind_pdd(String is_bind_pdd) {
        this.is_bind_pdd = is_bind_pdd;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_bind_pdd", this.is_bind_pdd);
    }

    public String getIs_bind_pdd() {
        if (getAttribute("is_bind_pdd") == null || getAttribute("is_bind_pdd").length() <= 0) {
            return this.is_bind_pdd;
        } else {
            if (this.is_bind_pdd == null) {
                this.is_bind_pdd = getAttribute("is_bind_pdd");

            }
            return getAttribute("is_bind_pdd");
        }
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "alipay_account", this.alipay_account);
    }

    public String getAlipay_account() {
        if (getAttribute("alipay_account") == null || getAttribute("alipay_account").length() <= 0) {
            return this.alipay_account;
        } else {
            if (this.alipay_account == null) {
                this.alipay_account = getAttribute("alipay_account");

            }
            return getAttribute("alipay_account");
        }
    }

    /**
     * Writes to "rate", and getCommission_rate reads the same key, so the pair stays consistent
     * even though the key differs from the field name.
     */
    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "rate", this.commission_rate);
    }

    /**
     * Example: after setCommission_rate("0.5") on any instance, the store holds "rate" = "0.5" and
     * this returns "0.5", seeding this.commission_rate if it was null.
     */
    public String getCommission_rate() {
        if (getAttribute("rate") == null || getAttribute("rate").length() <= 0) {
            return this.commission_rate;
        } else {
            if (this.commission_rate == null) {
                this.commission_rate = getAttribute("rate");

            }
            return getAttribute("rate");
        }
    }

    public void setIs_share_vip(String is_share_vip) {
        this.is_share_vip = is_share_vip;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_share_vip", this.is_share_vip);
    }

    public String getIs_share_vip() {
        if (getAttribute("is_share_vip") == null || getAttribute("is_share_vip").length() <= 0) {
            return this.is_share_vip;
        } else {
            if (this.is_share_vip == null) {
                this.is_share_vip = getAttribute("is_share_vip");

            }
            return getAttribute("is_share_vip");
        }
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "group_name", this.group_name);
    }

    public String getGroup_name() {
        if (getAttribute("group_name") == null || getAttribute("group_name").length() <= 0) {
            return this.group_name;
        } else {
            if (this.group_name == null) {
                this.group_name = getAttribute("group_name");

            }
            return getAttribute("group_name");
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "phone", this.phone);
    }

    public String getPhone() {
        if (getAttribute("phone") == null || getAttribute("phone").length() <= 0) {
            return this.phone;
        } else {
            if (this.phone == null) {
                this.phone = getAttribute("phone");

            }
            return getAttribute("phone");
        }
    }

    public void setEmail(String email) {
        this.email = email;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "email", this.email);
    }

    public String getEmail() {
        if (getAttribute("email") == null || getAttribute("email").length() <= 0) {
            return this.email;
        } else {
            if (this.email == null) {
                this.email = getAttribute("email");

            }
            return getAttribute("email");
        }
    }

    /**
     * Balance, point and exp are kept as text. Nothing here parses or checks them, so whatever
     * string is given is stored and later returned verbatim.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "balance", this.balance);
    }

    public String getBalance() {
        if (getAttribute("balance") == null || getAttribute("balance").length() <= 0) {
            return this.balance;
        } else {
            if (this.balance == null) {
                this.balance = getAttribute("balance");

            }
            return getAttribute("balance");
        }
    }

    public void setPoint(String point) {
        this.point = point;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "point", this.point);
    }

    public String getPoint() {
        if (getAttribute("point") == null || getAttribute("point").length() <= 0) {
            return this.point;
        } else {
            if (this.point == null) {
                this.point = getAttribute("point");

            }
            return getAttribute("point");
        }
    }

    public void setExp(String exp) {
        this.exp = exp;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "exp", this.exp);
    }

    public String getExp() {
        if (getAttribute("exp") == null || getAttribute("exp").length() <= 0) {
            return this.exp;
        } else {
            if (this.exp == null) {
                this.exp = getAttribute("exp");

            }
            return getAttribute("exp");
        }
    }

    public void setExp_full(String exp_full) {
        this.exp_full = exp_full;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "exp_full", this.exp_full);
    }

    public String getExp_full() {
        if (getAttribute("exp_full") == null || getAttribute("exp_full").length() <= 0) {
            return this.exp_full;
        } else {
            if (this.exp_full == null) {
                this.exp_full = getAttribute("exp_full");

            }
            return getAttribute("exp_full");
        }
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "auth_code", this.auth_code);
    }

    /**
     * Clearing with setAuth_code("") stores an empty string, which counts as absent. This then
     * returns the field, which that same call also set to "".
     */
    public String getAuth_code() {
        if (getAttribute("auth_code") == null || getAttribute("auth_code").length() <= 0) {
            return this.auth_code;
        } else {
            if (this.auth_code == null) {
                this.auth_code = getAttribute("auth_code");

            }
            return getAttribute("auth_code");
        }
    }

    public void setIs_bind_tb(String is_bind_tb) {
        this.is_bind_tb = is_bind_tb;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_bind_tb", this.is_bind_tb);
    }

    public String getIs_bind_tb() {
        if (getAttribute("is_bind_tb") == null || getAttribute("is_bind_tb").length() <= 0) {
            return this.is_bind_tb;
        } else {
            if (this.is_bind_tb == null) {
                this.is_bind_tb = getAttribute("is_bind_tb");

            }
            return getAttribute("is_bind_tb");
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "sex", this.sex);
    }

    public String getSex() {
        if (getAttribute("sex") == null || getAttribute("sex").length() <= 0) {
            return this.sex;
        } else {
            if (this.sex == null) {
                this.sex = getAttribute("sex");

            }
            return getAttribute("sex");
        }
    }

    /**
     * city, county, province and detail_address are independent keys. Setting one leaves the
     * others, and their in-memory fields, unchanged.
     */
    public void setCity(String city) {
        this.city = city;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "city", this.city);
    }

    public String getCity() {
        if (getAttribute("city") == null || getAttribute("city").length() <= 0) {
            return this.city;
        } else {
            if (this.city == null) {
                this.city = getAttribute("city");

            }
            return getAttribute("city");
        }
    }

    public void setCounty(String county) {
        this.county = county;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "county", this.county);
    }

    public String getCounty() {
        if (getAttribute("county") == null || getAttribute("county").length() <= 0) {
            return this.county;
        } else {
            if (this.county == null) {
                this.county = getAttribute("county");

            }
            return getAttribute("county");
        }
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "detail_address", this.detail_address);
    }

    public String getDetail_address() {
        if (getAttribute("detail_address") == null || getAttribute("detail_address").length() <= 0) {
            return this.detail_address;
        } else {
            if (this.detail_address == null) {
                this.detail_address = getAttribute("detail_address");

            }
            return getAttribute("detail_address");
        }
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "weixin", this.weixin);
    }

    public String getWeixin() {
        if (getAttribute("weixin") == null || getAttribute("weixin").length() <= 0) {
            return this.weixin;
        } else {
            if (this.weixin == null) {
                this.weixin = getAttribute("weixin");

            }
            return getAttribute("weixin");
        }
    }

    public void setUsername(String username) {
        this.username = username;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "username", this.username);
    }

    public String getUsername() {
        if (getAttribute("username") == null || getAttribute("username").length() <= 0) {
            return this.username;
        } else {
            if (this.username == null) {
                this.username = getAttribute("username");

            }
            return getAttribute("username");
        }
    }

    public void setProvince(String province) {
        this.province = province;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "province", this.province);
    }

    public String getProvince() {
        if (getAttribute("province") == null || getAttribute("province").length() <= 0) {
            return this.province;
        } else {
            if (this.province == null) {
                this.province = getAttribute("province");

            }
            return getAttribute("province");
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "birthday", this.birthday);
    }

    public String getBirthday() {
        if (getAttribute("birthday") == null || getAttribute("birthday").length() <= 0) {
            return this.birthday;
        } else {
            if (this.birthday == null) {
                this.birthday = getAttribute("birthday");

            }
            return getAttribute("birthday");
        }
    }

    /**
     * The is_ values are stored as plain strings like every other field. Nothing here maps them to
     * booleans, so callers must compare the text themselves.
     */
    public void setIs_complete_info(String is_complete_info) {
        this.is_complete_info = is_complete_info;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_complete_info", this.is_complete_info);
    }

    public String getIs_complete_info() {
        if (getAttribute("is_complete_info") == null || getAttribute("is_complete_info").length() <= 0) {
            return this.is_complete_info;
        } else {
            if (this.is_complete_info == null) {
                this.is_complete_info = getAttribute("is_complete_info");

            }
            return getAttribute("is_complete_info");
        }
    }

    public void setIs_bind_up(String is_bind_up) {
        this.is_bind_up = is_bind_up;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_bind_up", this.is_bind_up);
    }

    public String getIs_bind_up() {
        if (getAttribute("is_bind_up") == null || getAttribute("is_bind_up").length() <= 0) {
            return this.is_bind_up;
        } else {
            if (this.is_bind_up == null) {
                this.is_bind_up = getAttribute("is_bind_up");

            }
            return getAttribute("is_bind_up");
        }
    }

    public void setIs_notice(String is_notice) {
        this.is_notice = is_notice;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "is_notice", this.is_notice);
    }

    public String getIs_notice() {
        if (getAttribute("is_notice") == null || getAttribute("is_notice").length() <= 0) {
            return this.is_notice;
        } else {
            if (this.is_notice == null) {
                this.is_notice = getAttribute("is_notice");

            }
            return getAttribute("is_notice");
        }
    }

    /**
     * Last setter that setAttributes calls. It follows the same order as the others: field first,
     * then the store write under "referrer_phone".
     */
    public void setReferrer_phone(String referrer_phone) {
        this.referrer_phone = referrer_phone;
        SpHelper.put(CaiNiaoApplication.getAppContext(), "referrer_phone", this.referrer_phone);
    }

    /**
     * Last getter that getAllAttributes calls. It follows the same stored-first rule, falling back
     * to the field only when the stored entry is missing or empty.
     */
    public String getReferrer_phone() {
        if (getAttribute("referrer_phone") == null || getAttribute("referrer_phone").length() <= 0) {
            return this.referrer_phone;
        } else {
            if (this.referrer_phone == null) {
                this.referrer_phone = getAttribute("referrer_phone");

            }
            return getAttribute("referrer_phone");
        }
    }
}
