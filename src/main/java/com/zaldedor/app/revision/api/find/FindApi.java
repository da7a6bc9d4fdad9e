package com.zaldedor.app.revision.api.find;

import com.zaldedor.app.revision.model.find.CalculatorVisiableResult;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * The token is the only value sent with this request.
 */
public interface FindApi {

    @crg(a = "constant/calculator")
    @cqw
    brd<CalculatorVisiableResult> getCalculatorVisiable(@cqu(a = "token") String token);
}
