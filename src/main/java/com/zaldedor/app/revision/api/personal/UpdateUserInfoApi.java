/*
 * Retrofit contract for profile upkeep: reading and editing user data, changing the password,
 * uploading an avatar, and listing, browsing and unfollowing platforms. Every call except the
 * upload is form-encoded. The upload is multipart and takes a ready-built MultipartBody.Part, so
 * the caller chooses the part name, file name and media type.
 */
package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;
import com.zaldedor.app.revision.model.bean.personal.UserInfoBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * updateUserInfo sends the four profile fields as strings, leaving out any that are null. The
 * followed-platform list pages by start only, while the full platform list takes no paging field.
 */
public interface UpdateUserInfoApi {

    /**
     * Same base-URL constant as in the other APIs; the relative paths here are literals that do
     * not use it.
     */
    String HOST ="https://api.example/api/";

    // 获取 用户信息

    @POST("user/getUserInfo")
    @FormUrlEncoded
    Observable<UserInfoBean> getUserInfo(@Field("token")String token);

    // 修改用户信息

    @POST("user/updateUserInfo")
    @FormUrlEncoded
    Observable<CommonResultBean> updateUserInfo(@Field("username")String username, @Field("sex")String sex, @Field("province")String province, @Field("birthday")String birthday);

    // 获取 平台列表 收藏平台

    @POST("platform/listPlatformFollow")
    @FormUrlEncoded
    Observable<PlatformResultBean> updatePlatformList(@Field("token")String token, @Field("start")int start);

    // 取消关注平台

    @POST("platform/cancelPlatformFollow")
    @FormUrlEncoded
    Observable<CommonResultBean> uncollectPlatform(@Field("platform_id")String platform_id);

    // 获取所有平台列表

    @POST("platform/listPlatform")
    @FormUrlEncoded
    Observable<PlatformResultBean> getAllPlatformList(@Field("token")String token);

    // Action = > uploadHeadImg

    @Multipart
    @POST("user/uploadHeadImg")
    Observable<CommonResultBean> upLoad(@Part MultipartBody.Part file);

    // 修改密码
    @POST("user/updatePassword")
    @FormUrlEncoded
    Observable<CommonResultBean> modifyPwd(@Field("originalPassword")String originalPassword, @Field("newPassword")String newPassword);
}
