package com.lanrobex.app.common.app;

import android.text.TextUtils;

import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.ClassDiscountRulesBean;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.nake.modulebase.utils.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods cashier's price rules: a line's member price, the offers an order amount meets, and
 * what the chosen offers take off and give.
 */
public class CalcProductPrice {

    /** What the chosen offers come to (calcActivity). */
    public interface ActivityCallBack {
        /**
         * @param hasPresent     whether an offer gives something (points or money)
         * @param activityAmount what the offers take off the amount
         * @param getMoney       money the offers give the member
         * @param getGoodsNum    the amount the offers were worked out on
         * @param payGoodsNum    the goods amount to pay, before the offers' reduction
         * @param getPoint       the points the order earns (goods points and the offers' points)
         * @param getGoodsName   the names of the offers that apply
         * @param tvGetPointText the points as shown
         */
        void calcResult(boolean hasPresent, double activityAmount, double getMoney, double getGoodsNum, double payGoodsNum,
                        double getPoint, String getGoodsName, String tvGetPointText);
    }

    /**
     * Works out a line's pay price, unless its price was set by hand (IsModify 1): the list
     * price, for a member times the level's fraction for the goods' class (or its parent class,
     * found in classCache) or else the level's DiscountPercent (0 counts as no discount), to the
     * cent.
     */
    public static void calcProductPrice(ShowGoodsBean goods, MemCardBean member, List<GoodsClassBean> classCache) {
        if (goods.getIsModify() == 1) {
            return;
        }
        double fraction = 1;
        if (member != null) {
            fraction = member.getDiscountPercent() > 0 ? member.getDiscountPercent() : 1;
            String classId = goods.getClassID();
            String parentId = "";
            for (GoodsClassBean goodsClass : classCache == null ? new ArrayList<GoodsClassBean>() : classCache) {
                if (goodsClass.getId().equals(classId)) parentId = goodsClass.getParentID();
            }
            Double own = null, parent = null;
            for (ClassDiscountRulesBean rule : member.getClassDiscountRules() == null ? new ArrayList<ClassDiscountRulesBean>() : member.getClassDiscountRules()) {
                if (!TextUtils.isEmpty(classId) && rule.getClassID().equals(classId)) own = rule.getDiscountPercent();
                if (!TextUtils.isEmpty(parentId) && rule.getClassID().equals(parentId)) parent = rule.getDiscountPercent();
            }
            if (own != null) fraction = own;
            else if (parent != null) fraction = parent;
        }
        goods.setPayPrice(CommonUtils.doubleMulti(goods.getPrice(), fraction, 2));
    }

    /** The offers an amount meets (MeetAmount at most the amount), members-only ones only for a member. */
    public static List<ActivityBean> getMatchedActivity(double amount, List<ActivityBean> activityList, boolean isMember) {
        List<ActivityBean> matched = new ArrayList<>();
        if (activityList == null) return matched;
        for (ActivityBean activity : activityList) {
            if (activity.getMeetAmount() <= amount && (isMember || activity.getIsMemberOnly() == 0)) {
                matched.add(activity);
            }
        }
        return matched;
    }

    /**
     * Works out the chosen offers on the amount (less otherDiscount, e.g. coupons): each offer the
     * amount meets takes off its ReduceAmount or (1 − DiscountPercent) of the amount, to the cent
     * (set as its RealReduceAmount; one that is not met takes nothing), all together at most the
     * amount; for a member they also give points and money. The points are the goods points
     * (goodsPoint) or, with pointByPaidAmount, pointPercent points per yuan paid after the offers,
     * plus the offers' points, rounded as PointPrecision says (0 two decimals, 1 whole half up,
     * 2 whole cut, 3 one decimal, 4 three decimals).
     */
    public static void calcActivity(List<ActivityBean> activities, List<ShowGoodsBean> goods, double amount, double goodsPoint, double otherDiscount,
                                    boolean isMember, double pointPercent, boolean pointByPaidAmount, SysArgumentsBean sysArguments, ActivityCallBack callBack) {
        double base = CommonUtils.doubleMinus(amount, otherDiscount, 2);
        double reduce = 0, giveMoney = 0, givePoint = 0;
        StringBuilder names = new StringBuilder();
        for (ActivityBean activity : activities == null ? new ArrayList<ActivityBean>() : activities) {
            boolean met = activity.getMeetAmount() <= base && (isMember || activity.getIsMemberOnly() == 0);
            double off = !met ? 0 : activity.getReduceAmount() > 0 ? activity.getReduceAmount()
                    : activity.getDiscountPercent() > 0 ? CommonUtils.doubleMulti(base, 1 - activity.getDiscountPercent(), 2) : 0;
            off = Math.min(off, CommonUtils.doubleMinus(base, reduce));
            activity.setRealReduceAmount(off);
            if (!met) continue;
            reduce = CommonUtils.doubleSum(reduce, off);
            if (isMember) {
                giveMoney = CommonUtils.doubleSum(giveMoney, activity.getGiveMoney());
                givePoint = CommonUtils.doubleSum(givePoint, activity.getGivePoint());
            }
            names.append(names.length() == 0 ? "" : ",").append(activity.getActName());
        }
        double point = 0;
        if (isMember) {
            point = pointByPaidAmount ? CommonUtils.doubleMulti(pointPercent, CommonUtils.doubleMinus(base, reduce)) : goodsPoint;
            point = CommonUtils.doubleSum(point, givePoint);
        }
        int precision = sysArguments == null ? 0 : sysArguments.getPointPrecision();
        int scale = precision == 1 || precision == 2 ? 0 : precision == 3 ? 1 : precision == 4 ? 3 : 2;
        point = BigDecimal.valueOf(point).setScale(scale, precision == 2 ? RoundingMode.DOWN : RoundingMode.HALF_UP).doubleValue();
        callBack.calcResult(giveMoney > 0 || givePoint > 0, reduce, giveMoney, base, CommonUtils.doubleHalfUp(amount, 2), point, names.toString(),
                CommonUtils.deletePoopZero(String.valueOf(point)));
    }
}
