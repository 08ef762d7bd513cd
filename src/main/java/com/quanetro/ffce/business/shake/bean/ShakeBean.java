/*
 * Models the index of one shake event. entity holds a ShakeEntry with the event's id and name,
 * draw settings, gift ids and gift entries, rule picture ids, recent winners and tip messages. The
 * nested classes describe one gift, the miss and win tip lists, and one tip message. All of them
 * are Serializable, so an entry can be passed in an Intent or Bundle; that needs every list
 * element to be Serializable too, ShakeWinner included.
 */
package com.quanetro.ffce.business.shake.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shake event's index (ShakeApi.loadShakeIndex): its prizes, recent winners, tips, rule images
 * and draw settings.
 */
public class ShakeBean extends BaseBean {

    /**
     * Null until set, or when the response has no entity.
     */
    private ShakeEntry entity;

    public ShakeEntry getEntity() {
        return entity;
    }

    public void setEntity(ShakeEntry entity) {
        this.entity = entity;
    }

    /**
     * choice: 0 no draw, 1 normal draw, 10 special (gift) draw, 20 either at random. The first
     * ignoreCount shakes always miss. signed marks a signed-in user.
     */
    public static class ShakeEntry implements Serializable {

        private long id;
        private String name;
        /**
         * An int, not an enum, so a value other than 0, 1, 10 or 20 is kept as it came and left to
         * the caller to handle.
         */
        private int choice;
        /**
         * 0 by default, so unless the response sets it no shake is forced to miss; with 3, the
         * fourth shake is the first that can win.
         */
        private int ignoreCount;
        private boolean signed;
        /**
         * The gift ids and the gifts list are set separately; nothing here checks that they name
         * the same gifts or come in the same order.
         */
        private ArrayList<Long> giftIds;
        /**
         * Null, like every list here, when the response leaves it out; callers must check before
         * looping.
         */
        private ArrayList<String> picIds;
        private ArrayList<ActivityGiftIndexEntry> gifts;
        private ArrayList<ShakeWinner> winners;
        private ActivityTipEntity tips;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getChoice() {
            return choice;
        }

        public void setChoice(int choice) {
            this.choice = choice;
        }

        public int getIgnoreCount() {
            return ignoreCount;
        }

        public void setIgnoreCount(int ignoreCount) {
            this.ignoreCount = ignoreCount;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public ArrayList<Long> getGiftIds() {
            return giftIds;
        }

        public void setGiftIds(ArrayList<Long> giftIds) {
            this.giftIds = giftIds;
        }

        public ArrayList<String> getPicIds() {
            return picIds;
        }

        public void setPicIds(ArrayList<String> picIds) {
            this.picIds = picIds;
        }

        public ArrayList<ActivityGiftIndexEntry> getGifts() {
            return gifts;
        }

        public void setGifts(ArrayList<ActivityGiftIndexEntry> gifts) {
            this.gifts = gifts;
        }

        public ArrayList<ShakeWinner> getWinners() {
            return winners;
        }

        public void setWinners(ArrayList<ShakeWinner> winners) {
            this.winners = winners;
        }

        public ActivityTipEntity getTips() {
            return tips;
        }

        public void setTips(ActivityTipEntity tips) {
            this.tips = tips;
        }
    }

    public static class ActivityGiftIndexEntry implements Serializable {

        private long id;
        private String name;
        private String picId0;
        private int propertyCount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicId0() {
            return picId0;
        }

        public void setPicId0(String picId0) {
            this.picId0 = picId0;
        }

        public int getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(int propertyCount) {
            this.propertyCount = propertyCount;
        }
    }

    /**
     * Messages shown on a miss (failure) and on a win (win; "s%" marks where the prize name goes).
     */
    public static class ActivityTipEntity implements Serializable {

        private ArrayList<ActivityTipMsgEntry> failure;
        /**
         * The marker is the two characters s% in that order, not %s, so filling it takes a plain
         * text replace of that exact pair.
         */
        private ArrayList<ActivityTipMsgEntry> win;

        public ArrayList<ActivityTipMsgEntry> getFailure() {
            return failure;
        }

        public void setFailure(ArrayList<ActivityTipMsgEntry> failure) {
            this.failure = failure;
        }

        public ArrayList<ActivityTipMsgEntry> getWin() {
            return win;
        }

        public void setWin(ArrayList<ActivityTipMsgEntry> win) {
            this.win = win;
        }
    }

    public static class ActivityTipMsgEntry implements Serializable {

        /**
         * Null when the entry has no text, so a caller showing it should check first.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
