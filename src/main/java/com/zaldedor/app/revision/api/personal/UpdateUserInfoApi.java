package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;
import com.zaldedor.app.revision.model.bean.personal.UserInfoBean;

import unnamed.brd;
import unnamed.cjv;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crd;
import unnamed.crg;
import unnamed.cri;

public interface UpdateUserInfoApi {

    String HOST ="https://api.example/api/";

    // 获取 用户信息

    @crg(a = "user/getUserInfo")
    @cqw
    brd<UserInfoBean> getUserInfo(@cqu(a = "token")String token);

    // 修改用户信息

    @crg(a = "user/updateUserInfo")
    @cqw
    brd<CommonResultBean> updateUserInfo(@cqu(a = "username")String username, @cqu(a = "sex")String sex, @cqu(a = "province")String province, @cqu(a = "birthday")String birthday);

    // 获取 平台列表 收藏平台

    @crg(a = "platform/listPlatformFollow")
    @cqw
    brd<PlatformResultBean> updatePlatformList(@cqu(a = "token")String token, @cqu(a = "start")int start);

    // 取消关注平台

    @crg(a = "platform/cancelPlatformFollow")
    @cqw
    brd<CommonResultBean> uncollectPlatform(@cqu(a = "platform_id")String platform_id);

    // 获取所有平台列表

    @crg(a = "platform/listPlatform")
    @cqw
    brd<PlatformResultBean> getAllPlatformList(@cqu(a = "token")String token);

    // Action = > uploadHeadImg

    @crd
    @crg(a = "user/uploadHeadImg")
    brd<CommonResultBean> upLoad(@cri cjv.b file);

    // 修改密码
    @crg(a = "user/updatePassword")
    @cqw
    brd<CommonResultBean> modifyPwd(@cqu(a = "originalPassword")String originalPassword, @cqu(a = "newPassword")String newPassword);
}
