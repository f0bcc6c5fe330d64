/*
 * Declares Retrofit endpoints for dictionaries and regions, file upload, titles and academic
 * fields, departments, Q&A, doctor and hospital lookups, and comments. It also covers medication
 * guidance, shop catalogue, orders and addresses, follows and invites, version checks, college
 * articles, SMS and eye tag data. Being package-private, it is reachable only from this package.
 * Most methods return an Observable of a typed ResponseYY; getText yields the raw HTTP response,
 * and sendMsg an untyped ResponseYY. Some fixed "tag" headers repeat: "titlequery" for two
 * lookups, "answerquery" for the village and private doctor queries, "casebook_upinfo" for both
 * comment calls.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.RecipeInfo;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.req.AddressAddReq;
import com.mitanix.g3.yuanyires.meta.req.CheckReq;
import com.mitanix.g3.yuanyires.meta.req.CollegeMyUserArticleReq;
import com.mitanix.g3.yuanyires.meta.req.CollegeUserArticleReq;
import com.mitanix.g3.yuanyires.meta.req.CommentnewReq;
import com.mitanix.g3.yuanyires.meta.req.DqueryReq;
import com.mitanix.g3.yuanyires.meta.req.EyeManageReq;
import com.mitanix.g3.yuanyires.meta.req.FamilyqueryReq;
import com.mitanix.g3.yuanyires.meta.req.QaDetailReq;
import com.mitanix.g3.yuanyires.meta.req.QalistReq;
import com.mitanix.g3.yuanyires.meta.req.QryhospitalReq;
import com.mitanix.g3.yuanyires.meta.req.RecipeQueryReq;
import com.mitanix.g3.yuanyires.meta.req.UserFollowReq;
import com.mitanix.g3.yuanyires.meta.resp.AcademicqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressDeleteReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressUpdate;
import com.mitanix.g3.yuanyires.meta.resp.CheckResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleListResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.CommentqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.DqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.EyeManageResp;
import com.mitanix.g3.yuanyires.meta.resp.FamilyqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.QaDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.QalistResp;
import com.mitanix.g3.yuanyires.meta.resp.QryhospitalResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.mitanix.g3.yuanyires.meta.resp.StartPageResp;
import com.mitanix.g3.yuanyires.meta.resp.TitleQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.UserFollowListResp;
import com.mitanix.g3.yuanyires.meta.resp.UserInviteListResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * define interfaces
 *
 */
interface CommService {
	// 位置字典
	@POST("v1/dict/query")
	@Headers("tag:dictionary")
	Observable<ResponseYY<List<Dict>>> dictionary(@Body BaseRequestYY request);

	// 上传文件
	@POST("file/upload")
	Observable<ResponseYY<String>> fileUpload(@Body RequestBody req);

	/**
	 * Fetches whatever URL is passed per call, absolute or relative to the base URL. Because the
	 * result is wrapped in Response, non-2xx statuses are emitted as values rather than errors,
	 * with body() null and errorBody() set. The ResponseBody streams data, so the subscriber must
	 * read or close it.
	 */
	@GET()
	Observable<Response<ResponseBody>> getText(@Url String path);

	// 职称
	@POST("v1/title/query")
	@Headers("tag:titlequery")
	Observable<ResponseYY<TitleQueryResp>> titlequery(@Body BaseRequestYY req);

	// 学术
	@POST("v1/academic/query")
	@Headers("tag:titlequery")
	Observable<ResponseYY<AcademicqueryResp>> academicquery(@Body BaseRequestYY req);

	// 查询所有地区列表:使用outcode作为查询条件,省code编码为两位数,直辖市编码为四位数,市code编码为6位数
	@POST("v1/region/query")
	Observable<ResponseYY<List<RegionInfo>>> queryall(@Body BaseRequestYY req);

	// 查询科室
	@POST("v1/department/query")
	@Headers("tag:departmentquery")
	Observable<ResponseYY<DqueryResp>> deptquery(@Body BaseRequestYY<DqueryReq> req);

    // 查询必应问答
    @POST("v2/app/doctor/discover/questionList")
    @Headers("tag:doctorfind")
    Observable<ResponseYY<List<QalistResp>>> qalist(@Body BaseRequestYY<QalistReq> req);

    // 查询必应问答详情
    @POST("v1/qa/detail")
    @Headers("tag:doctorfind")
    Observable<ResponseYY<QaDetailResp>> qadetail(@Body BaseRequestYY<QaDetailReq> req);

	// 查询乡村医生
	@POST("v1/fmdoctor/query")
	@Headers("tag:answerquery")
	Observable<ResponseYY<FamilyqueryResp>> familyequery(@Body BaseRequestYY<FamilyqueryReq> req);

	// 查询私人医生
	@POST("v1/pydoctor/query")
	@Headers("tag:answerquery")
	Observable<ResponseYY<FamilyqueryResp>> privatequery(@Body BaseRequestYY<FamilyqueryReq> req);

	// 获取医院列表
	@POST("v1/hospital/query")
	@Headers("tag:qryhospital")
	Observable<ResponseYY<QryhospitalResp>> qryhospital(@Body BaseRequestYY<QryhospitalReq> req);

	/**
	 * 增加新的评价
	 */
	@POST("v1/comment/new")
	@Headers("tag:casebook_upinfo")
	Observable<ResponseYY<NullResp>> commentnew(@Body BaseRequestYY<CommentnewReq> req);

	/**
	 * 查询指定咨询的评论列表
	 */
	@POST("v1/comment/appraise")
	@Headers("tag:casebook_upinfo")
	Observable<ResponseYY<CommentqueryResp>> commentquery(@Body BaseRequestYY<CommentnewReq> req);

	// 用药指导查询
	@POST("v1/treatment/recipe/query")
	Observable<ResponseYY<List<RecipeInfo>>> treatmentRecipequery(@Body BaseRequestYY<RecipeQueryReq> req);

	/**
	 * 根据编目类型查询商城商品目录
	 */
	@GET("v1/org/salecatalog/query")
	Observable<ResponseYY<List<MallCatalogItem>>> shopQuerySaleCat(@Query("orgId") String orgId, @Query("parentCatId") String parentCatId);

	/**
	 * 商城商品列表
	 */
	@GET("v1/product/list")
	Observable<ResponseYY<ShopProductListResp>> shopQueryProductList(@QueryMap Map<String, String> queryParams);

	/**
	 * 商品详情
	 */
	@GET("v1/product/detail")
	Observable<ResponseYY<ShopProductDetailResp>> shopProductDetail(@Query("prodId") String prodId);

	/**
	 * 订单列表
	 */
	@GET("v1/order/list")
	Observable<ResponseYY<ShopOrderListResp>> shopOrderList(@Query("pageNo")int pageNo
			, @Query("pageSize") int pageSize, @Query("uid") String uid, @Query("orderStatus") String orderStatus);

	/**
	 * 订单详情
	 */
	@GET("v1/order/detail")
	Observable<ResponseYY<ShopOrderDetailResp>> shopOrderDetail(@Query("orderNo")String orderNo);

	/**
	 * 查询用户地址列表
	 */
	@GET("v1/address/list")
	Observable<ResponseYY<AddressListResp>> addressList(@Query("pageNo")int pageNo
			, @Query("pageSize") int pageSize, @Query("uid") String uid);

	/**
	 * 增加用户地址
	 */
	@POST("v1/address/add")
	Observable<ResponseYY<AddressAddResp>> addressAdd(@Body AddressAddReq bean);

	/**
	 * 更新用户地址
	 */
	@PUT("v1/address/update")
	Observable<ResponseYY<AddressAddResp>> addressUpdate(@Body AddressUpdate bean);

	/**
	 * 删除地址
	 */
	@POST("v1/address/delete")
	Observable<ResponseYY<NullResp>> addressDelete(@Body AddressDeleteReq bean);

	/**
	 * The body is a raw BaseRequestYY, so whatever payload the caller put inside is serialized by
	 * the converter without a type check here.
	 */
	@POST("v2/app/spread/activity/start/page")
	Observable<ResponseYY<StartPageResp>> startPage(@Body BaseRequestYY req);

	/**
	 * Unlike fileUpload, which passes a prebuilt RequestBody through unchanged, this sends a
	 * BaseRequestYY through the converter and expects a list of strings back.
	 */
	@POST("v2/system/common/uploadFile")
	Observable<ResponseYY<List<String>>> uploadFiles(@Body BaseRequestYY req);

	/**
	 * Shares its path with userFollowList: this POST sends a UserFollowReq body, while the GET
	 * variant reads a paged list.
	 */
	@POST("v1/user/follow")
	Observable<ResponseYY<NullResp>> userFollow(@Body UserFollowReq req);

	/**
	 * Paging values are Strings here, unlike the int pages of shopOrderList and addressList.
	 * Retrofit leaves a null argument out of the query string entirely.
	 */
	@GET("v1/user/follow")
	Observable<ResponseYY<UserFollowListResp>> userFollowList(@Query("uid") String uid
			, @Query("pageNo") String pageNo , @Query("pageSize") String pageSize);

	/**
	 * Retrofit omits any null String argument from the query, so userType, name or uid can be
	 * passed as null to leave those parameters out. The int page values are always sent.
	 */
	@GET("v1/user/invite")
	Observable<ResponseYY<UserInviteListResp>> userInviteList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
			@Query("uid") String uid, @Query("userType") String userType, @Query("name") String name);

	/**
	 * The body is typed as BaseRequestYY<CheckReq>, unlike the raw BaseRequestYY of startPage and
	 * uploadFiles, so only a CheckReq payload compiles here.
	 */
	@POST("v2/software/version/check")
	Observable<ResponseYY<CheckResp>> check(@Body BaseRequestYY<CheckReq> req);

	// 获取大学用户文章列表头部信息
	@GET("college/v1/catalog/list/typecode/{catTypeCode}/all")
	Observable<ResponseYY<List<CollegeUserArticleListResp>>> collegeUserArticleList(@Path("catTypeCode") String catTypeCode);

	// 获取大学用户文章列表数据
	@POST("college/v1/content/list/show")
	Observable<ResponseYY<CollegeUserArticleResp>> collegeUserArticleItems(@Header("uid") String uid, @Body CollegeUserArticleReq req);

	// 获取大学用户文章列表数据(关注)
	@POST("college/v1/content/list")
	Observable<ResponseYY<CollegeUserArticleResp>> collegeMyUserArticleList(@Header("uid") String uid, @Body CollegeMyUserArticleReq req);

	@POST("college/v1/content/list")
	Observable<ResponseYY<CollegeUserArticleResp>> collegeMyUserArticleListOnTitle(@Body CollegeMyUserArticleReq req);

    /**
     * Returns a raw ResponseYY, so the payload has no declared type and the converter decides what
     * object, if any, fills it. The phone number is sent in the query parameter "phonenum".
     */
    @GET("v2/system/common/sendMsg")
    Observable<ResponseYY> sendMsg(@Query("phonenum")String phoneNum);

	// 获取眼睛数据
	@POST("college/v1/eyeTagManage/list")
	Observable<ResponseYY<EyeManageResp>> reqEyeTag(@Body EyeManageReq req);
}
