/*
 * One callback telling the implementing view whether to show its calculator.
 */
package com.zaldedor.app.revision.mvpView.find;

public interface IFindView {
    void showCalculator(boolean show);
}
