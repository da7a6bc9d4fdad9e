package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.home.child.HotwordResult;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

public interface SearchApi {

    /**
     * Hot words come from the search advertisement path, and the only value sent is the token.
     */
    @crg(a = "search/searchAdvertisement")
    @cqw
    brd<HotwordResult> getHotwords(@cqu(a = "token") String token);
}
