/*
 * Holds the detail payload for one subject. Its entity gathers the profile, a seven-axis rating,
 * comment totals and samples, consumer reach, trend and hourly distribution, the surrounding
 * distribution and several groups of pie rows. Every nested type is a plain holder with getters
 * and setters and no checks, so values and nulls pass through exactly as received. MultiPieData
 * rows reuse CompetitonProjectBean.PieData for their name and value pairs, so both payloads share
 * one slice shape. The nested types implement Serializable, but the whole entity can pass through
 * Java serialization only if every object it holds, ProfileBean and AroundDistributionBean
 * included, is serializable too.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目客群数据 (bigdata/subjects/{id})
 */
public class BDDetailSubjectBean extends BDBaseBean {
    /**
     * The only field here; getEntity returns null until setEntity fills it, so readers must check
     * it before walking the nested data.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Groups every section of the detail screen; the list fields start as null rather than empty,
     * so an absent section and an empty one look different to callers.
     */
    public static class EntityBean implements Serializable {
        private ProfileBean profile;
        private SubjectRatingBean subjectRating;
        /**
         * comment holds the totals and commentDetails the individual comments; nothing here checks
         * that the length of the detail list matches the counts in comment.
         */
        private SubjectComment comment;
        private List<SubjectCommentDetail> commentDetails;
        /**
         * The three consumer lists are independent of each other, with no shared index or length
         * between consumerRadiations, consumerTrends and consumerDistributions.
         */
        private List<ConsumerRadiationsBean> consumerRadiations;
        private List<SubjectConsumerTrend> consumerTrends;
        private List<SubjectConsumerDistribution> consumerDistributions;
        /**
         * aroundDistribution is a single entry and distributions is a list of the same type; they
         * are separate fields, and neither is derived from the other here.
         */
        private AroundDistributionBean aroundDistribution;
        private List<AroundDistributionBean> distributions;
        /**
         * businessData, subjectPrefer, travel and pdi all share the MultiPieData row shape, so
         * code that reads one list reads the others the same way; only the field they arrive in
         * tells them apart.
         */
        private List<MultiPieData> businessData;
        /**
         * Unlike the pie sections beside it, businessType is a single object that wraps a map, not
         * a list.
         */
        private BusinessType businessType;
        private List<MultiPieData> subjectPrefer;
        private List<MultiPieData> travel;
        private List<MultiPieData> pdi;

        public ProfileBean getProfile() {
            return profile;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public SubjectRatingBean getSubjectRating() {
            return subjectRating;
        }

        public void setSubjectRating(SubjectRatingBean subjectRating) {
            this.subjectRating = subjectRating;
        }

        public SubjectComment getComment() {
            return comment;
        }

        public void setComment(SubjectComment comment) {
            this.comment = comment;
        }

        public List<SubjectCommentDetail> getCommentDetails() {
            return commentDetails;
        }

        public void setCommentDetails(List<SubjectCommentDetail> commentDetails) {
            this.commentDetails = commentDetails;
        }

        public List<ConsumerRadiationsBean> getConsumerRadiations() {
            return consumerRadiations;
        }

        public void setConsumerRadiations(List<ConsumerRadiationsBean> consumerRadiations) {
            this.consumerRadiations = consumerRadiations;
        }

        public List<SubjectConsumerTrend> getConsumerTrends() {
            return consumerTrends;
        }

        public void setConsumerTrends(List<SubjectConsumerTrend> consumerTrends) {
            this.consumerTrends = consumerTrends;
        }

        public List<SubjectConsumerDistribution> getConsumerDistributions() {
            return consumerDistributions;
        }

        public void setConsumerDistributions(List<SubjectConsumerDistribution> consumerDistributions) {
            this.consumerDistributions = consumerDistributions;
        }

        public AroundDistributionBean getAroundDistribution() {
            return aroundDistribution;
        }

        public void setAroundDistribution(AroundDistributionBean aroundDistribution) {
            this.aroundDistribution = aroundDistribution;
        }

        public List<AroundDistributionBean> getDistributions() {
            return distributions;
        }

        public void setDistributions(List<AroundDistributionBean> distributions) {
            this.distributions = distributions;
        }

        public List<MultiPieData> getBusinessData() {
            return businessData;
        }

        public void setBusinessData(List<MultiPieData> businessData) {
            this.businessData = businessData;
        }

        public BusinessType getBusinessType() {
            return businessType;
        }

        public void setBusinessType(BusinessType businessType) {
            this.businessType = businessType;
        }

        public List<MultiPieData> getSubjectPrefer() {
            return subjectPrefer;
        }

        public void setSubjectPrefer(List<MultiPieData> subjectPrefer) {
            this.subjectPrefer = subjectPrefer;
        }

        public List<MultiPieData> getTravel() {
            return travel;
        }

        public void setTravel(List<MultiPieData> travel) {
            this.travel = travel;
        }

        public List<MultiPieData> getPdi() {
            return pdi;
        }

        public void setPdi(List<MultiPieData> pdi) {
            this.pdi = pdi;
        }
    }

    /**
     * Catering sub-types by their category, offered in the category picker.
     */
    public static class BusinessType implements Serializable {
        /**
         * Keys are categories, and each Set holds a given sub-type name at most once. The
         * iteration order at both levels follows whatever Map and Set implementations are stored,
         * so a picker that needs a fixed order must sort.
         */
        private Map<String, Set<String>> businessTypeLv2;

        public Map<String, Set<String>> getBusinessTypeLv2() {
            return businessTypeLv2;
        }

        public void setBusinessTypeLv2(Map<String, Set<String>> businessTypeLv2) {
            this.businessTypeLv2 = businessTypeLv2;
        }
    }

    /**
     * Share of customers by distance band: "0-1000", "1001-3000", "3000-5000" or "other".
     */
    public static class ConsumerRadiationsBean implements Serializable {
        /**
         * field carries the band label as text and value carries its share; value is a primitive
         * double, so an entry that was never set reads 0.0 rather than null.
         */
        private String field;
        private double value;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Shares of one customer group (type, e.g. an age range); category "0" is the summary row, "1"
     * and "2" the two breakdowns.
     */
    public static class MultiPieData implements Serializable {
        /**
         * category and type are strings, so the summary row is matched by comparing with "0", not
         * with a number; data holds that group's slices as name and value pairs.
         */
        private String category;
        private String type;
        private List<CompetitonProjectBean.PieData> data;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<CompetitonProjectBean.PieData> getData() {
            return data;
        }

        public void setData(List<CompetitonProjectBean.PieData> data) {
            this.data = data;
        }
    }

    /**
     * total, positiveCount and negativeCount are set independently, so nothing here guarantees
     * that the two counts add up to total; star is a float while per is a double.
     */
    public static class SubjectComment implements Serializable {
        private int total;
        private int positiveCount;
        private int negativeCount;
        private float star;
        private double per;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPositiveCount() {
            return positiveCount;
        }

        public void setPositiveCount(int positiveCount) {
            this.positiveCount = positiveCount;
        }

        public int getNegativeCount() {
            return negativeCount;
        }

        public void setNegativeCount(int negativeCount) {
            this.negativeCount = negativeCount;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public double getPer() {
            return per;
        }

        public void setPer(double per) {
            this.per = per;
        }
    }

    /**
     * One comment; type 1 is positive and 0 negative.
     */
    public static class SubjectCommentDetail implements Serializable {
        /**
         * Here type is an int flag compared as 1 or 0, unlike the string type fields elsewhere in
         * this file.
         */
        private int type;
        private String comment;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * Hourly flow; type "1" daily mean, "2" work days, "3" holidays.
     */
    public static class SubjectConsumerDistribution implements Serializable {
        private String type;
        /**
         * hour is kept as text, so ordering rows by hour needs parsing unless hours are
         * zero-padded; a plain string comparison puts "10" before "9".
         */
        private String hour;
        private double value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * One dated point with two series, daily and newCustomer; date stays a string, so sorting by
     * it is chronological only if its format happens to sort that way.
     */
    public static class SubjectConsumerTrend implements Serializable {
        private String date;
        private double daily;
        private double newCustomer;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getDaily() {
            return daily;
        }

        public void setDaily(double daily) {
            this.daily = daily;
        }

        public double getNewCustomer() {
            return newCustomer;
        }

        public void setNewCustomer(double newCustomer) {
            this.newCustomer = newCustomer;
        }
    }

    /**
     * Seven rating axes (0-10) of the radar chart, the star count and the mean score.
     */
    public static class SubjectRatingBean implements Serializable {
        /**
         * Each axis is a float stored exactly as given, and the 0-10 range is not checked here;
         * score is a double while star is a float, so code that shows both must convert one of
         * them.
         */
        private float level;
        private float size;
        private float capacity;
        private float strength;
        private float rent;
        private float understand;
        private float traffic;
        private float star;
        private double score;

        public float getLevel() {
            return level;
        }

        public void setLevel(float level) {
            this.level = level;
        }

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public float getCapacity() {
            return capacity;
        }

        public void setCapacity(float capacity) {
            this.capacity = capacity;
        }

        public float getStrength() {
            return strength;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }

        public float getRent() {
            return rent;
        }

        public void setRent(float rent) {
            this.rent = rent;
        }

        public float getUnderstand() {
            return understand;
        }

        public void setUnderstand(float understand) {
            this.understand = understand;
        }

        public float getTraffic() {
            return traffic;
        }

        public void setTraffic(float traffic) {
            this.traffic = traffic;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
