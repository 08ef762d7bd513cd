/*
 * Holds the editable fields of a feedback change: text content, an intention status and a list of
 * picture ids.
 */
package com.quanetro.ffce.business.seckill.model.model_detail;

import java.util.ArrayList;
import java.util.List;

public class FeedbackChangeParams {
    public String content;
    /**
     * Starts at -1, so an unset status can be told apart from any value set to 0 or above.
     */
    public int intentionStatus = -1;
    /**
     * Starts as an empty list rather than null, so ids can be added directly.
     */
    public List<String> picIdList = new ArrayList<>();
}
