/*
 * Builds JSON request bodies for the merchant app's web-service calls and hands each one to a
 * shared RequestManager as a POST to a path under webservice/bicycle/. A lazily created singleton
 * owns that RequestManager, so every request goes through the client built from the first Context
 * given to getInstance. Most methods read userId and sessionCode from SharedPrefs into the body,
 * so those values must be stored, normally after login, before such calls. Login, registration,
 * password recovery, phone-code, news and version requests send neither value. No method returns
 * data; outcomes flow through RequestManager and the RequestErrorHandler passed in, and loadImage
 * is the one non-JSON path.
 */
package com.peldetro.electrombile.merchant.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.bean.ReservationSearch;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : SellerApi
 * @Description : 商户的web服务接口类
 */
public class SellerApi {
    /**
     * Lazily filled by getInstance and never reset, so the first Context and timeout choice last
     * for the life of the process.
     */
    private static SellerApi instance;
    //网络请求的封装
    private RequestManager httpClient;
    /**
     * Created once alongside the client and held for the singleton's lifetime; no method shown
     * here reads it.
     */
    private Gson gson;

    /**
     * 创建SellerApi类的对象
     *
     * @param context 当前上下文环境
     */
    private SellerApi(Context context) {
        // Volley's default timeout constant is passed in, so every request from this class shares
        // one timeout setting chosen at construction.
        httpClient = new RequestManager(context, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
        gson = new Gson();
    }

    /**
     * 获取SellerApi的单例（非线程安全）.
     *
     * @param context 当前上下文环境
     * @return 获取到的SellerApi对象的实例
     */
    public static SellerApi getInstance(Context context) {
        // Only the first call creates the object; later calls ignore their Context argument and
        // return the existing instance with its original client.
        if (instance == null) {
            instance = new SellerApi(context);
        }
        return instance;
    }

    /**
     * 构建请求的接口地址url
     *
     * @param suffix 接口后缀
     * @return url地址
     */
    private String buildUrl(String suffix) {
        // The base address is read on every call, so setting the seller.server system property at
        // runtime changes all later requests. The built-in default ends with a slash, so suffixes
        // are written without a leading one; for example "webservice/bicycle/getSaleList" is
        // simply appended to it.
        return System.getProperty("seller.server", "http://203.0.113.10:7082/") + suffix;
    }

    /**
     * 图片（文件）服务器的地址
     */
    public static String imageHost() {
        // Reads the seller.images system property on each call, falling back to the built-in
        // default; loadImage prefixes relative image paths with this value.
        return System.getProperty("seller.images", "http://203.0.113.20:7081/");
    }

    /**
     * 获取商城新闻列表接口
     *
     * @param context       上下文环境
     * @param newsTypeId    新闻类型id
     * @param currentPage   当前页
     * @param pageSize      当前页大小
     * @param errorListener 请求错误监听
     */
    public void getNewsList(Context context, int newsTypeId, int currentPage, int pageSize,
                            RequestErrorHandler
                                    errorListener) {
        // This request carries no userId or sessionCode, so it can be sent before anyone has
        // logged in.
        JSONObject jsonObject = new JSONObject();

        // postJson sits inside the try after every put, so a JSONException skips the request
        // entirely and errorListener is never told.
        try {
            jsonObject.put("newsTypeId", newsTypeId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);

            //请求获取数据
            httpClient.postJson(context, buildUrl("webservice/bicycle/getNewsInfoList"),
                    jsonObject, errorListener);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取当前销售订单记录列表，分页
     *
     * @param context           上下文环境
     * @param currentPageNumber 当前页
     * @param orderStatus       订单状态
     * @param errorHandler      请求错误监听
     */
    public void getSaleOrderList(Context context, int currentPageNumber, int orderStatus,
                                 RequestErrorHandler errorHandler) {
        // A fresh body per call means no fields leak between requests made through the shared
        // singleton.
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored userId and sessionCode are read with "" passed as the default, so the
            // request is still sent when nothing has been stored yet.
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("currentPage", currentPageNumber);
            // Page size is fixed at 10 here, unlike getSaleList or getAppointList, where the
            // caller chooses it; callers computing page counts must assume ten rows per page.
            jsonObject.put("pageSize", 10);
            jsonObject.put("orderStatus", orderStatus);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSaleOrderList"),
                    jsonObject, errorHandler);
        } catch (JSONException e) {
            // Only the stack trace is printed; the caller receives no callback for this failure.
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的单车申请记录
     *
     * @param context
     * @param applyId      申请记录id
     * @param errorHandler
     */
    public void deleteEquipmentApply(Context context, int applyId,
                                     RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The int applyId is stored as a JSON number, whereas getEquipmentApply and
            // resultEquipmentApplyOrder send their applyId as a String.
            jsonObject.put("applyId", applyId);
            httpClient.postJson(context, buildUrl("webservice/bicycle/delEquipmentApply"),
                    jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前商盟下的申请记录列表
     *
     * @param context           上下文环境
     * @param currentPageNumber 当前页
     * @param applyStatus       申请状态
     * @param errorHandler      失败的监听
     */
    public void getEquipmentApplyList(Context context, int currentPageNumber, String applyStatus,
                                      RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("currentPage", currentPageNumber);
            // Pagination matches getSaleOrderList: currentPage comes from the caller and pageSize
            // is always 10.
            jsonObject.put("pageSize", 10);
            // On Android's JSONObject a null value removes the key, so passing a null applyStatus
            // omits the field from the body rather than sending JSON null.
            jsonObject.put("applyStatus", applyStatus);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getEquipmentApplyList"),
                    jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商家所属的租赁的押金卡
     *
     * @param context
     * @param errorHandler
     */
    public void initDigcard(Context context, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // orgId comes from the in-memory user info rather than SharedPrefs; if
            // App.getUserInfo() returns null, the resulting NullPointerException is not caught by
            // the JSONException handler and propagates to the caller.
            jsonObject.put("orgId", App.getUserInfo().getOrgId());
            // No sessionCode is added here, unlike most requests in this class; only orgId and
            // userId are sent.
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/initDigcard"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-method result callback; loadImage uses it with Bitmap so the decoded image is
     * delivered asynchronously by RequestManager.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * 图片请求接口，相对地址转成绝对地址
     *
     * @param context
     * @param avatarUrl
     * @param width
     * @param height
     * @param callback
     */
    public void loadImage(Context context, String avatarUrl, int width, int height,
                          final Callback<Bitmap> callback) {
        // TextUtils.isEmpty is true for both null and "", and in that case nothing is requested
        // and the callback is never invoked, so callers must not wait on it for a missing URL.
        if (!TextUtils.isEmpty(avatarUrl)) {
            String url;
            if (avatarUrl.contains("http")) {
                url = avatarUrl;
            } else {
                url = imageHost() + avatarUrl;
            }
            // Width and height are passed through untouched; how they bound the decoded Bitmap is
            // decided by RequestManager.
            httpClient.loadImage(context, url, width, height, callback);
        }
    }

    /**
     * 获取预约申请的状态列表
     *
     * @param context
     * @param regStatus
     * @param currentPageNumber
     * @param pageSize
     * @param search
     * @param errorHandler
     */
    public void getAppointList(Context context, String regStatus, int currentPageNumber,
                               int pageSize, ReservationSearch search, RequestErrorHandler
                                       errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            // userId and sessionCode come from stored preferences, while every other field below
            // comes from the caller or the search bean.
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode",
                    ""));
            jsonObject.put("regStatus", regStatus);
            jsonObject.put("currentPage", currentPageNumber);
            jsonObject.put("pageSize", pageSize);
            // search must be non-null, or the NullPointerException escapes the JSONException
            // handler; any null field on it drops the matching key from the body, so an empty
            // filter is simply omitted.
            jsonObject.put("startTime", search.getBeiginTime());
            jsonObject.put("endTime", search.getEndTime());
            jsonObject.put("ownerName", search.getName());
            jsonObject.put("ownerPhone", search.getPhone());
            // The card id from the search bean is sent under the key ownerId; the server reads the
            // owner filter from that name.
            jsonObject.put("ownerId", search.getCardId());
            httpClient.postJson(context, buildUrl("webservice/bicycle/getAppointList"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商户信息
     *
     * @param context
     * @param sellerId
     * @param errorHandler
     */
    public void getSellerInfo(Context context, String sellerId, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller-supplied sellerId is sent as userId in place of the stored one, so this
            // can look up a seller other than the logged-in user while still using the stored
            // sessionCode.
            jsonObject.put("userId", sellerId);
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode",
                    ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSellerInfo"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 拉取销售记录列表
     *
     * @param context
     * @param vin
     * @param payStatus
     * @param currentPageNumber
     * @param pageSize
     * @param errorHandler
     */
    public void getSaleList(Context context, String vin, String payStatus, int currentPageNumber,
                            int pageSize, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode",
                    ""));
            // The vin argument is sent under recordCriteria, so the server receives it as a
            // general search criterion, not as a field named vin.
            jsonObject.put("recordCriteria", vin);
            jsonObject.put("payStatus", payStatus);
            jsonObject.put("currentPage", currentPageNumber);
            // Unlike getSaleOrderList, page size is chosen by the caller, so both values must
            // match whatever paging the list screen assumes.
            jsonObject.put("pageSize", pageSize);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSaleList"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 商户登录
     *
     * @param context      上下文环境
     * @param errorHandler 请求错误监听
     */
    public void sellerLogin(Context context, String regName, String passwd, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Credentials go in the body as given, with no sessionCode, since this is the call
            // that precedes having one; the session values later read by other methods must be
            // stored by whoever handles this response.
            jsonObject.put("regName", regName);
            jsonObject.put("regPasswd", passwd);
            httpClient.postJson(context, buildUrl("webservice/bicycle/sellerLogin"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取销售统计订单
     *
     * @param context           当前上下文环境
     * @param userId            用户id
     * @param beginDate         购买开始日期
     * @param endDate           购买结束日期
     * @param currentPageNumber 当前页
     * @param pageSize          页面分页数量
     * @param errorHandler      错误监听
     */
    public void getSaleCount(Context context, String userId, String beginDate, String endDate,
                             int currentPageNumber, int pageSize, RequestErrorHandler
                                     errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId comes from the argument rather than SharedPrefs, so the caller decides whose
            // sales are counted, while the sessionCode is always the stored one.
            jsonObject.put("userId", userId);
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Dates are forwarded as the caller's strings with no parsing or checks here; their
            // format must already match what the server expects.
            jsonObject.put("buyDateBegin", beginDate);
            jsonObject.put("buyDateEnd", endDate);
            jsonObject.put("currentPage", currentPageNumber);
            jsonObject.put("pageSize", pageSize);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSaleCount"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取手机验证码
     *
     * @param context
     * @param telePhone    手机号
     * @param businessType 业务类型
     * @param messageType  短信类型
     * @param errorHandler
     */
    public void getPhoneCode(Context context, String telePhone, String businessType, String messageType,
                             RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent without userId or sessionCode so it works during registration and password
            // recovery, before a session exists.
            jsonObject.put("telephone", telePhone);
            jsonObject.put("businessType", businessType);
            jsonObject.put("messageType", messageType);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getPhoneCode"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * Prices and the offset are Strings and are sent as JSON strings, not numbers, so any
     * formatting such as decimal places is the caller's responsibility.
     */
    public void commitEquipmentApplyOrder(Context context, String totalPrice, String offset, String
            applyId, String payType, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode",
                    ""));
            // applyId is a String here while deleteEquipmentApply and confirmReceipt send it as an
            // int, so the JSON type of this field differs between those requests.
            jsonObject.put("applyId", applyId);
            jsonObject.put("totalPrice", totalPrice);
            jsonObject.put("offset", offset);
            jsonObject.put("payType", payType);
            httpClient.postJson(context,
                    buildUrl("webservice/bicycle/commitEquipmentApplyOrder"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建销售订单
     *
     * @param context
     * @param money
     * @param price
     * @param deposit
     * @param offset
     * @param rebatePrice
     * @param bicycleId
     * @param payType
     * @param errorHandler
     */
    public void createSaleOrder(Context context, final String money, final String price, final
    String deposit, final String offset, final String rebatePrice, String bicycleId, String payType,
                                RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The money argument is what the server receives as totalPrice; price, deposit, offset
            // and rebatePrice are sent alongside it as separate fields, and no sum is computed on
            // this side.
            jsonObject.put("totalPrice", money);
            jsonObject.put("price", price);
            jsonObject.put("deposit", deposit);
            jsonObject.put("offset", offset);
            jsonObject.put("rebatePrice", rebatePrice);
            // bicycleId ties the new sale order to one bicycle; refundSale later sends the same
            // key to undo a sale.
            jsonObject.put("bicycleId", bicycleId);
            jsonObject.put("payType", payType);
            httpClient.postJson(context, buildUrl("webservice/bicycle/createSaleOrder"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商户添加租赁申请
     *
     * @param context        上下文对象
     * @param contactseller  联系人
     * @param address        地址
     * @param phone          手机号码
     * @param digcardAmount  押金卡数量
     * @param cardAmount     会员卡数量
     * @param equipmentPrice 单车费用
     * @param cardPrice      会员卡费用
     * @param deposit        押金
     * @param errorListener  错误监听
     */
    public void addEquipmentApply(Context context, String contactseller, String address,
                                  String phone, String digcardAmount, String cardAmount, String equipmentPrice,
                                  String cardPrice, String deposit, RequestErrorHandler errorListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Argument names differ from the keys: contactseller is sent as contacts and phone as
            // telephone.
            jsonObject.put("contacts", contactseller);
            jsonObject.put("address", address);
            jsonObject.put("telephone", phone);
            // Quantities and prices are all Strings and reach the server as JSON strings without
            // any numeric validation.
            jsonObject.put("digcardAmount", digcardAmount);
            jsonObject.put("cardAmount", cardAmount);
            jsonObject.put("equipmentPrice", equipmentPrice);
            jsonObject.put("cardPrice", cardPrice);
            jsonObject.put("deposit", deposit);
            httpClient.postJson(context, buildUrl("webservice/bicycle/addEquipmentApply"),
                    jsonObject, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商户注册
     *
     * @param context
     * @param orgId
     * @param regName        用户名
     * @param regPasswd      密码
     * @param messageCode    验证码
     * @param shopName       商家名称
     * @param shopAddress    商家地址
     * @param shopLonlat     商家地址经纬度
     * @param yyzzId         商家营业执照id
     * @param yyzzUrl        商家营业执照Url
     * @param errorListener
     */
    public void sellerRegister(Context context, String orgId, String regName, String regPasswd,
                               String messageCode, String shopName, String shopAddress, String
                                       shopLonlat, String yyzzId, String yyzzUrl, RequestErrorHandler
                                       errorListener) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Registration sends no userId or sessionCode, since the account does not exist yet;
            // orgId is expected to come from a list such as the one getOrgList fetches.
            jsonObject.put("orgId", orgId);
            jsonObject.put("regName", regName);
            jsonObject.put("messageCode", messageCode);
            jsonObject.put("shopName", shopName);
            jsonObject.put("shopAddress", shopAddress);
            jsonObject.put("regPasswd", regPasswd);
            // regName is sent twice, as the login name and again as sellerPhone, so the
            // registration name is also recorded as the seller's phone number.
            jsonObject.put("sellerPhone", regName);
            jsonObject.put("yyzzId", yyzzId);
            jsonObject.put("yyzzUrl", yyzzUrl);
            // shopLonlat is passed as a single string; its format is whatever the caller built and
            // is not checked here.
            jsonObject.put("shopLonlat", shopLonlat);
            httpClient.postJson(context, buildUrl("webservice/bicycle/sellerRegister"), jsonObject,
                    errorListener);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 商户添加需求
     *
     * @param context
     * @param jsonObject   json对象
     * @param errorHandler 错误监听
     */
    public void addSaleInfo(Context context, JSONObject jsonObject, RequestErrorHandler
            errorHandler) {
        try {
            // The caller's JSONObject is modified in place: userId and sessionCode are added or
            // overwritten in that same object, and it stays changed after the call returns.
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Apart from these two keys, the body's content is entirely what the caller assembled.
            httpClient.postJson(context, buildUrl("webservice/bicycle/addSaleInfo"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 确认收货
     *
     * @param context
     * @param applyId
     * @param errorHandler
     */
    public void confirmReceipt(Context context, int applyId, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The int applyId becomes a JSON number, matching deleteEquipmentApply but not the
            // String form used by getEquipmentApply.
            jsonObject.put("applyId", applyId);
            httpClient.postJson(context, buildUrl("webservice/bicycle/confirmReceipt"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开卡
     *
     * @param context
     * @param errorHandler
     */
    public void initCard(Context context, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // orgId is sent as an empty string here, whereas initDigcard reads it from
            // App.getUserInfo().
            jsonObject.put("orgId", "");
            // Like initDigcard, this sends userId without a sessionCode.
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/initCard"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取某辆单车的需求
     *
     * @param context
     * @param errorHandler
     */
    public void getSaleInfo(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The record id travels as uid while the stored identity goes in userId, so the two
            // must not be swapped.
            jsonObject.put("uid", id);
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSaleInfo"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取预约记录详情
     *
     * @param context
     * @param id
     * @param orderNo      订单号
     * @param errorHandler
     */
    public void getAppoint(Context context, String id, String orderNo, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {

            // The stored userId is sent under the key sellerId here, not userId as in other calls,
            // because this request names the owner that way.
            jsonObject.put("sellerId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("uid", id);
            // Both uid and orderNo are sent; a null for either removes that key from the body.
            jsonObject.put("orderNo", orderNo);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getAppoint"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 找回密码
     *
     * @param context
     * @param phoneNumber
     * @param password
     * @param verificationCode
     * @param errorHandler
     */
    public void backSellerPassword(Context context, String phoneNumber, String password, String
            verificationCode, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number doubles as the login name, matching sellerRegister, which uses
            // regName as sellerPhone.
            jsonObject.put("regName", phoneNumber);
            jsonObject.put("newPasswd", password);
            // No session is sent; the server checks the SMS code obtained earlier through
            // getPhoneCode.
            jsonObject.put("messageCode", verificationCode);
            httpClient.postJson(context, buildUrl("webservice/bicycle/backSellerPassword"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }

    }

    /**
     * 提交订单，修改订单状态
     *
     * @param context
     * @param totalPrice
     * @param offset
     * @param orderIdNumber
     * @param payType
     * @param errorHandler
     */
    public void commitSaleOrder(Context context, String totalPrice, String offset,
                                String orderIdNumber, String payType,
                                RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("totalPrice", totalPrice);
            jsonObject.put("offset", offset);
            // The order identifier is sent as orderNo, the same key resultSaleOrder uses, so the
            // two calls refer to one order.
            jsonObject.put("orderNo", orderIdNumber);
            // Same pricing fields as commitEquipmentApplyOrder, but keyed by orderNo instead of
            // applyId.
            jsonObject.put("payType", payType);
            httpClient.postJson(context, buildUrl("webservice/bicycle/commitSaleOrder"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单辆车需求
     *
     * @param context
     * @param jsonObjectUpdate
     * @param errorHandler
     */
    public void updateSaleInfo(Context context, JSONObject jsonObjectUpdate, RequestErrorHandler
            errorHandler) {
        try {
            // As in addSaleInfo, the caller's object is changed in place, and any userId or
            // sessionCode it already held is replaced by the stored values.
            jsonObjectUpdate.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObjectUpdate.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/updateSaleInfo"), jsonObjectUpdate,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }


    /**
     * 根据金额获取价格信息
     *
     * @param context
     * @param amount
     * @param errorHandler
     */
    public void getPrice(Context context, int amount, RequestErrorHandler errorHandler) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // amount is sent as a JSON number, unlike the String money values used by the order
            // methods.
            jsonObject.put("amount", amount);

            httpClient.postJson(context, buildUrl("webservice/bicycle/getPrice"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取机构列表
     *
     * @param context
     * @param errorHandler
     */
    public void getOrgList(Context context, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the session fields are sent, so the server decides the organisation list from
            // the identity alone.
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));

            httpClient.postJson(context, buildUrl("webservice/bicycle/getOrgList"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除需求
     *
     * @param context
     * @param id
     * @param errorHandler 网络错误监听
     */
    public void deleteSaleInfo(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObjectDel = new JSONObject();
        try {
            // The record is identified by uid, the same key used by getSaleInfo, so a uid fetched
            // there can be passed straight here.
            jsonObjectDel.put("uid", id);
            jsonObjectDel.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObjectDel.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/deleteSaleInfo"), jsonObjectDel,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 更新密码
     *
     * @param context
     * @param errorHandler
     */
    public void updateSellerPassword(Context context, String userId, String oldPassword,
                                     String newPassword, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId comes from the argument while sessionCode is the stored one; regPasswd holds
            // the old password for checking and newPasswd the replacement.
            jsonObject.put("userId", userId);
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("regPasswd", oldPassword);
            jsonObject.put("newPasswd", newPassword);
            httpClient.postJson(context, buildUrl("webservice/bicycle/updateSellerPassword"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 保存预约状态
     *
     * @param context
     * @param jsonObjectUpdate
     * @param errorHandler
     */
    public void saveAppoint(Context context, JSONObject jsonObjectUpdate, RequestErrorHandler
            errorHandler) {
        try {
            // Mutates the caller's JSONObject like updateSaleInfo, so reusing that object for
            // another request carries these two keys along.
            jsonObjectUpdate.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObjectUpdate.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            httpClient.postJson(context, buildUrl("webservice/bicycle/saveAppoint"), jsonObjectUpdate,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取商户端当前版本号
     *
     * @param context
     * @param errorHandler
     */
    public void getSellerVersion(Context context, String version, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the version string is sent, with no user or session data, so this works without
            // a login.
            jsonObject.put("version", version);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSallerVersion"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uid修改商户信息
     */
    public void updateSellerInfo(Context context, String uid, final String shopAddress, final
    String shopLonlat, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The uid argument is sent as userId, so the caller chooses which seller record is
            // updated while the stored sessionCode authenticates the request.
            jsonObject.put("userId", uid);
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            jsonObject.put("shopAddress", shopAddress);
            // Address and coordinates are sent together; their format is the same as the one
            // sellerRegister uses at registration.
            jsonObject.put("shopLonlat", shopLonlat);
            httpClient.postJson(context, buildUrl("webservice/bicycle/updateSellerInfo"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.getStackTrace();
        }
    }

    /**
     * 单个申请记录详情
     *
     * @param context
     * @param id
     * @param errorHandler
     */
    public void getEquipmentApply(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The String id is sent under applyId, so it reaches the server as a JSON string.
            jsonObject.put("applyId", id);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getEquipmentApply"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取销售订单
     *
     * @param context
     * @param id
     * @param errorHandler
     */
    public void getSaleOrderDetail(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The detail lookup is keyed by orderId, while commitSaleOrder and resultSaleOrder use
            // orderNo; the two keys carry different identifiers and must not be mixed.
            jsonObject.put("orderId", id);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSaleOrderDetail"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销售单车退货
     *
     * @param context
     * @param id
     * @param errorHandler
     */
    public void refundSale(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // The id is sent as bicycleId, the same key createSaleOrder uses, so refunds are
            // identified by bicycle rather than by order.
            jsonObject.put("bicycleId", id);
            httpClient.postJson(context, buildUrl("webservice/bicycle/refundSale"), jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除销售订单
     *
     * @param context
     * @param id
     * @param errorHandler
     */
    public void deleteSaleOrder(Context context, String id, RequestErrorHandler errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Keyed by orderId like getSaleOrderDetail; the path is delSaleOrder, not
            // deleteSaleOrder.
            jsonObject.put("orderId", id);
            httpClient.postJson(context, buildUrl("webservice/bicycle/delSaleOrder"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询商家是否支付
     *
     * @param context
     * @param id
     * @param errorHandler
     */
    public void resultEquipmentApplyOrder(Context context, String id, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Queries payment state for an equipment application by the same applyId that
            // commitEquipmentApplyOrder submitted; callers can repeat this call until the server
            // reports a result.
            jsonObject.put("applyId", id);
            httpClient.postJson(context, buildUrl("webservice/bicycle/resultEquipmentApplyOrder"),
                    jsonObject, errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户是否支付
     *
     * @param context
     * @param orderIdNumber
     * @param errorHandler
     */
    public void resultSaleOrder(Context context, String orderIdNumber, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // Checks payment by orderNo, pairing with commitSaleOrder, which sent the same key.
            jsonObject.put("orderNo", orderIdNumber);
            httpClient.postJson(context, buildUrl("webservice/bicycle/resultSaleOrder"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商户对账单拉取接口
     *
     * @param context
     * @param billTime
     * @param errorHandler
     */
    public void getSellerBills(Context context, String billTime, RequestErrorHandler
            errorHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPrefs.get(context, "userId", ""));
            jsonObject.put("sessionCode", SharedPrefs.get(context, "sessionCode", ""));
            // billTime is forwarded as the caller's string, so its format must match what the
            // server expects for selecting a bill period.
            jsonObject.put("billTime", billTime);
            httpClient.postJson(context, buildUrl("webservice/bicycle/getSellerBills"), jsonObject,
                    errorHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
