package com.quanetro.ffce.business.seckill.tools;

import com.quanetro.ffce.business.seckill.model.SeckillRequirementEntryBean;

import java.util.List;

/**
 * Reads the auction phase of a list of shop requirements: the latest auction end, whether every
 * auction is closed, and which auction runs at a given time.
 */
public class AuctionListUtils {

    /**
     * Latest auctionEndTime of the list; 0 for a null or empty list.
     */
    public static long maxAuctionEndTime(List<SeckillRequirementEntryBean> requirements) {
        long max = 0;
        if (requirements != null) {
            for (SeckillRequirementEntryBean requirement : requirements) {
                if (requirement != null && requirement.getAuctionEndTime() > max) {
                    max = requirement.getAuctionEndTime();
                }
            }
        }
        return max;
    }

    /**
     * True when every requirement has a closed auction status (10, 11, 15 or 20, the statuses the
     * lists show as 已结束), and for a null or empty list.
     */
    public static boolean allStatusesClosed(List<SeckillRequirementEntryBean> requirements) {
        if (requirements != null) {
            for (SeckillRequirementEntryBean requirement : requirements) {
                if (requirement != null && !isClosed(requirement.getAuctionStatus())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first requirement whose auction window [begin, end) holds time, or null.
     */
    public static SeckillRequirementEntryBean findAuctionAt(List<SeckillRequirementEntryBean> requirements, long time) {
        if (requirements != null) {
            for (SeckillRequirementEntryBean requirement : requirements) {
                if (requirement != null && time >= requirement.getAuctionBeginTime()
                        && time < requirement.getAuctionEndTime()) {
                    return requirement;
                }
            }
        }
        return null;
    }

    private static boolean isClosed(int auctionStatus) {
        return auctionStatus == 10 || auctionStatus == 11 || auctionStatus == 15 || auctionStatus == 20;
    }
}
