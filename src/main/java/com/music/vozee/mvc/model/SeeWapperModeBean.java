package com.music.vozee.mvc.model;

import java.util.List;

/**
 * One row of the "see all" list: a block of SeeModeBean cards, or, with view type -100, an ad row
 * that carries no cards.
 */
public class SeeWapperModeBean extends ViewTypeBaseBean {

    private List<SeeModeBean> seeModeBeans;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<SeeModeBean> getSeeModeBeans() {
        return seeModeBeans;
    }

    public void setSeeModeBeans(List<SeeModeBean> seeModeBeans) {
        this.seeModeBeans = seeModeBeans;
    }
}
