/*
 * Most fields are plain String properties with pass-through accessors; getLogo is the only getter
 * that changes its value, by prepending a fixed storage prefix and handing the result to
 * withApiHost. The IndexableEntity methods write name and pinyin directly, so anything that
 * indexes these objects through that interface can replace the display name. The selected flag and
 * the start, limit and orderBy ints are not profile data; they read false and 0 until set.
 */
package com.zaldedor.app.revision.model.bean.personal;

import me.yokeyword.indexablerv.IndexableEntity;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

/**
 * Holds one platform's profile plus list state: a selection flag, paging values and the IndexableEntity index
 * keys. The index keys share storage with the name and pinyin fields.
 */
public class PlatformDetail implements IndexableEntity{

    /**
     * Kept as a String, like every other identifier here, so comparisons must use equals rather
     * than ==.
     */
    private String id;
    /**
     * Descriptive profile texts, each stored and returned without trimming or null checks, so a
     * value that was never set reaches the caller as null.
     */
    private String about_company;
    private String industry_commerce_info;
    private String icp;
    private String cost;
    private String contact_info;
    private String reg_capital;
    private String bank_deposit;
    private String financeing_records;
    private String regulatory_association;
    private String icp_number;
    private String auto_bidding;
    private String creditor_right_ransfer;
    private String bid_security;
    private String support_model;
    private String guarantee_agencies;

    /**
     * These accessors sit above the field they use; like every plain accessor here, they neither
     * check nor alter the value.
     */
    public String getRick_reserve_depository() {
        return rick_reserve_depository;
    }

    public void setRick_reserve_depository(String rick_reserve_depository) {
        this.rick_reserve_depository = rick_reserve_depository;
    }

    private String rick_reserve_depository;
    /**
     * Holds only the path; getLogo returns a derived string, so passing its result back to setLogo
     * would add the prefix a second time before withApiHost sees it.
     */
    private String logo;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbout_company() {
        return about_company;
    }

    public void setAbout_company(String about_company) {
        this.about_company = about_company;
    }

    public String getIndustry_commerce_info() {
        return industry_commerce_info;
    }

    public void setIndustry_commerce_info(String industry_commerce_info) {
        this.industry_commerce_info = industry_commerce_info;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getContact_info() {
        return contact_info;
    }

    public void setContact_info(String contact_info) {
        this.contact_info = contact_info;
    }

    public String getReg_capital() {
        return reg_capital;
    }

    public void setReg_capital(String reg_capital) {
        this.reg_capital = reg_capital;
    }

    public String getBank_deposit() {
        return bank_deposit;
    }

    public void setBank_deposit(String bank_deposit) {
        this.bank_deposit = bank_deposit;
    }

    public String getFinanceing_records() {
        return financeing_records;
    }

    public void setFinanceing_records(String financeing_records) {
        this.financeing_records = financeing_records;
    }

    public String getRegulatory_association() {
        return regulatory_association;
    }

    public void setRegulatory_association(String regulatory_association) {
        this.regulatory_association = regulatory_association;
    }

    public String getIcp_number() {
        return icp_number;
    }

    public void setIcp_number(String icp_number) {
        this.icp_number = icp_number;
    }

    public String getAuto_bidding() {
        return auto_bidding;
    }

    public void setAuto_bidding(String auto_bidding) {
        this.auto_bidding = auto_bidding;
    }

    public String getCreditor_right_ransfer() {
        return creditor_right_ransfer;
    }

    public void setCreditor_right_ransfer(String creditor_right_ransfer) {
        this.creditor_right_ransfer = creditor_right_ransfer;
    }

    public String getBid_security() {
        return bid_security;
    }

    public void setBid_security(String bid_security) {
        this.bid_security = bid_security;
    }

    public String getSupport_model() {
        return support_model;
    }

    public void setSupport_model(String support_model) {
        this.support_model = support_model;
    }

    public String getGuarantee_agencies() {
        return guarantee_agencies;
    }

    public void setGuarantee_agencies(String guarantee_agencies) {
        this.guarantee_agencies = guarantee_agencies;
    }

    /**
     * Example: a stored logo "a/b.png" becomes the fixed prefix followed by "a/b.png", and
     * withApiHost's result for that string is returned as is.
     */
    public String getLogo() {
        return MyRetrofitCreateHelper.withApiHost("http://oss.example/" + logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Changing the name also changes the index key, but this setter only assigns the field and
     * does not refresh any index already built from it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDevelopment_index() {
        return development_index;
    }

    public void setDevelopment_index(String development_index) {
        this.development_index = development_index;
    }

    public String getDevelopment_index_order() {
        return development_index_order;
    }

    public void setDevelopment_index_order(String development_index_order) {
        this.development_index_order = development_index_order;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getIssues_type() {
        return issues_type;
    }

    public void setIssues_type(String issues_type) {
        this.issues_type = issues_type;
    }

    public String getIssues_time() {
        return issues_time;
    }

    public void setIssues_time(String issues_time) {
        this.issues_time = issues_time;
    }

    public String getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(String add_user_id) {
        this.add_user_id = add_user_id;
    }

    /**
     * Timestamps are raw longs with no unit fixed by this class; an unset value reads as 0.
     */
    public long getAdd_datetime() {
        return add_datetime;
    }

    public void setAdd_datetime(long add_datetime) {
        this.add_datetime = add_datetime;
    }

    public String getEdit_user_id() {
        return edit_user_id;
    }

    public void setEdit_user_id(String edit_user_id) {
        this.edit_user_id = edit_user_id;
    }

    public long getEdit_datetime() {
        return edit_datetime;
    }

    public void setEdit_datetime(long edit_datetime) {
        this.edit_datetime = edit_datetime;
    }

    /**
     * name backs both getName and the IndexableEntity index key, so the two always read the same value.
     */
    private String name;
    /**
     * Filled only through setPinyin or setFieldPinyinIndexBy; nothing here derives it from name,
     * so it stays null until one of them runs.
     */
    private String pinyin;

    public String getPlatformData() {
        return platformData;
    }

    public void setPlatformData(String platformData) {
        this.platformData = platformData;
    }

    public String getPlatformDataRate() {
        return platformDataRate;
    }

    public void setPlatformDataRate(String platformDataRate) {
        this.platformDataRate = platformDataRate;
    }

    public String getPlatformIssues() {
        return platformIssues;
    }

    public void setPlatformIssues(String platformIssues) {
        this.platformIssues = platformIssues;
    }

    /**
     * platformData, platformDataRate and platformIssues are free-form Strings returned as stored;
     * no rate or count is parsed here.
     */
    private String platformData;
    private String platformDataRate;
    private String platformIssues;

    /**
     * These fields are declared after their accessors; Java methods can use instance fields
     * declared later, so their order is free.
     */
    private String location;
    private String development_index;
    private String development_index_order;
    private String website_url;
    private String backdrop;
    private String issues_type;
    private String issues_time;
    private String add_user_id;
    private long add_datetime;
    private String edit_user_id;
    private long edit_datetime;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * selected is UI state kept on the bean itself, so one instance shown in two lists carries a
     * single shared selection.
     */
    private boolean selected;

    /**
     * start, limit and orderBy use the same names as the paging fields sent by
     * NewsCommentApi.getCommentList; they default to 0, and nothing in this class checks their
     * range.
     */
    private int start;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    private int limit;

    private int orderBy;


    /**
     * Returns name as is, so a null name gives a null index key.
     */
    @Override
    public String getFieldIndexBy() {
        return name;
    }

    /**
     * Overwrites name, so the value passed here also replaces what getName returns.
     */
    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        this.name = fieldIndexBy;
    }

    /**
     * Overwrites pinyin, the same field getPinyin returns; name is left untouched.
     */
    @Override
    public void setFieldPinyinIndexBy(String fieldPinyinIndexBy) {
        this.pinyin = fieldPinyinIndexBy;
    }
}
