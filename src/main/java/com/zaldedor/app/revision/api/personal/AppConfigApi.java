package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.AppConstantBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * Same path and result type as HotNewsApi.getAppconfig.
 */
public interface AppConfigApi {

    // 获取关于我们等平台配置

    @crg(a = "constant/platformInfo")
    @cqw
    brd<AppConstantBean> getAppconfig(@cqu(a = "token") String token);
}
