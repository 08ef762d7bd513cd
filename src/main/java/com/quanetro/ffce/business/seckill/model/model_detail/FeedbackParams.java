/*
 * Holds feedback input tied to an auction request and category, along with content, an intention
 * status and picture ids.
 */
package com.quanetro.ffce.business.seckill.model.model_detail;

import java.util.ArrayList;
import java.util.List;

public class FeedbackParams {
    /**
     * A boxed Long, so it stays null until assigned, unlike the primitive ids used in other beans.
     */
    public Long auctionReqId = null;
    public String categoryName = "";

    public String content;
    /**
     * Starts at -1, and the picture list starts empty.
     */
    public int intentionStatus = -1;
    public List<String> picIdList = new ArrayList<>();


}
