/*
 * Stateless formatting and lookup helpers for mall orders and products. They cover order status
 * labels, prices given in cents, sales and stock totals, and "key=value,key=value" specification
 * strings used to pick a matching product spec. Each method works only on its arguments, except
 * isShowMall, which also queries the dictionary.
 */
package com.mitanix.g3.jyk.patient.model;

import android.text.TextUtils;

import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;

import java.util.ArrayList;
import java.util.List;

public class MallHelper {


    public static final String ORDER_STATUS_DELETED = "DELETED";
    public static final String ORDER_STATUS_WAIT_PAY = "WAIT_PAY";
    public static final String ORDER_STATUS_SUCCESS = "SUCCESS";
    public static final String ORDER_STATUS_CLOSED = "CLOSED";
    public static final String ORDER_STATUS_WAIT_DELIVERY = "WAIT_DELIVERY";
    public static final String ORDER_STATUS_HAS_DELIVERY = "HAS_DELIVERY";
    public static final String ORDER_STATUS_WAIT_RECEIVE = "WAIT_RECEIVE";
    public static final String ORDER_STATUS_REFUND = "REFUND";
    /**
     * The empty string stands for all statuses; getOrderStatusText checks it first and returns an
     * empty label for it.
     */
    public static final String ORDER_STATUS_ALL = "";

    /**
     * Matches the constants above ignoring case and returns a Chinese display label. A null or
     * unknown status also returns an empty string.
     */
    public static String getOrderStatusText( final String status ){
        if( ORDER_STATUS_ALL.equalsIgnoreCase(status)) {
            return "";
        }else if( ORDER_STATUS_DELETED.equalsIgnoreCase(status)) {
            return "已删除";
        } else if( ORDER_STATUS_WAIT_PAY.equalsIgnoreCase(status)) {
            return "待付款";
        } else if( ORDER_STATUS_SUCCESS.equalsIgnoreCase(status)) {
            return "交易成功";
        } else if( ORDER_STATUS_CLOSED.equalsIgnoreCase(status)) {
            return "已关闭";
        } else if( ORDER_STATUS_WAIT_DELIVERY.equalsIgnoreCase(status)) {
            return "待发货";
        } else if( ORDER_STATUS_HAS_DELIVERY.equalsIgnoreCase(status)) {
            return "已发货";
        } else if( ORDER_STATUS_WAIT_RECEIVE.equalsIgnoreCase(status)) {
            return "待收货";
        } else if( ORDER_STATUS_REFUND.equalsIgnoreCase(status)) {
            return "售后";
        } else {
            return "";
        }
    }

    /**
     * True if any dictionary entry under "isShowMall" has dictid "1". A null query result or no
     * match returns false.
     */
    public static boolean isShowMall(){
        List<Dict> query = DictUtil.query("isShowMall");
        if( query != null ) {
            for (Dict dict : query) {
                if( "1".equals( dict.dictid ) )
                    return true;
            }
        }
        return false;
    }

    /**
     * 字符串标价转成价格字符串
     */
    public static String getStrPrice( final String strPrice ){
        // The input is a whole number of cents and the output is yuan with up to two decimals. A
        // null or empty input gives "0".
        if( TextUtils.isEmpty( strPrice) ) {
            return "0";
        }else if( strPrice != null && strPrice.contains( "-" ) ){
            final String[] array = strPrice.split( "-" );
            String strNewPrice = "";
            for ( final String p : array ) {
                // Testing for an empty accumulated string works as a separator check because every
                // part yields at least "0".
                if( !strNewPrice.isEmpty())strNewPrice += "-";
                strNewPrice += getStrPrice( p );
            }
            return strNewPrice;
        } else {
            String string;
            int price = 0;
            // An unparsable value leaves price at 0, so the result is "0".
            try {
                price = Integer.parseInt(strPrice);
            } catch (NumberFormatException e) {
            }
            final int yuan = price / 100;
            final int jiao = price % 100;
            string = String.valueOf(yuan);
            // For example, 1205 gives yuan 12 and jiao 5, padded to "12.05"; 1250 gives "12.50";
            // whole amounts drop the decimals.
            if (jiao != 0) {
                if (jiao <= 9)
                    string += ".0" + jiao;
                else
                    string += "." + jiao;
            }
            return string;
        }
    }

    /**
     * 获取带人民币符号的原价
     */
    public static CharSequence getOldPrice( final String price_from_ser ){
        // Prefixes the full-width yuan sign to the formatted price.
        return "￥" + getStrPrice( price_from_ser );
    }

    /**
     * Keeps only the URLs flagged as main pictures, in their original order.
     */
    public static List<String> getMainPicList(ShopProductDetailResp resp){
        List<String> list = new ArrayList<>();

        for (final ShopProductDetailResp.UrlsBean bean : resp.getUrls()) {
            if( bean.isMainPic() ){
                list.add( bean.getUrl() );
            }
        }
        return list;
    }

    public static String getXiaoliangAll( ShopProductDetailResp resp ){
        int selled = 0;
        for (final ShopProductDetailResp.SpecsBean bean : resp.getSpecs()) {
            try {
                // A sale count that cannot be parsed is skipped instead of stopping the total.
                final int sale = Integer.parseInt(bean.getSpecSale());
                selled += sale;
            } catch (NumberFormatException e) {
            }
        }

        return "销量："+selled;
    }

    /**
     * Sums stock across all specs.
     */
    public static String getStockAll(final ShopProductDetailResp resp ){
        int stockAll = 0;
        for (final ShopProductDetailResp.SpecsBean bean : resp.getSpecs()) {
            stockAll += bean.getStock();
        }
        return "库存："+stockAll;
    }

    /**
     * 获取选择描述
     */
    public static String getSelected( String strSelected ){
        // For example, "color=red,size=L" becomes "red;L"; entries with nothing after "=" are
        // dropped.
        if( TextUtils.isEmpty(strSelected) )
            return "";
        String selected = "";
        final String[] split = strSelected.split(",");
        for ( final String s : split ) {
            String[] split1 = s.split("=");
            if( split1.length > 1 ){
                if( !selected.isEmpty() ) selected += ";";
                selected += split1[1];
            }
        }
        return selected;
    }

    /**
     * 格式key=value,key=value
     */
    public static String updateAttrib( String attribute, final String keyValue ){
        // A null attribute becomes empty and continues on to the append path. Otherwise, an empty
        // keyValue, or one equal to the whole attribute, returns the attribute unchanged.
        if( attribute == null ) {
            attribute = "";
        } else if( TextUtils.isEmpty( keyValue ) ){
            return attribute;
        } else if( attribute.equals(keyValue) ){
            return attribute;
        }
        final String[] kv = keyValue.split( "=" );
        // Without "=" there is no key to match, so nothing changes.
        if( kv.length < 2 ) return attribute;
        final String[] split = attribute.split(",");

        for ( final String s : split ) {
            // Matching is by substring, so the first entry whose text contains the key is
            // replaced. For example, updating "color=red,size=L" with "size=M" gives
            // "color=red,size=M".
            if( s.contains( kv[0] ) ){
                attribute = attribute.replace( s, keyValue );
                return attribute;
            }
        }
        // 没有替换，那就追加一个
        if( attribute.isEmpty() || attribute.endsWith(",") ){
            attribute += keyValue;
        } else {
            attribute += ","+keyValue;
        }
        return attribute;
    }

    /**
     * key=value,key=
     */
    public static int getSpecIndex( ShopProductDetailResp product, String specifications ){
        // Returns the index of the first spec whose name equals the whole string or contains every
        // comma-separated part of it, or -1 if none does.
        if( product == null || specifications == null )return -1;
        final String[] split = specifications.split(",");

        for (final ShopProductDetailResp.SpecsBean bean : product.getSpecs()) {
            String sepcName = bean.getSepcName();
            if( specifications.equals( sepcName ) )
                return product.getSpecs().indexOf(bean);

            for ( final String key : split ) {
                // Each matched part is cut out of the name. A missing part replaces the name with
                // a marker, so the check below fails.
                if( sepcName.contains(key) )sepcName = sepcName.replace( key, "" );
                else{
                    sepcName = "no contains";
                    break;
                }
            }

            // A spec matches when only commas remain. For example, name "red,L" with selection
            // "L,red" strips "L" and then "red", leaving ",", which counts as a match.
            if( sepcName.replace(",","").isEmpty() )
                return product.getSpecs().indexOf(bean);
        }
        return -1;
    }

    /**
     * 总额=标价*数量
     */
    public static String getTotalPrice(final String chk_classic, final int buytimes) {
        // An unparsable unit price counts as 0. The result is in the input's units; for example,
        // "1990" and 3 give "5970".
        int yuan = 0;
        try {
            yuan = Integer.parseInt(chk_classic);
        } catch (NumberFormatException e) {
        }
        return String.valueOf(yuan*buytimes);
    }

    /**
     * Returns the same fixed freight label for every product.
     */
    public static String getYunfei(ShopProductDetailResp resp){
        return "运费：不包邮";
    }

}
