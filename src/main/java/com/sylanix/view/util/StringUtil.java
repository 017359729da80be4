/*
 * Turns raw numbers and flags from orders, bookings, students and goods into the Chinese labels
 * shown on screen, and converts names to pinyin for sorting. Every method is static and keeps no
 * state. Most map codes through a switch or an if chain and return an empty string for codes they
 * do not list. sortLetterByName builds on getPinYin to pick a list index letter.
 */
package com.sylanix.view.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;

public class StringUtil {

    public StringUtil() {

    }

    /**
     * 获得订单页面的总计费用
     * 
     */
    public static String getTotalCost(int count, float totalClassHour, float totalMoney,
            String is_admit_service, String is_need_second_car) {
        String cost = "";
        // Returns an empty string when either flag is missing; each flag pair decides whether the
        // hours and the money are shown or forced to 0. Example: count 2, hours 3.0 and money
        // 150.0 with flags "1" and "0" give 预约 2 条, then 学时 0 金额 ￥150.0 on the second line.
        if (!TextUtils.isEmpty(is_admit_service) && !TextUtils.isEmpty(is_need_second_car)) {
            if (is_admit_service.equals("0") && is_need_second_car.equals("0")) {
                cost = "预约 " + count + " 条\n" + "学时 0" + " 金额 ￥" + "0";
            } else if (is_admit_service.equals("1") && is_need_second_car.equals("1")) {
                cost = "预约 " + count + " 条\n" + "学时 " + totalClassHour + " 金额 ￥"
                        + totalMoney;
            } else if (is_admit_service.equals("1") && is_need_second_car.equals("0")) {
                cost = "预约 " + count + " 条\n" + "学时 0" + " 金额 ￥" + totalMoney;
            } else {
                // Any other pair, such as "0" with "1", or values other than "0" and "1", shows
                // the hours and a money of 0.
                cost = "预约 " + count + " 条\n" + "学时 " + totalClassHour + " 金额 ￥" + "0";
            }
        }
        return cost;
    }

    /**
     * 返回学员阶段
     */
    public static String getStageName(int stage) {
        // Every stage other than 2 and 3, including 0 and negative values, gets the long-distance
        // label.
        String stageName = "科目三(长途)";
        switch (stage) {
            case 2:
                stageName = "科目二";
                break;
            case 3:
                stageName = "科目三";
                break;
            default:
                break;
        }
        return stageName;
    }

    /**
     * 教练列表排序比较首字母
     * 
     * @param coachname
     * @return
     */
    public static String sortLetterByName(String coachname) {
        // Returns # for null, for an empty pinyin result and for a first character that is not a
        // letter, so digits and symbols group together under #.
        if (coachname == null) {
            return "#";
        }
        String pinYinName = getPinYin(coachname);
        if (TextUtils.isEmpty(pinYinName)) {
            return "#";
        }
        // getPinYin lower-cases its result, so the first character is upper-cased before it is
        // matched against A to Z.
        String fstCharUpcase = pinYinName.substring(0, 1).toUpperCase();
        if (fstCharUpcase.matches("[A-Z]")) {// 强制转为大写字母判断;不转大写容易出bug：匹配不上
            return fstCharUpcase.toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * 获取中文字符串的汉语拼音， 例如：汉字--->hanzi. 因多音字暂时不能区分姓名，如曾（ceng,zeng）--->ceng.
     * 
     * @param inputString
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getPinYin(String inputString) {
        // Pinyin tokens add their pinyin text and other tokens add their source text unchanged, so
        // non-Chinese characters pass through; the whole result is then lower-cased.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(inputString);
        StringBuilder sb = new StringBuilder();
        // A null or empty token list leaves the builder empty, which gives an empty string.
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 过滤 html格式&gt;=等 符号
     */
    public static String formatHtml(String htmlstr) {
        String destStr = "";
        if (TextUtils.isEmpty(htmlstr)) {
            return destStr;
        }
        // &amp; is decoded first, so &amp;lt; becomes &lt; and then <. &nbsp; is deleted rather
        // than turned into a space.
        htmlstr = htmlstr.replaceAll("&amp;", "&");
        destStr = htmlstr.replaceAll("&quot;", "\"");
        destStr = destStr.replaceAll("&lt;", "<");
        destStr = destStr.replaceAll("&gt;", ">");
        destStr = destStr.replaceAll("&nbsp;", "");
        return destStr;
    }

    /**
     * 获取预约时段状态
     */
    public static String getTimeStatus(int service_type, int time_status) {
        String timeStatus = "";
        // The same code means different things per service type: code 2 is 不可约 for type 0, 请假 for
        // type 1 and 约满 for any other type. Codes not listed return an empty string.
        if (service_type == 0) {
            switch (time_status) {
                case 0:
                    timeStatus = "可约";
                    break;
                case 1:
                    timeStatus = "锁定";
                    break;
                case 2:
                    timeStatus = "不可约";
                    break;
                case 3:
                    timeStatus = "已约";
                    break;
                case 4:
                    timeStatus = "约满";
                    break;
                case 5:
                    timeStatus = "暂无";
                    break;
            }
        } else if (service_type == 1) {
            switch (time_status) {
                case 0:
                    timeStatus = "可约";
                    break;
                case 1:
                    timeStatus = "锁定";
                    break;
                case 2:
                    timeStatus = "请假";
                    break;
                case 3:
                    timeStatus = "已约";
                    break;
                case 4:
                    timeStatus = "约满";
                    break;
                case 5:
                    timeStatus = "时段已约";
                    break;
                case 6:
                    timeStatus = "不可约";
                    break;
            }
        } else {
            // Any service type besides 0 and 1 uses this table, where codes 3 and 4 share one
            // label.
            switch (time_status) {
                case 0:
                    timeStatus = "可约";
                    break;
                case 1:
                    timeStatus = "已约";
                    break;
                case 2:
                    timeStatus = "约满";
                    break;
                case 3:
                    timeStatus = "不可约";
                    break;
                case 4:
                    timeStatus = "不可约";
                    break;
                case 5:
                    timeStatus = "邀请中";
                    break;
            }
        }
        return timeStatus;
    }

    /**
     * 获得订单的支付状态
     */
    public static String getOrderStatus(int status) {
        String orderStatus = "";
        // Codes run from -1 to 6; any other code returns an empty string.
        switch (status) {
            case -1:
                orderStatus = "待支付";
                break;
            case 0:
                orderStatus = "已支付";
                break;
            case 1:
                orderStatus = "交易完成";
                break;
            case 2:
                orderStatus = "已过期";
                break;
            case 3:
                orderStatus = "退款中";
                break;
            case 4:
                orderStatus = "退款成功 ";
                break;
            case 5:
                orderStatus = "已取消";
                break;
            case 6:
                orderStatus = "支付金额异常";
                break;
        }
        return orderStatus;
    }

    /**
     * 获得籍贯：0为本地，其余为外地
     */
    public static String getCensus(int is_local_census) {
        String census = "";
        // Only 0 counts as local; every other value, negatives included, is non-local.
        if (is_local_census == 0) {
            census = "本地";
        } else {
            census = "外地";
        }
        return census;
    }

    /**
     * 解析限制字符串：第1位为1返回1，否则第3位为1返回2，其余返回-1
     */
    public static int getLimit(String limit) {
        // At least three characters are needed, and the second character is never read. Examples:
        // 100 gives 1, 001 gives 2, 0x1 gives 2 and 010 gives -1.
        if (TextUtils.isEmpty(limit) || limit.length() < 3) {
            return -1;
        }
        try {
            int costSite = Integer.parseInt(limit.substring(0, 1));
            if (costSite == 1) {
                return 1;
            }
            int isLongTrain = Integer.parseInt(limit.substring(2, 3));
            if (isLongTrain == 1) {
                return 2;
            }
        } catch (Exception e) {
            // A non-digit in the first or third place makes parseInt throw, so a01 returns -1.
            return -1;
        }
        return -1;
    }

    /**
     * 获得交易记录中的类型
     */
    public static String getOrderType(int produce_type) {
        String type = "";
        // Codes other than 1 and 2, including 0, are labeled as top-ups.
        if (produce_type == 1) {
            type = "报名服务";
        } else if (produce_type == 2) {
            type = "购买学时";
        } else {
            type = "费用充值";
        }
        return type;
    }

    /**
     * 获取商品状态
     */
    public static String getGoodStatus(int good_status) {
        String status = "";
        // Only codes 2 to 5 have labels; every other code returns an empty string.
        switch (good_status) {
            case 2:
                status = "已暂停";
                break;
            case 3:
                status = "已冻结";
                break;
            case 4:
                status = "已下架";
                break;
            case 5:
                status = "已删除";
                break;
            default:
                break;
        }
        return status;
    }
}
