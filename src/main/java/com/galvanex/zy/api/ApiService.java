/*
 * Declares the app's REST endpoints as Retrofit methods returning rx Observables of Gson-parsed
 * results wrapped in BaseRespose; RetrofitClient builds one implementation per server type, each
 * bound to its own base URL. @Path values are substituted into the relative path, @Query and
 * @QueryMap go into the URL, and @Field and @FieldMap form the url-encoded body, which Retrofit
 * allows only on @FormUrlEncoded methods. Most GET methods take a Cache-Control header that
 * callers fill from RetrofitClient's helpers. For the current server type the client appends lang
 * and token as query parameters, so most methods take no token of their own.
 */
package com.galvanex.zy.api;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra0.ConversationDetail;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.GroupDetail;
import com.galvanex.zy.entity.fra0.GroupServiceResult;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.entity.fra0.ServiceItem;
import com.galvanex.zy.entity.fra1.AddTagResult;
import com.galvanex.zy.entity.fra1.BuildGroupResult;
import com.galvanex.zy.entity.fra1.CardDetailResult;
import com.galvanex.zy.entity.fra1.CardTagItem;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.entity.fra1.FloorNoItem;
import com.galvanex.zy.entity.fra1.RoomNoItem;
import com.galvanex.zy.entity.fra1.SearchCardResult;
import com.galvanex.zy.entity.fra1.TagItem;
import com.galvanex.zy.entity.fra1.UnitNoItem;
import com.galvanex.zy.entity.fra1.UserCardData;
import com.galvanex.zy.entity.fra3.AlipayInfoResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.galvanex.zy.entity.fra3.BankCardItem;
import com.galvanex.zy.entity.fra3.BankItem;
import com.galvanex.zy.entity.fra3.CollectionItem;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.galvanex.zy.entity.fra3.CutSchoolResult;
import com.galvanex.zy.entity.fra3.DonateItem;
import com.galvanex.zy.entity.fra3.EducationBgItem;
import com.galvanex.zy.entity.fra3.MotionItem;
import com.galvanex.zy.entity.fra3.OrderDetailData;
import com.galvanex.zy.entity.fra3.OrderItem;
import com.galvanex.zy.entity.fra3.OrderResult;
import com.galvanex.zy.entity.fra3.RecordItem;
import com.galvanex.zy.entity.fra3.SubsidizeItem;
import com.galvanex.zy.entity.fra3.TrustSourceItem;
import com.galvanex.zy.entity.fra3.UserCodeResult;
import com.galvanex.zy.entity.fra3.VoteItem;
import com.galvanex.zy.entity.fra3.WorkExperienceItem;
import com.galvanex.zy.entity.fra3.WxPayInfoResult;
import com.galvanex.zy.entity.other.CountryItem;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.entity.other.SchoolItem;
import com.ma32767.common.basebean.BaseRespose;

import java.util.Map;

public interface ApiService {

    //手机号注册
    //传phone，int_code，password，sms_code
    @FormUrlEncoded
    @POST(value = "api/register")
    Observable<BaseRespose<UserResult.UserData>> register(
            @Field(value = "int_code") String intCode,
            @Field(value = "phone") String phone,
            @Field(value = "password") String password,
            @Field(value = "sms_code") String smsCode,
            @Field(value = "line_type") int lineType);

    //手机号登录
    //传phone，int_code，password
    @FormUrlEncoded
    @POST(value = "api/login")
    Observable<BaseRespose<UserResult.UserData>> login(
            @Field(value = "int_code") String intCode,
            @Field(value = "phone") String phone,
            @Field(value = "password") String password,
            @Field(value = "line_type") int lineType);

    //获取验证码
    @FormUrlEncoded
    @POST(value = "api/sms")
    Observable<BaseRespose<CommonResult>> sendSms(
            @Field(value = "int_code") String intCode,
            @Field(value = "phone") String phone,
            @Field(value = "type") String type);


    //找回密码
    //传phone，int_code，password，sms_code
    @FormUrlEncoded
    @POST(value = "api/findpwd")//findpwd不是findpassword
    Observable<BaseRespose<UserResult.UserData>> resetPassword(
            @Query(value = "lang") String lang,
            @Field(value = "int_code") String intCode,
            @Field(value = "phone") String phone,
            @Field(value = "password") String password,
            @Field(value = "sms_code") String smsCode,
            @Field(value = "line_type") int lineType);

    //获取订单
    @GET(value = "api/order")
    Observable<BaseRespose<CommonListResult<OrderItem>>> getOrders(
            @Query(value = "uid") String userId,
            @Query(value = "state") Integer state,
            @Query(value = "limit") int limit,
            @Query(value = "min_id") Integer minId,
            @Header(value = "Cache-Control") String cacheControl);

    //按分类获取名片
    @GET(value = "api/card")
    Observable<BaseRespose<CommonListResult<ContactItem>>> getCardsByCategory(
            @Query(value = "cate") String type,
            @Query(value = "limit") int limit,
            @Header(value = "Cache-Control") String cacheControl);

    //获取用户数据
    @GET(value = "api/user/{id}")
    Observable<BaseRespose<UserResult>> getUser(
            @Path(value = "id") String userId,
            @Header(value = "Cache-Control") String cacheControl);

    //获取通讯录数据
    @GET(value = "api/card")
    Observable<BaseRespose<CommonListResult<ContactItem>>> getCards(
            @Query(value = "orderby") String orderby,
            @Query(value = "limit") int limit,
            @Header(value = "Cache-Control") String cacheControl);

    //搜索名片
    @GET(value = "api/user/card/search")
    Observable<BaseRespose<SearchCardResult>> searchCards(
            @Query(value = "sk") String sk,
            @Header(value = "Cache-Control") String cacheControl);

    /**
     * The String id is URL-encoded into the {id} segment, so "12" gives api/card/12; deleteCard
     * and updateCard use the same path with DELETE and PUT. The cacheControl argument becomes the
     * request's Cache-Control header. When online, "max-age=0" from RetrofitClient.getCacheControl
     * makes OkHttp revalidate with the server. When offline, "only-if-cached,
     * max-stale=2147483647" serves any stored copy without the network, and OkHttp answers a cache
     * miss with a 504 response instead of making a network call.
     */
    @GET(value = "api/card/{id}")
    Observable<BaseRespose<CardDetailResult>> getCardDetail(
            @Path(value = "id") String id,
            @Header(value = "Cache-Control") String cacheControl);

    @FormUrlEncoded
    @POST(value = "api/card/approve")
    Observable<BaseRespose<CommonResult>> approveCard(
            @FieldMap Map<String, String> params);

    //按domain提交type和tid
    @FormUrlEncoded
    @POST(value = "api/{domain}")
    Observable<BaseRespose<CommonResult>> postByDomain(
            @Path(value = "domain") String domain,
            @Field(value = "type") String type,
            @Field(value = "tid") long tid);

    //添加名片
    @FormUrlEncoded
    @POST(value = "api/card")
    Observable<BaseRespose<CommonResult>> createCard(
            @FieldMap Map<String, String> params);

    /**
     * Reads the same api/card/tag listing as getCardTags, but Gson maps its rows onto CardTagItem
     * instead of TagItem, and no Cache-Control header is passed in. Each map entry becomes a query
     * parameter. For the current server type the client then sets lang, and once a user is cached
     * also token, replacing any parameter of the same name. A "lang" or "token" key placed in this
     * map is therefore overwritten.
     */
    @GET(value = "api/card/tag")
    Observable<BaseRespose<CommonListResult<CardTagItem>>> getCardTagList(
            @QueryMap Map<String, String> delegate);

    //删除名片
    @DELETE(value = "api/card/{id}")
    Observable<BaseRespose<CommonResult>> deleteCard(
            @Path(value = "id") int id);

    //修改名片
    @FormUrlEncoded
    @PUT(value = "api/card/{id}")
    Observable<BaseRespose<CommonResult>> updateCard(
            @Path(value = "id") String id,
            @FieldMap Map<String, String> params);


    //添加教育背景
    @FormUrlEncoded
    @POST(value = "api/education")
    Observable<BaseRespose<CommonResult>> createEducation(
            @FieldMap Map<String, String> params);

    //获取教育背景
    @GET(value = "api/education")
    Observable<BaseRespose<CommonListResult<EducationBgItem>>> getEducations(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //修改教育背景
    @FormUrlEncoded
    @PUT(value = "api/education/{id}")
    Observable<BaseRespose<CommonResult>> updateEducation(
            @Path(value = "id") int id,
            @FieldMap Map<String, String> params);

    //添加工作经历
    @FormUrlEncoded
    @POST(value = "api/employment")
    Observable<BaseRespose<CommonResult>> createEmployment(
            @FieldMap Map<String, String> params);

    //更新工作经历
    @FormUrlEncoded
    @PUT(value = "api/employment/{id}")
    Observable<BaseRespose<CommonResult>> updateEmployment(
            @Path(value = "id") int id,
            @FieldMap Map<String, String> params);

    //获取工作经历
    @GET(value = "api/employment")
    Observable<BaseRespose<CommonListResult<WorkExperienceItem>>> getEmployments(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //提交认证信息
    @FormUrlEncoded
    @POST(value = "api/certification")
    Observable<BaseRespose<CommonResult>> createCertification(
            @FieldMap Map<String, String> params);

    //更新认证信息
    @FormUrlEncoded
    @PUT(value = "api/certification/{id}")
    Observable<BaseRespose<CommonResult>> updateCertification(
            @Path(value = "id") int id,
            @FieldMap Map<String, String> params);

    //获取认证信息
    @GET(value = "api/certification")
    Observable<BaseRespose<CommonListResult<AuthItem>>> getCertifications(
            @Header(value = "Cache-Control") String cacheControl);

    //以下为聊天相关接口
    //创建聊天
    @FormUrlEncoded
    @POST(value = "api/chat")
    Observable<BaseRespose<BuildGroupResult>> createChat(
            @Field(value = "card_id") String cardId,
            @Field(value = "type") String type,
            @Field(value = "group_id") String groupId);

    //修改聊天
    @FormUrlEncoded
    @PUT(value = "api/chat/{id}")
    Observable<BaseRespose<CommonResult>> updateChat(
            @Path(value = "id") int id,
            @FieldMap Map<String, String> params);

    //更新聊天状态
    @FormUrlEncoded
    @PUT(value = "api/chat/{id}")
    Observable<BaseRespose<CommonResult>> updateChatState(
            @Path(value = "id") int id,
            @Field(value = "state") int state);

    //删除聊天
    @DELETE(value = "api/chat/{id}")
    Observable<BaseRespose<CommonResult>> deleteChat(
            @Path(value = "id") String id);

    //获取聊天消息
    @GET(value = "api/chat/message")
    Observable<BaseRespose<CommonListResult<MessageItem>>> getChatMessages(
            @Query(value = "single_id") Integer singleId,
            @Query(value = "group_id") Integer groupId,
            @Header(value = "Cache-Control") String cacheControl);

    //分页获取聊天消息
    @GET(value = "api/chat/message")
    Observable<BaseRespose<CommonListResult<MessageItem>>> getChatMessagesPaged(
            @Query(value = "single_id") Integer singleId,
            @Query(value = "group_id") Integer groupId,
            @Query(value = "sk") String sk,
            @Query(value = "limit") int limit,
            @Query(value = "min_id") Integer minId,
            @Header(value = "Cache-Control") String cacheControl);

    //按类型分页获取会话列表
    @GET(value = "api/chat")
    Observable<BaseRespose<CommonListResult<ConversationItem>>> getConversations(
            @Query(value = "type") String type,
            @Query(value = "limit") int limit,
            @Query(value = "min_id") Integer minId,
            @Header(value = "Cache-Control") String cacheControl);

    //获取会话列表
    @GET(value = "api/chat")
    Observable<BaseRespose<CommonListResult<ConversationItem>>> getRecentConversations(
            @Query(value = "limit") int limit,
            @Header(value = "Cache-Control") String cacheControl);

    //发送消息
    @FormUrlEncoded
    @POST(value = "api/chat/message")
    Observable<BaseRespose<MessageItem>> sendMessage(
            @FieldMap Map<String, String> params);


    //以下为群聊相关接口
    //更新群信息
    @FormUrlEncoded
    @PUT(value = "api/chat/group/{id}")
    Observable<BaseRespose<CommonResult>> updateChatGroup(
            @Path(value = "id") int id,
            @FieldMap Map<String, String> params);

    //移除群成员
    @FormUrlEncoded
    @POST(value = "api/chat/remove/member")
    Observable<BaseRespose<CommonResult>> removeChatMember(
            @Field(value = "group_id") int groupId,
            @Field(value = "chat_id") String chatId);

    //创建群服务
    @FormUrlEncoded
    @POST(value = "api/chat/service")
    Observable<BaseRespose<CommonResult>> createChatServices(
            @FieldMap Map<String, String> params);

    //删除群服务
    @DELETE(value = "api/chat/service/{id}")
    Observable<BaseRespose<CommonResult>> deleteChatService(
            @Path(value = "id") int id);

    //查看群服务请求列表
    @GET(value = "api/chat/service")
    Observable<BaseRespose<CommonListResult<ServiceItem>>> getChatServices(
            @Query(value = "sk") String sk,
            @Query(value = "chat_id") int chatId,
            @Query(value = "limit") int limit,
            @Query(value = "page") int page,
            @Header(value = "Cache-Control") String cacheControl);

    //查看可处理群服务请求列表
    @GET(value = "api/chat/service/create")
    Observable<BaseRespose<CommonListResult<ServiceItem>>> getCreatableChatServices(
            @Query(value = "sk") String sk,
            @Query(value = "chat_id") int chatId,
            @Query(value = "limit") int limit,
            @Query(value = "page") int page,
            @Header(value = "Cache-Control") String cacheControl);

    //群服务请求详情
    @GET(value = "api/chat/service/{id}")
    Observable<BaseRespose<GroupServiceResult>> getChatService(
            @Path(value = "id") int id,
            @Header(value = "Cache-Control") String cacheControl);

    //创建名片标签
    @FormUrlEncoded
    @POST(value = "api/card/tag")
    Observable<BaseRespose<CommonResult>> createCardTag(
            @FieldMap Map<String, String> params);

    //获取名片标签
    @GET(value = "api/card/tag")
    Observable<BaseRespose<CommonListResult<TagItem>>> getCardTags(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //获取标签
    @GET(value = "api/tag")
    Observable<BaseRespose<CommonListResult<TagItem>>> getTags(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //添加新标签
    @FormUrlEncoded
    @POST(value = "api/tag")
    Observable<BaseRespose<AddTagResult>> createTag(
            @FieldMap Map<String, String> params);

    //获取栋号列表
    @GET(value = "api/building")
    Observable<BaseRespose<CommonListResult<FloorNoItem>>> getBuildings(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //获取单元号列表
    @GET(value = "api/building/unit")
    Observable<BaseRespose<CommonListResult<UnitNoItem>>> getBuildingUnits(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //获取房间号列表
    @GET(value = "api/building/room")
    Observable<BaseRespose<CommonListResult<RoomNoItem>>> getBuildingRooms(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //获取七牛上传token
    @GET(value = "api/qiniu/upload/token")
    Observable<BaseRespose<QiNiuResult>> getQiniuUploadToken(
            @Header(value = "Cache-Control") String cacheControl);

    //获取七牛上传token
    @GET(value = "api/qiniu/upload/token")
    Observable<BaseRespose<QiNiuResult>> getQiniuUploadTokenForUser(
            @Query(value = "token") String token,
            @Header(value = "Cache-Control") String cacheControl);

    //创建订单
    @FormUrlEncoded
    @POST(value = "api/order")
    Observable<BaseRespose<OrderResult>> createOrder(
            @Field(value = "goods_id") int goodsId,
            @Field(value = "type") String goodsType,
            @Field(value = "quantity") int quantity,
            @Field(value = "amount") String price);


    //微信创建统一订单
    //传app_code，order_id（订单号）
    @FormUrlEncoded
    @POST(value = "api/pay/uorder")
    Observable<BaseRespose<WxPayInfoResult>> createWxPayOrder(
            @Field(value = "app_code") String appCode,
            @Field(value = "order_id") String orderId);

    //支付宝创建统一订单
    @GET(value = "api/pay/alipay")
    Observable<BaseRespose<AlipayInfoResult>> getAlipayInfo(
            @Query(value = "app_code") String appCode,
            @Query(value = "order_id") String orderId);

    //余额支付
    @FormUrlEncoded
    @POST(value = "api/pay/wallet")
    Observable<BaseRespose<CommonResult>> payByWallet(
            @Field(value = "order_id") String orderId);

    //获取动议列表
    @GET(value = "api/motion")
    Observable<BaseRespose<CommonListResult<MotionItem>>> getMotions(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    //创建投诉
    @FormUrlEncoded
    @POST(value = "api/complaint")
    Observable<BaseRespose<CommonResult>> createComplaint(
            @FieldMap Map<String, String> params);

    //获取捐赠
    @GET(value = "api/donation")
    Observable<BaseRespose<CommonListResult<DonateItem>>> getDonations(
            @Header(value = "Cache-Control") String cacheControl);

    //获取补助
    @GET(value = "api/subsidization")
    Observable<BaseRespose<CommonListResult<SubsidizeItem>>> getSubsidies(
            @Header(value = "Cache-Control") String cacheControl);

    //获取投票
    @GET(value = "api/vote")
    Observable<BaseRespose<CommonListResult<VoteItem>>> getVotes(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);


    //切换学校
    @FormUrlEncoded
    @POST(value = "api/scene/switch")
    Observable<BaseRespose<CutSchoolResult>> switchScene(
            @Field(value = "tid") int tid,
            @Field(value = "type") String type);

    //获取字典数据
    @GET(value = "api/dict")
    Observable<BaseRespose<CommonListResult<DictItem>>> getDictItems(
            @Query(value = "pcode") String pcode,
            @Header(value = "Cache-Control") String cacheControl);

    //获取群成员
    @GET(value = "api/chat/member")
    Observable<BaseRespose<CommonListResult<ConversationItem>>> getChatMembers(
            @Query(value = "chat_id") int chatId,
            @Header(value = "Cache-Control") String cacheControl);

    //获取聊天详情
    @GET(value = "api/chat/{id}")
    Observable<BaseRespose<ConversationDetail>> getConversationDetail(
            @Path(value = "id") int chatId,
            @Header(value = "Cache-Control") String cacheControl);

    //获取群聊详情
    @GET(value = "api/chat/group/{id}")
    Observable<BaseRespose<GroupDetail>> getChatGroupDetail(
            @Path(value = "id") int groupId,
            @Header(value = "Cache-Control") String cacheControl);

    //更改用户资料
    @FormUrlEncoded
    @PUT(value = "api/user/{id}")
    Observable<BaseRespose<UserResult.UserData>> updateUserProfile(
            @Path(value = "id") String userId,
            @FieldMap Map<String, String> params);

    //更改用户资料
    @FormUrlEncoded
    @PUT(value = "api/user/{id}")
    Observable<BaseRespose<UserResult.UserData>> updateUserInfo(
            @Field(value = "token") String token,
            @Path(value = "id") String userId,
            @FieldMap Map<String, String> params);


    //获取国家列表
    @GET(value = "api/country")
    Observable<BaseRespose<CommonListResult<CountryItem>>> getCountries(
            @Header(value = "Cache-Control") String cacheControl);

    //以下为学校相关接口
    //获取学校
    @GET(value = "api/school")
    Observable<BaseRespose<CommonListResult<SchoolItem>>> getSchools(
            @Query(value = "sk") String sk,
            @Query(value = "state") int state,
            @Query(value = "limit") int limit,
            @Query(value = "page") int page,
            @Header(value = "Cache-Control") String cacheControl);

    //按捐赠排名获取学校
    @GET(value = "api/school?order_by=donation_ranking-asc")
    Observable<BaseRespose<CommonListResult<SchoolItem>>> getSchoolsByDonationRanking(
            @Query(value = "sk") String sk,
            @Query(value = "limit") int limit,
            @Query(value = "page") int page,
            @Header(value = "Cache-Control") String cacheControl);

    //获取学校信息
    @GET(value = "api/school/{id}")
    Observable<BaseRespose<CommonDataResult<SchoolItem>>> getSchoolDetail(
            @Path(value = "id") int schoolId,
            @Header(value = "Cache-Control") String cacheControl);


    //以下为社区相关接口
    //获取社区
    @GET(value = "api/community")
    Observable<BaseRespose<CommonListResult<CommunityItem>>> getCommunities(
            @Query(value = "sk") String keyword,
            @Query(value = "state") int type,
            @Query(value = "limit") int limit,
            @Query(value = "page") int page,
            @Header(value = "Cache-Control") String cacheControl);


    //获取用户所属社区
    @GET(value = "api/community/user")
    Observable<BaseRespose<CommonListResult<CommunityItem>>> getUserCommunities(
            @Header(value = "Cache-Control") String cacheControl);

    // A request to join a community (AddCommunityActivity): community_id, floor_number, unit_number,
    // home_number, floor_area; posted to the user's communities.
    @FormUrlEncoded
    @POST(value = "api/community/user")
    Observable<BaseRespose<CommonResult>> applyCommunity(
            @FieldMap Map<String, String> params);

    // Endpoints of the newer screens (ApiClient callers and a few others).

    // Members of a chat as cards (ContactItem fields); the same rows as getChatMembers.
    @GET(value = "api/chat/member")
    Observable<BaseRespose<CommonListResult<ContactItem>>> getGroupMembers(
            @Query(value = "chat_id") int chatId,
            @Query(value = "token") String token);

    // Members of a chat by page: chat_id, limit, page, sk.
    @GET(value = "api/chat/member")
    Observable<BaseRespose<CommonListResult<ConversationItem>>> getChatMembers(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    // QR code of a group: group_id.
    @GET(value = "api/chat/group/code")
    Observable<BaseRespose<UserCodeResult>> getGroupCode(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    // QR code of the user's card: card_id.
    @GET(value = "api/card/code")
    Observable<BaseRespose<UserCodeResult>> getUserCode(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    // The user's pay or receipt code text: type "pay" / "receipt" (path chosen: nothing names it).
    @GET(value = "api/pay/code")
    Observable<BaseRespose<CommonDataResult<String>>> getPayCode(
            @Query(value = "type") String type);

    /**
     * Fetches one card from api/user/card/{id} using an int id, unlike getCardDetail, which uses
     * api/card/{id} with a String id. The payload comes wrapped in CommonDataResult around
     * UserCardData, not as a top-level result type. The Cache-Control value decides whether the
     * answer comes from the shared disk cache or from the server, as for the other cached GETs.
     */
    @GET(value = "api/user/card/{id}")
    Observable<BaseRespose<CommonDataResult<UserCardData>>> getUserCard(
            @Path(value = "id") int cardId,
            @Header(value = "Cache-Control") String cacheControl);

    // Publishes a post: circle_id, content, pics.
    @FormUrlEncoded
    @POST(value = "api/moment")
    Observable<BaseRespose<CommonResult>> publishCircle(
            @FieldMap Map<String, String> params);

    // Collected messages: limit, min_id.
    @GET(value = "api/favorite")
    Observable<BaseRespose<CommonListResult<CollectionItem>>> getCollectList(
            @QueryMap Map<String, String> delegate,
            @Header(value = "Cache-Control") String cacheControl);

    /**
     * Returns one order by its int id inside a CommonDataResult wrapper; it is the single-item
     * counterpart of the paged getOrders listing on api/order. Called with
     * getCacheControlForMaxStale(300) while online, the header is "max-stale=300". Offline, that
     * helper falls back to the only-if-cached value, so only a stored copy can answer.
     */
    @GET(value = "api/order/{id}")
    Observable<BaseRespose<CommonDataResult<OrderDetailData>>> getOrderDetail(
            @Path(value = "id") int orderId,
            @Header(value = "Cache-Control") String cacheControl);

    /**
     * Passes token explicitly as a query parameter. When this service belongs to the current
     * server type and a user is cached, the client's interceptor replaces that value with the
     * cached user's token. When no user is ready, the passed value is kept. A null token is left
     * out of the URL by Retrofit. This method takes no Cache-Control header.
     */
    @GET(value = "api/trust/source")
    Observable<BaseRespose<CommonListResult<TrustSourceItem>>> getTrustSources(
            @Query(value = "token") String token);

    // ids: the trusted source ids, comma-joined.
    @FormUrlEncoded
    @POST(value = "api/trust/source")
    Observable<BaseRespose<CommonResult>> saveTrustSources(
            @Field(value = "ids") String ids);

    /**
     * The int limit is always sent, so limit=20 gives api/bank?limit=20 before lang and token are
     * applied. The token follows the same replacement rule as getTrustSources.
     */
    @GET(value = "api/bank")
    Observable<BaseRespose<CommonListResult<BankItem>>> getBankList(
            @Query(value = "limit") int limit,
            @Query(value = "token") String token);

    // type: 1 deposit card, 2 credit card.
    @FormUrlEncoded
    @POST(value = "api/bank/card")
    Observable<BaseRespose<CommonResult>> addBankCard(
            @Field(value = "bank_id") int bankId,
            @Field(value = "type") int type,
            @Field(value = "name") String name,
            @Field(value = "number") String number);

    /**
     * Pages through bank cards. Passing a null minId drops min_id from the URL, and null uid or
     * token values are dropped the same way. The int limit is always present.
     */
    @GET(value = "api/bank/card")
    Observable<BaseRespose<CommonListResult<BankCardItem>>> getBankCardList(
            @Query(value = "uid") String userId,
            @Query(value = "limit") int limit,
            @Query(value = "min_id") Integer minId,
            @Query(value = "token") String token);

    /**
     * Withdrawal records, paged by limit and min_id like getBankCardList but with no uid
     * parameter; a null minId leaves min_id out of the URL.
     */
    @GET(value = "api/withdraw")
    Observable<BaseRespose<CommonListResult<RecordItem>>> withdrawRecordList(
            @Query(value = "limit") int limit,
            @Query(value = "min_id") Integer minId,
            @Query(value = "token") String token);

    /**
     * amount is sent as text exactly as the caller formats it, so "100.50" stays "100.50" with no
     * numeric conversion on the client; card_id is sent as an int. Both values go in the form
     * body, while lang and token are added to the URL by the client.
     */
    @FormUrlEncoded
    @POST(value = "api/withdraw")
    Observable<BaseRespose<CommonResult>> withdraw(
            @Field(value = "amount") String amount,
            @Field(value = "card_id") int cardId);

}
