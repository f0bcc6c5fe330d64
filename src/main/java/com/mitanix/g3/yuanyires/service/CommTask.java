/*
 * Static helpers that call the CommService Retrofit interface and hand callers an Observable of
 * the unwrapped payload. Most methods wrap the caller's body in a BaseRequestYY envelope, create
 * the service from RetrofitUtil's shared build, apply RetrofitUtil's shared transformer with
 * compose, and map the ResponseYY through RespParseYY to reach the payload type. Newer endpoints
 * skip the envelope and pass bodies, paths or query values straight to the service. Two lookups
 * turn academic-title and job-title lists into DictResp, and the deprecated upload helpers
 * compress, base64-encode and post images. The class keeps no fields; shopQuerySaleCat and
 * addressList read SessionYY.userInfo, so a user must be in session before they are called.
 */
package com.mitanix.g3.yuanyires.service;

import android.text.TextUtils;
import android.util.Log;

import com.mitanix.g3.WApplication;
import com.mitanix.g3.framework.net.Base64FileReq;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.RecipeInfo;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.req.AddressAddReq;
import com.mitanix.g3.yuanyires.meta.req.AddressListReq;
import com.mitanix.g3.yuanyires.meta.req.CheckReq;
import com.mitanix.g3.yuanyires.meta.req.CollegeMyUserArticleReq;
import com.mitanix.g3.yuanyires.meta.req.CollegeUserArticleReq;
import com.mitanix.g3.yuanyires.meta.req.CommentnewReq;
import com.mitanix.g3.yuanyires.meta.req.DictReq;
import com.mitanix.g3.yuanyires.meta.req.DqueryReq;
import com.mitanix.g3.yuanyires.meta.req.EyeManageReq;
import com.mitanix.g3.yuanyires.meta.req.FamilyqueryReq;
import com.mitanix.g3.yuanyires.meta.req.QaDetailReq;
import com.mitanix.g3.yuanyires.meta.req.QalistReq;
import com.mitanix.g3.yuanyires.meta.req.QryhospitalReq;
import com.mitanix.g3.yuanyires.meta.req.RecipeQueryReq;
import com.mitanix.g3.yuanyires.meta.req.ShopOrderListReq;
import com.mitanix.g3.yuanyires.meta.req.ShopProductListReq;
import com.mitanix.g3.yuanyires.meta.req.UserFollowReq;
import com.mitanix.g3.yuanyires.meta.req.UserInviteListReq;
import com.mitanix.g3.yuanyires.meta.resp.AcademicqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressDeleteReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressUpdate;
import com.mitanix.g3.yuanyires.meta.resp.CheckResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleListResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.CommentqueryResp;
import com.mitanix.g3.yuanyires.meta.resp.DictResp;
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
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.orhanobut.logger.Logger;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 通用功能
 */

public class CommTask {

	/**
	 *  获取所有省市区信息
	 */
	public static Observable<List<RegionInfo>> queryall() {
		// The region list needs no parameters, so a NullResp goes in the envelope's request slot,
		// and the envelope is sent unsigned.
		BaseRequestYY request = new BaseRequestYY();
		request.request = new NullResp();
		return RetrofitUtil.getInstance().build().create(CommService.class).queryall(request)
				.compose(RetrofitUtil.<ResponseYY<List<RegionInfo>>>applySchedulers()).map(new RespParseYY<List<RegionInfo>>());
	}

	/**
	 * 获取字典
	 *
	 * 通知类型：全部,0:全部;1:系统公告，2：药品提醒，3：资讯；
	 * dicttype=0获取全部
	 * 工作单位：13:民营机构;14:三级机构;15:二级机构;16:一级机构;17:社区卫生服务中心;18:事业单位;19:国企;185:合资机构;186:外资机构
	 * XIAOFEIZH_TYPE 我的账号:1000:普通用户;1002:微信用户;1004:微信机构用户
	 */
	public static Observable<List<Dict>> dictionary(DictReq dictReq) {
		BaseRequestYY request = new BaseRequestYY();
		request.request = dictReq;
		// Of all methods here, only this one calls sign() on the envelope, and it runs after the
		// body has been assigned.
		request.sign();
		return RetrofitUtil.getInstance().build().create(CommService.class).dictionary(request)
				.compose(RetrofitUtil.<ResponseYY<List<Dict>>>applySchedulers()).map(new RespParseYY<List<Dict>>());
	}


	/**
	 *  获取所有机构信息
	 */
	public static Observable<QryhospitalResp> qryhospital(QryhospitalReq request) {
		// The caller's query object becomes the envelope body unchanged; the result is the whole
		// QryhospitalResp, not a list.
		BaseRequestYY requestYY = new BaseRequestYY();
		requestYY.request = request;
		return RetrofitUtil.getInstance().build().create(CommService.class).qryhospital(requestYY)
				.compose(RetrofitUtil.<ResponseYY<QryhospitalResp>>applySchedulers()).map(new RespParseYY<QryhospitalResp>());
	}
	/**
	 *  AcademicqueryResp转换为DictResp
	 *  学术头衔查询
	 */
	public static Observable<DictResp> academicquery() {
		// After RespParseYY unwraps the AcademicqueryResp, a second map turns it into a DictResp
		// so it fits the same dictionary-based pickers.
		BaseRequestYY request = new BaseRequestYY();
		request.request = new NullResp();

		return RetrofitUtil.getInstance().build().create(CommService.class).academicquery(request)
				.compose(RetrofitUtil.<ResponseYY<AcademicqueryResp>>applySchedulers()).map(new RespParseYY<AcademicqueryResp>())
				.map(new Function<AcademicqueryResp, DictResp>() {
					@Override
					public DictResp apply(AcademicqueryResp resp) throws Exception {
						DictResp dictResp = new DictResp();
						// Entries are copied in server order; for example an entry with
						// academic_id "3" becomes a Dict with groupid "academic", dictid "3" and
						// the same name.
						for (AcademicqueryResp.AcademicInfo academicInfo : resp.alist) {
							Dict dict = new Dict();
							dict.groupid = "academic";
							dict.dictid = academicInfo.academic_id;
							dict.dictname = academicInfo.academic_name;
							dictResp.dictlist.add(dict);
						}
						return dictResp;
					}
				});
	}
	/**
	 *  TitleQueryResp转换为DictResp
	 *  专业职务查询
	 */
	public static Observable<DictResp> titlequery() {
		// Same flow as academicquery, but over the job-title endpoint and TitleQueryResp.
		BaseRequestYY request = new BaseRequestYY();
		request.request = new NullResp();

		return RetrofitUtil.getInstance().build().create(CommService.class).titlequery(request)
				.compose(RetrofitUtil.<ResponseYY<TitleQueryResp>>applySchedulers()).map(new RespParseYY<TitleQueryResp>())
				.map(new Function<TitleQueryResp, DictResp>() {
					@Override
					public DictResp apply(TitleQueryResp resp) throws Exception {
						DictResp dictResp = new DictResp();
						// Each title becomes a Dict in group "title", so titles and academic ranks
						// can be told apart when both sit in DictResp lists.
						for (TitleQueryResp.TitleInfo titleInfo : resp.titlelist) {
							Dict dict = new Dict();
							dict.groupid = "title";
							dict.dictid = titleInfo.title_id;
							dict.dictname = titleInfo.title_name;
							dictResp.dictlist.add(dict);
						}
						return dictResp;
					}
				});
	}
	/**
	 * 查询科室
	 */
	public static Observable<DqueryResp> depquery(DqueryReq request) {
		// Wraps the department query in the envelope; the service method is deptquery although
		// this wrapper is named depquery.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).deptquery(request1)
				.compose(RetrofitUtil.<ResponseYY<DqueryResp>>applySchedulers()).map(new RespParseYY<DqueryResp>());
	}
	/**
	 * 家属列表
	 */
	public static Observable<FamilyqueryResp> familyequery(FamilyqueryReq request) {
		// Family members and private advisors share FamilyqueryReq and FamilyqueryResp; only the
		// service method differs between this and privatequery.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).familyequery(request1)
				.compose(RetrofitUtil.<ResponseYY<FamilyqueryResp>>applySchedulers()).map(new RespParseYY<FamilyqueryResp>());
	}
	/**
	 * 私人顾问列表
	 */
	public static Observable<FamilyqueryResp> privatequery(FamilyqueryReq request) {
		// Same request and response types as familyequery, sent to the privatequery endpoint
		// instead.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).privatequery(request1)
				.compose(RetrofitUtil.<ResponseYY<FamilyqueryResp>>applySchedulers()).map(new RespParseYY<FamilyqueryResp>());
	}
	/**
	 * 用户添加评价  //添加评价后无返回id。
	 */
	public static Observable<NullResp> commentnew(CommentnewReq request) {
		// The result type is NullResp, so a subscriber learns only that the call completed, with
		// no id of the new comment.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).commentnew(request1)
				.compose(RetrofitUtil.<ResponseYY<NullResp>>applySchedulers()).map(new RespParseYY<NullResp>());
	}
	/**
	 * 查询评论信息
	 */
	public static Observable<CommentqueryResp> commentquery(CommentnewReq request) {
		// Reuses CommentnewReq as the query body, so the same fields that describe a new comment
		// also select which comments come back.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).commentquery(request1)
				.compose(RetrofitUtil.<ResponseYY<CommentqueryResp>>applySchedulers()).map(new RespParseYY<CommentqueryResp>());
	}

	/**
	 *  查询所有处方信息
	 */
	public static Observable<List<RecipeInfo>> treatmentRecipequery(RecipeQueryReq reqObj) {
		// Here the RespParseYY map runs before compose, so the shared transformer is applied to
		// the unwrapped List<RecipeInfo> rather than to the ResponseYY.
		BaseRequestYY requestYY = new BaseRequestYY();
		requestYY.request = reqObj;
		return RetrofitUtil.getInstance().build().create(CommService.class).treatmentRecipequery(requestYY)
				.map(new RespParseYY<List<RecipeInfo>>()).compose(RetrofitUtil.<List<RecipeInfo>>applySchedulers());
	}


	/**
	 *  查询所有处方信息
	 */
	public static Observable<List<RecipeInfo>> treatmentRecipequery(String servId) {
		// setServId returns the request itself, which lets the new RecipeQueryReq be built and
		// passed in one expression.
		return treatmentRecipequery(new RecipeQueryReq().setServId(servId));
	}

	/**
	 * 发图片接口 用户评论进来传图片用： 传的时候要转成base64位串，传过来的时候才能改文件名重写为文件;上传完毕后服务器后返回url
	 */
	@Deprecated
	public static Observable<List<String>> uploadFilesByString(List<String> srcPictures) {
		// Turns each path into a File and collects the list at once with blockingGet on the
		// calling thread, then delegates to uploadFilesByFile with compression on.
		return uploadFilesByFile(Observable.fromIterable(srcPictures).map(new Function<String, File>() {
			@Override
			public File apply(String s) throws Exception {
				return new File(s);
			}
		}).toList().blockingGet());
	}

	/**
	 * Uses the buildstring() Retrofit instance and returns the raw body text; a non-success HTTP
	 * status becomes an Exception carrying the error body, so it reaches onError instead of
	 * onNext.
	 */
	public static Observable<String> getText(String url) {
		return RetrofitUtil.getInstance().buildstring().create(CommService.class).getText(url)
				.subscribeOn(Schedulers.io())
				.map(new Function<Response<ResponseBody>, String>() {
					@Override
					public String apply(Response<ResponseBody> responseBodyResponse) throws Exception {
						// body() and errorBody() are each read once with string(), which consumes
						// the stream.
						if (responseBodyResponse.isSuccessful()) {
							return responseBodyResponse.body().string();
						} else {
							throw new Exception(responseBodyResponse.errorBody().string());
						}
					}
				})
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Shorthand that always asks for compression on the batch path.
	 */
	@Deprecated
	public static Observable<List<String>> uploadFilesByFile(List<File> files) {
		return uploadFilesByFile(files, true);
	}

	/**
	 * Chooses between two strategies: if every file exists locally, all are encoded and sent in
	 * one request; if any is missing, files go one at a time and missing ones are treated as URLs
	 * already on the server. For example two existing photos produce one uploadFiles call with two
	 * entries, while one photo plus one URL-shaped path produces one call for the photo and none
	 * for the URL.
	 */
	@Deprecated
	public static Observable<List<String>> uploadFilesByFile(final List<File> files, final boolean isCompression) {
		// 所有文件都在本地时一次性上传
		if (Observable.fromIterable(files).
				filter(new Predicate<File>() {
					@Override
					public boolean test(File file) throws Exception {
						// Keeps only missing files; isEmpty then gives true when nothing is
						// missing, which selects the batch path.
						return !file.exists();
					}
				}).
				isEmpty().blockingGet()) {
			// Batch path: files pass in order through optional compression and base64 encoding,
			// then toList gathers them so a single request carries all of them.
			return Flowable.fromIterable(files)
					.filter(new Predicate<File>() {
						@Override
						public boolean test(File file) throws Exception {
							return file.exists();
						}
					})
					//压缩图片
					.concatMap(new Function<File, Flowable<File>>() {
						@Override
						public Flowable<File> apply(File file) throws Exception {
							// With isCompression false the original file is encoded as is;
							// concatMap waits for each file before the next, so the list order
							// matches the input.
							if (!isCompression) {
								return Flowable.just(file);
							}
							// Compressor writes a compressed copy at quality 100 and emits that
							// file, so the name sent to the server is the copy's name.
							return new Compressor(WApplication.getSingleton())
									.setQuality(100)
									.compressToFileAsFlowable(file)
									.subscribeOn(Schedulers.io());
						}
					})
					//转换成base64
					.map(new Function<File, Base64FileReq.Base64File>() {
						@Override
						public Base64FileReq.Base64File apply(File file) throws Exception {
							// Each Base64File pairs a file name with the file content encoded as
							// base64 text.
							return new Base64FileReq.Base64File(file.getName(),
									FileUtil.encodeFileToBase64Binary(file));
						}
					})
					.toList().toObservable()
					.concatMap(new Function<List<Base64FileReq.Base64File>,
							ObservableSource<ResponseYY<List<String>>>>() {
						@Override
						public ObservableSource<ResponseYY<List<String>>> apply(List<Base64FileReq.Base64File> base64Files) throws Exception {
							// All encoded files go into one Base64FileReq body inside an unsigned
							// envelope.
							Base64FileReq body = new Base64FileReq();
							body.setAccList(base64Files);
							BaseRequestYY request = new BaseRequestYY();
							request.request = body;
							return RetrofitUtil.getInstance().build().create(CommService.class).uploadFiles(request)
									.subscribeOn(Schedulers.io());
						}
					})
					.map(new Function<ResponseYY<List<String>>, List<String>>() {
						@Override
						public List<String> apply(ResponseYY<List<String>> listResponseYY) throws Exception {
							// Only resCode "200" counts as success; any other code is logged with
							// its message and turned into an error, so the Observable fails
							// instead of emitting a partial list.
							if (TextUtils.equals("200", listResponseYY.resCode)) {

							} else {
								Logger.e("code:" + listResponseYY.resCode + "\t" + "msg" + listResponseYY.resMsg);
								throw new Exception("上传失败");
							}
							// On success the server's list is emitted as is; per the doc comment
							// above, these are the URLs of the uploaded images.
							return listResponseYY.response;
						}
					})
					.subscribeOn(Schedulers.io())
					;
		} else {
			// 逐个上传，不存在的文件视为已有的网址
			return Observable.fromIterable(files)
					.concatMap(new Function<File, ObservableSource<String>>() {
						@Override
						public ObservableSource<String> apply(File file) throws Exception {
							if (!file.exists()) {
								return Observable.just(file.getAbsolutePath().substring(1).replace("http:/", "http://"));
							}
							//压缩图片
							return new Compressor(WApplication.getSingleton())
									.setQuality(100)
									.compressToFileAsFlowable(file)
									.subscribeOn(Schedulers.io())
									//转换成base64
									.map(new Function<File, Base64FileReq.Base64File>() {
										@Override
										public Base64FileReq.Base64File apply(File compressed) throws Exception {
											return new Base64FileReq.Base64File(compressed.getName(),
													FileUtil.encodeFileToBase64Binary(compressed));
										}
									})
									.toObservable()
									.concatMap(new Function<Base64FileReq.Base64File,
											ObservableSource<ResponseYY<List<String>>>>() {
										@Override
										public ObservableSource<ResponseYY<List<String>>> apply(Base64FileReq.Base64File base64File) throws Exception {
											// Each existing file is sent alone, as a one-element
											// list in its own envelope.
											Base64FileReq body = new Base64FileReq();
											body.setAccList(Arrays.asList(base64File));
											BaseRequestYY request = new BaseRequestYY();
											request.request = body;
											return RetrofitUtil.getInstance().build().create(CommService.class).uploadFiles(request)
													.subscribeOn(Schedulers.io());
										}
									})
									.map(new Function<ResponseYY<List<String>>, List<String>>() {
										@Override
										public List<String> apply(ResponseYY<List<String>> listResponseYY) throws Exception {
											// As on the batch path, a resCode other than "200"
											// fails the whole Observable, and later files are not
											// sent.
											if (TextUtils.equals("200", listResponseYY.resCode)) {

											} else {
												Logger.e("code:" + listResponseYY.resCode + "\t" + "msg" + listResponseYY.resMsg);
												throw new Exception("上传失败");
											}
											return listResponseYY.response;
										}
									})
									.concatMap(new Function<List<String>, ObservableSource<String>>() {
										@Override
										public ObservableSource<String> apply(List<String> list) throws Exception {
											return Observable.fromIterable(list);
										}
									});
						}
					})
					.toList().toObservable()
					.subscribeOn(Schedulers.io())
					;
		}
	}

	/**
	 * 检测接口 disease:疾病,statusin:患病阶段,treatmentin:正在寻求的治疗,imageUrlList：病情图片 用户授权信息;
	 */
	public static Observable<CheckResp> check(CheckReq request) {
		// Sends the check request in the envelope; the field meanings are given in the doc comment
		// above.
		BaseRequestYY request1 = new BaseRequestYY();
		request1.request = request;

		return RetrofitUtil.getInstance().build().create(CommService.class).check(request1)
				.compose(RetrofitUtil.<ResponseYY<CheckResp>>applySchedulers()).map(new RespParseYY<CheckResp>());
	}

	/**
	 * Passing null as updateDate asks QalistReq for no date filter.
	 */
	public static Observable<List<QalistResp>> qalist(int len) {
		return qalist(null, len);
	}

	public static Observable<List<QalistResp>> qalist(String updateDate, int len) {
		BaseRequestYY request = new BaseRequestYY();
		// The page length goes on the envelope itself, while the update date goes in the QalistReq
		// body.
		request.setLen(len);
		request.request = new QalistReq(updateDate);

		return RetrofitUtil.getInstance().build().create(CommService.class).qalist(request)
				.compose(RetrofitUtil.<ResponseYY<List<QalistResp>>>applySchedulers()).map(new RespParseYY<List<QalistResp>>());
	}

	public static Observable<QaDetailResp> qadetail(String qaId) {
		BaseRequestYY request = new BaseRequestYY();
		request.request = new QaDetailReq();
		((QaDetailReq) request.request).qaId = qaId;
		return RetrofitUtil.getInstance().build().create(CommService.class).qadetail(request)
				.compose(RetrofitUtil.<ResponseYY<QaDetailResp>>applySchedulers()).map(new RespParseYY<QaDetailResp>());
	}

	/**
	 * Returns the raw ResponseYY with no RespParseYY or shared transformer, so the caller must
	 * check resCode and choose its own observe thread.
	 */
	public static Observable<ResponseYY> sendMsg(String msg) {
		return RetrofitUtil.getInstance().build().create(CommService.class).sendMsg(msg)
				.subscribeOn(Schedulers.io())
				;
	}

	/**
	 * 启动页信息，请求失败时返回空的StartPageResp
	 */
	public static Observable<StartPageResp> startPage(int appType) {
		BaseRequestYY request = new BaseRequestYY();
		// The start page needs only the app type, set on the envelope as a string, so no request
		// body is assigned.
		request.appType = String.valueOf(appType);


		return RetrofitUtil.getInstance().build().create(CommService.class).startPage(request)
				.timeout(10, TimeUnit.SECONDS)
				.map(new Function<ResponseYY<StartPageResp>, StartPageResp>() {
					@Override
					public StartPageResp apply(ResponseYY<StartPageResp> startPageRespResponseYY) throws Exception {
						// A non-200 code is swapped for an empty StartPageResp so callers still
						// get a value; a timeout or network error is not caught here and still
						// reaches onError.
						if (TextUtils.equals("200", startPageRespResponseYY.resCode)) {

						} else {
							startPageRespResponseYY.response = new StartPageResp();
						}
						return startPageRespResponseYY.response;
					}
				})
				.subscribeOn(Schedulers.io());
	}

	public static Observable<String> fileUpload(File file) {
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("file", file.getName(), requestFile);
		// A "bucket" form field with the value "2" goes with every upload.
		builder.addFormDataPart("bucket", "2");
		MultipartBody build = builder.build();


		// Without the shared transformer, only subscribeOn io is set, so results arrive on the io
		// thread unless the caller adds observeOn.
		return RetrofitUtil.getInstance().build().create(CommService.class).fileUpload(build)
				.subscribeOn(Schedulers.io())
				.map(new RespParseYY<String>());

	}

	/**
	 * 专栏相关
	 * 1 我的专栏
	 */
	public static Observable<List<CollegeUserArticleListResp>> collegeUserArticleList(String userId) {

		// The user id is passed straight to the service method, with no envelope.
		return RetrofitUtil.getInstance().build().create(CommService.class).collegeUserArticleList(userId)
				.compose(RetrofitUtil.<ResponseYY<List<CollegeUserArticleListResp>>>applySchedulers())
				.map(new RespParseYY<List<CollegeUserArticleListResp>>());
	}

	/**
	 * 专栏相关
	 * 2 专栏用户相关文章
	 * list
	 */
	public static Observable<CollegeUserArticleResp> collegeUserArticle(String userId, int bindShowCatalogId) {
		// Builds a body with only bindShowCatalogId set; callers needing more fields use the
		// overload that takes a full CollegeUserArticleReq.
		Retrofit build = RetrofitUtil.getInstance().build();
		CollegeUserArticleReq body = new CollegeUserArticleReq();
		body.bindShowCatalogId = bindShowCatalogId;
		Observable<ResponseYY<CollegeUserArticleResp>> collegeUserArticleItems = build.create(CommService.class).collegeUserArticleItems(userId, body);
		return collegeUserArticleItems
				.compose(RetrofitUtil.<ResponseYY<CollegeUserArticleResp>>applySchedulers())
				.map(new RespParseYY<CollegeUserArticleResp>());
	}

	public static Observable<CollegeUserArticleResp> collegeUserArticle(String userId, CollegeUserArticleReq body) {
		// Same endpoint as the overload above, but the caller supplies the whole body.
		Observable<ResponseYY<CollegeUserArticleResp>> collegeUserArticleItems = RetrofitUtil.getInstance().build().create(CommService.class).collegeUserArticleItems(userId, body);
		return collegeUserArticleItems
				.compose(RetrofitUtil.<ResponseYY<CollegeUserArticleResp>>applySchedulers())
				.map(new RespParseYY<CollegeUserArticleResp>());
	}

	public static Observable<UserFollowListResp> userFollowList(String uid, String pageNo, String pageSize) {
		// Paging values go to the service as strings, together with the user id.
		Observable<ResponseYY<UserFollowListResp>> collegeUserArticleItems = RetrofitUtil.getInstance().build().create(CommService.class).userFollowList(uid, pageNo, pageSize);
		return collegeUserArticleItems
				.compose(RetrofitUtil.<ResponseYY<UserFollowListResp>>applySchedulers())
				.map(new RespParseYY<UserFollowListResp>());
	}

	public static Observable<UserFollowListResp> userFollowList(String uid, int pageNo, int pageSize) {
		// Converts the ints by string concatenation, so pageNo 1 and pageSize 20 become "1" and
		// "20".
		return userFollowList(uid, "" + pageNo, "" + pageSize);
	}

	public static Observable<NullResp> userFollow(String uid, String followUid, boolean userFollow) {
		UserFollowReq body = new UserFollowReq();
		body.uid = uid;
		body.followUid = followUid;
		// The boolean becomes "1" to follow and "0" to unfollow.
		body.isFollow = userFollow ? "1" : "0";
		return RetrofitUtil.getInstance().build().create(CommService.class).userFollow(body)
				.compose(RetrofitUtil.<ResponseYY<NullResp>>applySchedulers())
				.map(new RespParseYY<NullResp>());
	}

	public static Observable<UserInviteListResp> userInviteList(UserInviteListReq reqObj) {
		// Unpacks the request object into separate service arguments in the order pageNo,
		// pageSize, uid, userType, name.
		return RetrofitUtil.getInstance().build().create(CommService.class).userInviteList(reqObj.pageNo, reqObj.pageSize,
				reqObj.uid, reqObj.userType, reqObj.name)
				.compose(RetrofitUtil.<ResponseYY<UserInviteListResp>>applySchedulers())
				.map(new RespParseYY<UserInviteListResp>());
	}

	public static Observable<CollegeUserArticleResp> collegeMyUserArticleList(String uid, CollegeMyUserArticleReq body) {
		// Same CollegeUserArticleResp result as collegeUserArticle, but for the current user's own
		// articles under the given uid.
		return RetrofitUtil.getInstance().build().create(CommService.class).collegeMyUserArticleList(uid, body)
				.compose(RetrofitUtil.<ResponseYY<CollegeUserArticleResp>>applySchedulers())
				.map(new RespParseYY<CollegeUserArticleResp>());
	}

	public static Observable<CollegeUserArticleResp> collegeMyUserArticleListOnTitle(CollegeMyUserArticleReq body) {
		Retrofit build = RetrofitUtil.getInstance().build();
		// Logs the query's author, page number, status and title at debug level under the tag
		// "tags" before sending.
		Log.d("tags", body.author + "-" + body.pageNo + "-" + body.status + "-" + body.title);
		return build.create(CommService.class).collegeMyUserArticleListOnTitle(body)
				.compose(RetrofitUtil.<ResponseYY<CollegeUserArticleResp>>applySchedulers())
				.map(new RespParseYY<CollegeUserArticleResp>());
	}


	/**
	 * The EyeManageReq goes to the service directly, without the envelope.
	 */
	public static Observable<EyeManageResp> reqEyeTag(EyeManageReq eyeManageReq) {
		return RetrofitUtil.getInstance().build().create(CommService.class).reqEyeTag(eyeManageReq)
				.compose(RetrofitUtil.<ResponseYY<EyeManageResp>>applySchedulers())
				.map(new RespParseYY<EyeManageResp>());
	}

	public static Observable<List<MallCatalogItem>> shopQuerySaleCat() {
		// Reads orgId from SessionYY.userInfo, so a logged-in user must exist or this throws
		// before any request is built; the second argument is a fixed string.
		return RetrofitUtil.getInstance().build().create(CommService.class).shopQuerySaleCat(SessionYY.userInfo.orgId, "WXAPP_SHLM")
				.compose(RetrofitUtil.<ResponseYY<List<MallCatalogItem>>>applySchedulers())
				.map(new RespParseYY<List<MallCatalogItem>>());
	}

	public static Observable<ShopProductListResp> shopQueryProductList(ShopProductListReq obj) {
		// Flattens the request into string parameters; pageNo and pageSize are ints converted by
		// concatenation, so page 2 becomes "2".
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", "" + obj.pageNo);
		params.put("pageSize", "" + obj.pageSize);
		params.put("orgId", obj.orgId);
		params.put("prodName", obj.prodName);
		params.put("catId", obj.catId);
		params.put("sortType", obj.sortType);
		params.put("sortOrder", obj.sortOrder);
		return RetrofitUtil.getInstance().build().create(CommService.class).shopQueryProductList(params)
				.compose(RetrofitUtil.<ResponseYY<ShopProductListResp>>applySchedulers())
				.map(new RespParseYY<ShopProductListResp>());
	}

	public static Observable<ShopProductDetailResp> shopProductDetail(String prodId) {
		// Looks up one product by id through the service.
		return RetrofitUtil.getInstance().build().create(CommService.class).shopProductDetail(prodId)
				.compose(RetrofitUtil.<ResponseYY<ShopProductDetailResp>>applySchedulers())
				.map(new RespParseYY<ShopProductDetailResp>());
	}

	public static Observable<ShopOrderListResp> shopOrderList(ShopOrderListReq obj) {
		// Passes pageNo, pageSize, uid and orderStatus as separate arguments in that order.
		return RetrofitUtil.getInstance().build().create(CommService.class).shopOrderList(obj.pageNo, obj.pageSize, obj.uid,
				obj.orderStatus)
				.compose(RetrofitUtil.<ResponseYY<ShopOrderListResp>>applySchedulers())
				.map(new RespParseYY<ShopOrderListResp>());
	}

	public static Observable<ShopOrderDetailResp> shopOrderDetail(String orderId) {
		// Looks up one order by id through the service.
		return RetrofitUtil.getInstance().build().create(CommService.class).shopOrderDetail(orderId)
				.compose(RetrofitUtil.<ResponseYY<ShopOrderDetailResp>>applySchedulers())
				.map(new RespParseYY<ShopOrderDetailResp>());
	}

	public static Observable<AddressAddResp> addressAdd(AddressAddReq req) {
		// The address request goes to the service directly, without the envelope.
		return RetrofitUtil.getInstance().build().create(CommService.class)
				.addressAdd(req)
				.compose(RetrofitUtil.<ResponseYY<AddressAddResp>>applySchedulers())
				.map(new RespParseYY<AddressAddResp>());
	}

	public static Observable<NullResp> addressDelete(AddressDeleteReq req) {
		// Returns NullResp, so success carries no data.
		return RetrofitUtil.getInstance().build().create(CommService.class)
				.addressDelete(req)
				.compose(RetrofitUtil.<ResponseYY<NullResp>>applySchedulers())
				.map(new RespParseYY<NullResp>());
	}

	public static Observable<AddressListResp> addressList(AddressListReq req) {
		// Overwrites the caller's uid with the session user's uid, changing the passed object, so
		// lists are always for the logged-in user.
		req.uid = SessionYY.userInfo.uid;
		return RetrofitUtil.getInstance().build().create(CommService.class)
				.addressList(req.pageNo, req.pageSize, req.uid)
				.compose(RetrofitUtil.<ResponseYY<AddressListResp>>applySchedulers())
				.map(new RespParseYY<AddressListResp>());
	}

	public static Observable<AddressAddResp> addressUpdate(AddressUpdate req) {
		// Update reuses AddressAddResp as its result type.
		return RetrofitUtil.getInstance().build().create(CommService.class)
				.addressUpdate(req)
				.compose(RetrofitUtil.<ResponseYY<AddressAddResp>>applySchedulers())
				.map(new RespParseYY<AddressAddResp>());
	}

}
